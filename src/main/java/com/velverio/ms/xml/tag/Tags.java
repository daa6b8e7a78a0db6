/*
 * Typed list of Tag entries, held by FocusKeyword; getChildType gives the XmlArrayElement base the
 * Tag class.
 */
package com.velverio.ms.xml.tag;

import com.nortemex.android.framework.xml.XmlArrayElement;

import org.xmlpull.v1.XmlPullParser;

public class Tags extends XmlArrayElement<Tag> {

	private static final long serialVersionUID = 5620122623148878789L;

	public Tags(final XmlPullParser parser) {
		super(parser);
	}

	@Override
	protected Class<Tag> getChildType() {
		return Tag.class;
	}

}
