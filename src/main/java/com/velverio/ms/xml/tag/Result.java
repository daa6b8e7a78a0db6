/*
 * XML element holding a result's status and version, constructed through XmlElement from the pull
 * parser and read through getters.
 */
package com.velverio.ms.xml.tag;

import com.nortemex.android.framework.xml.XmlElement;

import org.xmlpull.v1.XmlPullParser;

public class Result extends XmlElement {

	private static final long serialVersionUID = 1L;
	private String status;
	private String version;

	public Result(final XmlPullParser parser) {
		super(parser);
	}

	public String getStatus() {
		return status;
	}

	public String getVersion() {
		return version;
	}
}
