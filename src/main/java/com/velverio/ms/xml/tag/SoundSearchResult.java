/*
 * Reply wrapping one Sounds list and, unlike most other reply classes, no Result field; the list
 * is never assigned here.
 */
package com.velverio.ms.xml.tag;

import com.nortemex.android.framework.xml.XmlElement;

import org.xmlpull.v1.XmlPullParser;

public class SoundSearchResult extends XmlElement {

	private static final long serialVersionUID = -3965468682926990469L;
	private Sounds sounds;
	
	public SoundSearchResult(final XmlPullParser parser) {
		super(parser);
	}
	
	public Sounds getSounds() {
		return sounds;
	}
	
}
