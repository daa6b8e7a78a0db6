/*
 * Typed list of Information entries; getChildType hands Information.class to the XmlArrayElement
 * base, matching the type argument.
 */
package com.velverio.ms.xml.tag;

import com.nortemex.android.framework.xml.XmlArrayElement;

import org.xmlpull.v1.XmlPullParser;

public class Informations extends XmlArrayElement<Information> {

	private static final long serialVersionUID = -4023633718518486144L;

	public Informations(final XmlPullParser parser) {
		super(parser);
	}

	@Override
	protected Class<Information> getChildType() {
		return Information.class;
	}

}
