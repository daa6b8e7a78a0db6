/*
 * Holds the categories shown on one row of the category grid, starting as an empty list.
 */
package com.velverio.ms.adapter;

import com.velverio.ms.cache.MutonCategory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MutonCategoryListItem implements Serializable {

	private static final long serialVersionUID = 4781690560186540269L;

	/** カテゴリリスト */
	private List<MutonCategory> categoryList = new ArrayList<MutonCategory>();

	/**
	 * カテゴリリストを取得します。
	 *
	 * @return categoryList カテゴリリスト
	 */
	public List<MutonCategory> getCategoryList() {
		return categoryList;
	}

	/**
	 * カテゴリリストを設定します。
	 *
	 * @param categoryList
	 *            カテゴリリスト
	 */
	public void setCategoryList(List<MutonCategory> categoryList) {
		// Stores the given list itself, not a copy, so later changes to it show in this row.
		this.categoryList = categoryList;
	}
}
