/*
 * Wraps a parsed Category with an extra isParent string flag; every other getter reads straight
 * through to the wrapped category.
 */
package com.velverio.ms.cache;

import com.velverio.ms.xml.tag.Category;

public class MutonCategory {

	private Category category;
	private String isParent;

	public MutonCategory(Category category, String isParent) {
		this.category = category;
		this.isParent = isParent;
	}

	public String getIsParent() {
		return isParent;
	}

	public String getId() {
		return category.getId();
	}

	public String getName() {
		return category.getName();
	}

	public String getDetail() {
		return category.getDetail();
	}

	public String getFileName() {
		return category.getFileName();
	}

}
