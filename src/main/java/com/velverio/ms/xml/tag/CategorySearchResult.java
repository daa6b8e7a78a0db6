/*
 * Groups a category search reply: a Result, a CategoriesList and a CategorizedSounds. Each is read
 * through a getter and never assigned in this class.
 */
package com.velverio.ms.xml.tag;

import com.nortemex.android.framework.xml.XmlElement;

import org.xmlpull.v1.XmlPullParser;

public class CategorySearchResult extends XmlElement {

	private static final long serialVersionUID = -1296540986087834876L;
	private Result result;
	private CategoriesList categoriesList;
	private CategorizedSounds categorizedSounds;
	
	public CategorySearchResult(final XmlPullParser parser) {
		super(parser);
	}

	public Result getResult() {
		return result;
	}
	
	public CategoriesList getCategoriesList() {
		return categoriesList;
	}
	
	/**
	 * Returns the categorizedSounds field, though the getter name says list.
	 */
	public CategorizedSounds getCategorizedList() {
		return categorizedSounds;
	}
}
