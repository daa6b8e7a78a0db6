/*
 * Holds five category trees, one field for each numbered CategoryTree subclass, each with its own
 * getter. Nothing here assigns them, so each is null unless the base constructor sets it.
 */
package com.velverio.ms.xml.tag;

import com.nortemex.android.framework.xml.XmlElement;

import org.xmlpull.v1.XmlPullParser;

public class CategoryRoot extends XmlElement {

	private static final long serialVersionUID = -1296540986087834876L;
	/**
	 * These fields have no initializers; an initializer would run after super(parser) returns and
	 * overwrite any value stored during that call.
	 */
	private CategoryTree1 categoryTree1;
	private CategoryTree2 categoryTree2;
	private CategoryTree3 categoryTree3;
	private CategoryTree4 categoryTree4;
	private CategoryTree5 categoryTree5;
	
	public CategoryRoot(final XmlPullParser parser) {
		super(parser);
	}

	public CategoryTree1 getCategoryTree1() {
		return categoryTree1;
	}
	
	public CategoryTree2 getCategoryTree2() {
		return categoryTree2;
	}
	
	public CategoryTree3 getCategoryTree3() {
		return categoryTree3;
	}
	
	public CategoryTree4 getCategoryTree4() {
		return categoryTree4;
	}
	
	public CategoryTree5 getCategoryTree5() {
		return categoryTree5;
	}
}
