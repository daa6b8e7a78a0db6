/*
 * Subclass of CategoryTree that declares its own private category and categoryTrees fields. The
 * overridden getters return these, not the fields declared in CategoryTree.
 */
package com.velverio.ms.xml.tag;

import org.xmlpull.v1.XmlPullParser;

public class CategoryTree1 extends CategoryTree {

	private static final long serialVersionUID = -1296540986087834876L;
	private Category category;
	private CategoryTrees categoryTrees;

	public CategoryTree1(final XmlPullParser parser) {
		super(parser);
	}

	@Override
	public Category getCategory() {
		return category;
	}
	
	@Override
	public CategoryTrees getCategoryTrees() {
		return categoryTrees;
	}
	
}
