/*
 * One Informations entry with date, description and order strings. Order is not numeric here, so a
 * caller must convert it before sorting by number.
 */
package com.velverio.ms.xml.tag;

import com.nortemex.android.framework.xml.XmlElement;

import org.xmlpull.v1.XmlPullParser;

public class Information extends XmlElement {

	private static final long serialVersionUID = 7749145829759859572L;
	private String date;
	private String description;
	private String order;

	public Information(final XmlPullParser parser) {
		super(parser);
	}

	public String getOrder() {
		return order;
	}

	public String getDate() {
		return date;
	}

	public String getDescription() {
		return description;
	}

}
