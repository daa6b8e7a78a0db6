/*
 * Pairs a Category with its Sounds list; the getters read both fields, and nothing in this class
 * assigns them.
 */
package com.velverio.ms.xml.tag;

import com.nortemex.android.framework.xml.XmlElement;

import org.xmlpull.v1.XmlPullParser;

public class CategorizedSounds extends XmlElement {

	private static final long serialVersionUID = 3066074052544847538L;
	private Category category;
	private Sounds sounds;
	
	public CategorizedSounds(final XmlPullParser parser) {
		super(parser);
	}
	
	public Category getCategory() {
		return category;
	}
	
	public Sounds getSounds() {
		return sounds;
	}
	
}
