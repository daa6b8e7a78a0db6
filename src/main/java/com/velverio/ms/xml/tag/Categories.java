/*
 * Typed list of Category children, built from a pull parser by the XmlArrayElement base, which
 * learns its child class from getChildType.
 */
package com.velverio.ms.xml.tag;

import com.nortemex.android.framework.xml.XmlArrayElement;

import org.xmlpull.v1.XmlPullParser;

public class Categories extends XmlArrayElement<Category> {

	private static final long serialVersionUID = 5498669863070550261L;

	public Categories(final XmlPullParser parser) {
		super(parser);
	}

	@Override
	protected Class<Category> getChildType() {
		return Category.class;
	}
	
}
