/*
 * Settings element whose behavior comes entirely from XmlHashElement; it adds only a serial
 * version id.
 */
package com.velverio.ms.xml.tag;

import com.nortemex.android.framework.xml.XmlHashElement;

import org.xmlpull.v1.XmlPullParser;

public class Settings extends XmlHashElement {

	private static final long serialVersionUID = 8323026638897964309L;

	public Settings(final XmlPullParser parser) {
		super(parser);
	}

}
