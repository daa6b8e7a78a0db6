/*
 * One ranking: a Sounds list plus the modified, id, addUpFrom and addUpTo strings. The getters
 * return each field unchanged, and none is assigned here.
 */
package com.velverio.ms.xml.tag;

import com.nortemex.android.framework.xml.XmlElement;

import org.xmlpull.v1.XmlPullParser;

public class Ranking extends XmlElement {

	private static final long serialVersionUID = -8868912274099860063L;
	private String modified;
	private String id;
	private String addUpFrom;
	private String addUpTo;
	/**
	 * Each Sound in this list carries its own rank string, separate from this element's fields.
	 */
	private Sounds sounds;

	public Ranking(final XmlPullParser parser) {
		super(parser);
	}

	public String getModified() {
		return modified;
	}

	public String getId() {
		return id;
	}

	public String getAddUpFrom() {
		return addUpFrom;
	}

	public String getAddUpTo() {
		return addUpTo;
	}

	public Sounds getSounds() {
		return sounds;
	}
}
