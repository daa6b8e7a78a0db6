/*
 * XML element holding a category's id, name, detail and file name. Construction is handed to
 * XmlElement with the pull parser, and this class itself only exposes getters.
 */
package com.velverio.ms.xml.tag;

import com.nortemex.android.framework.xml.XmlElement;

import org.xmlpull.v1.XmlPullParser;

public class Category extends XmlElement {

	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String detail;
	private String fileName;

	public Category(final XmlPullParser parser) {
		super(parser);
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getDetail() {
		return detail;
	}

	public String getFileName() {
		return fileName;
	}
}
