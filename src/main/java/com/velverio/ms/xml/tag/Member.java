/*
 * Holds a member's id and status as raw strings; the getters return them unchanged, and this class
 * never assigns either field.
 */
package com.velverio.ms.xml.tag;

import com.nortemex.android.framework.xml.XmlElement;

import org.xmlpull.v1.XmlPullParser;

public class Member extends XmlElement {

	private static final long serialVersionUID = -2047278989518007132L;
	private String id;
	private String status;
	
	public Member(final XmlPullParser parser) {
		super(parser);
	}
	
	public String getStatus() {
		return status;
	}
	
	public String getId() {
		return id;
	}
}
