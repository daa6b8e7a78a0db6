/*
 * One sound entry: rank, actionType, id, order, name, artist, filePath, imageFilePath and
 * fileName. All are raw strings, returned unchanged by the getters and never assigned in this
 * class.
 */
package com.velverio.ms.xml.tag;

import com.nortemex.android.framework.xml.XmlElement;

import org.xmlpull.v1.XmlPullParser;

public class Sound extends XmlElement {

	private static final long serialVersionUID = 2365785614138507879L;
	/**
	 * rank and order are strings, so a caller must convert them before comparing as numbers.
	 */
	private String rank;
	private String actionType;
	private String id;
	private String order;
	private String name;
	private String artist;
	/**
	 * filePath, imageFilePath and fileName are kept separately, and nothing here joins them.
	 */
	private String filePath;
	private String imageFilePath;
	private String fileName;
	
	public Sound(final XmlPullParser parser) {
		super(parser);
	}
	
	public String getRank() {
		return rank;
	}
	
	public String getActionType() {
		return actionType;
	}
	
	public String getId() {
		return id;
	}

	public String getOrder() {
		return order;
	}

	public String getName() {
		return name;
	}

	public String getArtist() {
		return artist;
	}

	public String getFilePath() {
		return filePath;
	}

	public String getImageFilePath() {
		return imageFilePath;
	}

	public String getFileName() {
		return fileName;
	}
	
}
