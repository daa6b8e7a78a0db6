/*
 * Reply holding a Result and the Sound it concerns; the getters return the fields as they stand,
 * and this class never assigns them.
 */
package com.velverio.ms.xml.tag;

import com.nortemex.android.framework.xml.XmlElement;

import org.xmlpull.v1.XmlPullParser;

public class DownloadResult extends XmlElement {

	private static final long serialVersionUID = -8545558881893563065L;
	private Result result;
	private Sound sound;
	
	public DownloadResult(final XmlPullParser parser) {
		super(parser);
	}
	
	public Result getResult() {
		return result;
	}
	
	public Sound getSound() {
		return sound;
	}
}
