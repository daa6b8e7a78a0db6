/*
 * Category tree node: a Category plus a CategoryTrees list whose elements are CategoryTree again,
 * so the structure is recursive.
 */
package com.velverio.ms.xml.tag;

import com.nortemex.android.framework.xml.XmlElement;

import org.xmlpull.v1.XmlPullParser;

public class CategoryTree extends XmlElement {

	private static final long serialVersionUID = -1296540986087834876L;
	private Category category;
	private CategoryTrees categoryTrees;

	public CategoryTree(final XmlPullParser parser) {
		super(parser);
	}

	public Category getCategory() {
		return category;
	}
	
	public CategoryTrees getCategoryTrees() {
		return categoryTrees;
	}

}
