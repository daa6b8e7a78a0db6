/*
 * Wraps a single Tags list of Tag entries, each with an id, order and label; nothing here assigns
 * it.
 */
package com.velverio.ms.xml.tag;

import com.nortemex.android.framework.xml.XmlElement;

import org.xmlpull.v1.XmlPullParser;

public class FocusKeyword extends XmlElement {

	private static final long serialVersionUID = 1699541548572874223L;
	private Tags tags;
	
	public FocusKeyword(final XmlPullParser parser) {
		super(parser);
	}
	
	public Tags getTags() {
		return tags;
	}
}
