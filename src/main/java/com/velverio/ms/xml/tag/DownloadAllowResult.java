/*
 * Reply holding a Result and a Sound, shaped like DownloadResult; both are returned as they stand
 * and never assigned in this class.
 */
package com.velverio.ms.xml.tag;

import com.nortemex.android.framework.xml.XmlElement;

import org.xmlpull.v1.XmlPullParser;

public class DownloadAllowResult extends XmlElement {

	private static final long serialVersionUID = -5501050825719678759L;
	private Result result;
	private Sound sound;
	
	public DownloadAllowResult(final XmlPullParser parser) {
		super(parser);
	}
	
	public Result getResult() {
		return result;
	}
	
	public Sound getSound() {
		return sound;
	}
}
