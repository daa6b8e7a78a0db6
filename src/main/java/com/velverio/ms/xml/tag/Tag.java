/*
 * One tag with id, order and label strings, the element type of Tags; each getter returns its
 * field unchanged, and none is assigned here.
 */
package com.velverio.ms.xml.tag;

import com.nortemex.android.framework.xml.XmlElement;

import org.xmlpull.v1.XmlPullParser;

public class Tag extends XmlElement {

	private static final long serialVersionUID = 3206752267972211846L;
	private String id;
	private String order;
	private String label;

	public Tag(final XmlPullParser parser) {
		super(parser);
	}

	public String getId() {
		return id;
	}

	public String getOrder() {
		return order;
	}

	public String getLabel() {
		return label;
	}
}
