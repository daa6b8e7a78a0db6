/*
 * Typed list of CategoryTree nodes, the child list inside each CategoryTree. getChildType names
 * CategoryTree itself, not a numbered subclass.
 */
package com.velverio.ms.xml.tag;

import com.nortemex.android.framework.xml.XmlArrayElement;

import org.xmlpull.v1.XmlPullParser;

public class CategoryTrees extends XmlArrayElement<CategoryTree> {

	private static final long serialVersionUID = 5498669863070550261L;

	public CategoryTrees(final XmlPullParser parser) {
		super(parser);
	}

	@Override
	protected Class<CategoryTree> getChildType() {
		return CategoryTree.class;
	}

}
