/*
 * Pairs one Category with a Categories list; the getters read both fields, and nothing in this
 * class assigns them.
 */
package com.velverio.ms.xml.tag;

import android.util.Log;

import com.nortemex.android.framework.xml.XmlElement;

import org.xmlpull.v1.XmlPullParser;

public class CategoriesList extends XmlElement {

	private static final long serialVersionUID = 3066074052544847538L;
	private Category category;
	private Categories categories;
	
	public CategoriesList(final XmlPullParser parser) {
		super(parser);
	}
	
	public Category getParent() {
		return category;
	}
	
	public Categories getCategories() {
		// Logs the current value, including null, at error level on every call.
		Log.e("categories****", String.valueOf(categories));
		return categories;
	}
	
}
