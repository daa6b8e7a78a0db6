/*
 * Typed list of Sound entries; getChildType gives the XmlArrayElement base the Sound class,
 * matching the type argument.
 */
package com.velverio.ms.xml.tag;

import com.nortemex.android.framework.xml.XmlArrayElement;

import org.xmlpull.v1.XmlPullParser;

public class Sounds extends XmlArrayElement<Sound> {

	private static final long serialVersionUID = -4023633718518486144L;

	public Sounds(final XmlPullParser parser) {
		super(parser);
	}

	@Override
	protected Class<Sound> getChildType() {
		return Sound.class;
	}

}
