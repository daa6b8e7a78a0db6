/*
 * Holds a device name and a Settings element; the getters read both, and nothing in this class
 * assigns either.
 */
package com.velverio.ms.xml.tag;

import com.nortemex.android.framework.xml.XmlElement;

import org.xmlpull.v1.XmlPullParser;

public class Device extends XmlElement {

	private static final long serialVersionUID = -2832309908987665543L;
	private String name;
	private Settings settings;

	public Device(final XmlPullParser parser) {
		super(parser);
	}

	public String getName() {
		return name;
	}

	public Settings getSettings() {
		return settings;
	}
}
