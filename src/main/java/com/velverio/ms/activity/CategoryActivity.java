/*
 * Shows either a grid of subcategories or the sound list for one category, depending on the
 * "isParent" and "category_id" intent extras. With isParent "1", an AsyncTask finds the category
 * in the cached start-settings tree, groups its direct children into rows of five and fills the
 * grid. Otherwise the base class runs the CategorySearchResult request, and a Handler builds the
 * screen from the parsed element. The progress dialog opened in onCreate is dismissed when either
 * path succeeds. Failures finish the activity with result -99 or -9, which onActivityResult maps
 * to alert dialogs.
 */
package com.velverio.ms.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.nortemex.android.framework.http.RequestParamsBuilder;
import com.nortemex.android.framework.util.AndroidUtils;
import com.velverio.ms.action.CommonActions;
import com.velverio.ms.activity.base.MutonSoundSettingActivity;
import com.velverio.ms.adapter.MutonCategoryListAdapter;
import com.velverio.ms.adapter.MutonCategoryListItem;
import com.velverio.ms.adapter.MutonSoundListAdapter;
import com.velverio.ms.cache.MutonCategory;
import com.velverio.ms.http.MutonRequestParamsBuilder;
import com.velverio.ms.inflater.BaseFrameInflater;
import com.velverio.ms.inflater.CategoryListFrameInflater;
import com.velverio.ms.inflater.SoundListFrameInflater;
import com.velverio.ms.util.MutonAlertDialogBuilder;
import com.velverio.ms.util.MutonApi;
import com.velverio.ms.xml.tag.Category;
import com.velverio.ms.xml.tag.CategoryRoot;
import com.velverio.ms.xml.tag.CategorySearchResult;
import com.velverio.ms.xml.tag.CategoryTree;
import com.velverio.ms.xml.tag.CategoryTrees;
import com.velverio.ms.xml.tag.Sound;

import java.util.ArrayList;
import java.util.List;

public class CategoryActivity extends MutonSoundSettingActivity implements View.OnClickListener {

	/**
	 * Set by the handler from the parsed response and read by createActivity, so it must be
	 * assigned before that call.
	 */
	private CategorySearchResult categorySearchResult;
	private SoundListFrameInflater soundListFrame;
	/**
	 * Only one of the two list frames is built per instance. soundListFrame stays null in grid
	 * mode, and onRestart relies on that.
	 */
	private CategoryListFrameInflater categoryListFrame;

	private ProgressDialog progressDialog;

	/**
	 * Background step of the isParent path: doInBackground only builds data, and onPostExecute
	 * updates views on the UI thread.
	 */
	private class CategoryAsycTask extends AsyncTask<String, Object, MutonCategoryListAdapter> {
		/**
		 * Written in doInBackground and read in onPostExecute to fill the parent header.
		 */
		private CategoryTree tree;

		@Override
		protected MutonCategoryListAdapter doInBackground(String... categoryId) {
			tree = getCategoryTree(categoryId[0]);
			List<MutonCategory> categoryList = convertCategoryTree(tree);

			// Groups categories five to a row. The size check runs after each add, so a row closes
			// once it holds 5. For example, 12 children give rows of 5, 5 and 2; the partial row
			// is added after the loop, and zero children give no rows.
			List<MutonCategoryListItem> items = new ArrayList<MutonCategoryListItem>();
			MutonCategoryListItem item = new MutonCategoryListItem();
			for (MutonCategory category : categoryList) {
				item.getCategoryList().add(category);
				if (item.getCategoryList().size() > 4) {
					items.add(item);
					item = new MutonCategoryListItem();
				}
			}
			if (item.getCategoryList().size() > 0) {
				items.add(item);
			}
			return new MutonCategoryListAdapter(CategoryActivity.this, items);
		}

		@Override
		protected void onPostExecute(MutonCategoryListAdapter adapter) {
			categoryListFrame.getIbTop().setOnClickListener(CategoryActivity.this);
			Category parent = tree.getCategory();
			if (parent != null) {
				categoryListFrame.getParentName().setText(parent.getName());
				// The detail view is made visible only for non-empty text; otherwise it keeps its
				// layout default.
				if (parent.getDetail() != null && parent.getDetail().length() > 0) {
					categoryListFrame.getCategoryDetail().setVisibility(View.VISIBLE);
					categoryListFrame.getCategoryDetail().setText(parent.getDetail());
				}
			}
			categoryListFrame.getCategoryList().setAdapter(adapter);
			startAdmaker();
			// Dismissed last, once the grid has its adapter.
			progressDialog.dismiss();
		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		progressDialog = CommonActions.getProgress(this);

		Intent intent = getIntent();
		Bundle extra = intent.getExtras();

		// "1" selects the local-tree path. Any other value, including a missing extra, makes a
		// server request.
		if ("1".equals(extra.getString("isParent"))) {
			basicFrame = new BaseFrameInflater(CategoryActivity.this);
			categoryListFrame = new CategoryListFrameInflater(this);
			basicFrame.getFrameBody().addView(categoryListFrame.getControl(), AndroidUtils.LAYOUT.LINEARLAYOUT_FW);
			setContentView(basicFrame.getControl());
			CategoryAsycTask task = new CategoryAsycTask();
			task.execute(extra.getString("category_id"));
		} else {
			createRequestParams();
			// Assigned before asycTask is called. An "end" value of "Error" means the request
			// failed.
			handler = new Handler() {
				@Override
				public void handleMessage(final Message msg) {
					if ("Error".equals(msg.getData().getCharSequence("end"))) {
						setResult(-99);
						finish();
					} else {
						// Reads the inherited element field as the parsed response. createActivity
						// depends on categorySearchResult being set first.
						categorySearchResult = (CategorySearchResult) element;

						createActivity();
						// Runs even when createActivity has already called finish for an empty
						// result.
						setContentView(basicFrame.getControl());
						progressDialog.dismiss();

						startAdmaker();
					}
				}
			};
			// The request parameter and the handler must both be set before this call.
			super.asycTask(MutonApi.CategorySearchResult, progressDialog);
		}

	}

	private final void createRequestParams() {
		final Intent intent = getIntent();
		// The category id extra becomes the "categoryid" request parameter.
		addRequestParameter("categoryid", intent.getExtras().getString("category_id"));
	}

	@Override
	protected void createActivity() {
		basicFrame = new BaseFrameInflater(CategoryActivity.this);
		if (categorySearchResult.getCategoriesList() != null) {
			List<Category> categoryList = categorySearchResult.getCategoriesList().getCategories().get();
			categoryListFrame = new CategoryListFrameInflater(this);
			categoryListFrame.getIbTop().setOnClickListener(this);
			Category parent = categorySearchResult.getCategoriesList().getParent();
			if (parent != null) {
				categoryListFrame.getParentName().setText(parent.getName());
				if (parent.getDetail() != null && parent.getDetail().length() > 0) {
					categoryListFrame.getCategoryDetail().setVisibility(View.VISIBLE);
					categoryListFrame.getCategoryDetail().setText(parent.getDetail());
				}
			}
			List<MutonCategoryListItem> items = new ArrayList<MutonCategoryListItem>();
			MutonCategoryListItem item = new MutonCategoryListItem();
			for (Category category : categoryList) {
				// Same five-per-row grouping as in CategoryAsycTask.
				item.getCategoryList().add(new MutonCategory(category, ("0")));
				if (item.getCategoryList().size() > 4) {
					items.add(item);
					item = new MutonCategoryListItem();
				}
			}
			if (item.getCategoryList().size() > 0) {
				items.add(item);
			}
			categoryListFrame.getCategoryList().setAdapter(new MutonCategoryListAdapter(CategoryActivity.this, items));
			basicFrame.getFrameBody().addView(categoryListFrame.getControl(), AndroidUtils.LAYOUT.LINEARLAYOUT_FW);
		} else if (categorySearchResult.getCategorizedList() != null) {
			// The sound setting frame is created before super.createActivity and later embedded in
			// the sound list frame.
			createSoundSettingFrame();

			super.createActivity();

			final List<Sound> soundList = categorySearchResult.getCategorizedList().getSounds().get();

			soundListFrame = new SoundListFrameInflater(this);
			soundListFrame.getCategoryName().setText(categorySearchResult.getCategorizedList().getCategory().getName());
			// The count label is the list size followed by a counter suffix.
			soundListFrame.getListCount().setText(Integer.toString(soundList.size()) + "件");
			soundListFrame.getSoundList().setAdapter(createSoundListAdapter(categorySearchResult.getCategorizedList().getSounds()));

			soundListFrame.getSoundSetting().addView(soundSetting.getControl(), AndroidUtils.LAYOUT.LINEARLAYOUT_FW);
			basicFrame.getFrameBody().addView(soundListFrame.getControl(), AndroidUtils.LAYOUT.LINEARLAYOUT_FW);

		} else {
			// The response has neither list, so the activity finishes with -9, the code
			// onActivityResult treats as no sound.
			setResult(-9, getIntent());
			finish();
		}
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == -99) {
			// 検索失敗
			MutonAlertDialogBuilder.getNetworkErrorSearch(this);
		}
		if (resultCode == -9) {
			// 着信音楽無し
			MutonAlertDialogBuilder.getSearchErrorNoSound(this);
		}
	}

	@Override
	public RequestParamsBuilder getBuilder() {
		// Every request built through this activity carries the Category display name as the
		// "display" parameter.
		return super.getBuilder().add("display", MutonRequestParamsBuilder.MutonDisplay.Category.getName());
	}

	@Override
	protected String getDisplayName() {
		return MutonRequestParamsBuilder.MutonDisplay.Category.getName();
	}

	@Override
	public void onRestart() {
		super.onRestart();
		// Redraws the sound list when the screen is shown again. It is skipped in grid mode, where
		// no sound frame exists.
		if (soundListFrame != null) {
			((MutonSoundListAdapter) soundListFrame.getSoundList().getAdapter()).notifyDataSetChanged();
		}
	}

	/**
	 * Checks the ids of the five top-level trees first, then searches inside each one in order 1
	 * to 5, and returns null when nothing matches. For example, a grandchild of tree 2 is found by
	 * the second search after the search of tree 1's subtrees misses.
	 */
	private CategoryTree getCategoryTree(String categoryId) {
		CategoryRoot categoryRoot = getProperties().getStartSettingsResult().getCategoryRoot();
		CategoryTree retTree = null;
		if (categoryId.equals(categoryRoot.getCategoryTree1().getCategory().getId())) {
			retTree = categoryRoot.getCategoryTree1();
		} else if (categoryId.equals(categoryRoot.getCategoryTree2().getCategory().getId())) {
			retTree = categoryRoot.getCategoryTree2();
		} else if (categoryId.equals(categoryRoot.getCategoryTree3().getCategory().getId())) {
			retTree = categoryRoot.getCategoryTree3();
		} else if (categoryId.equals(categoryRoot.getCategoryTree4().getCategory().getId())) {
			retTree = categoryRoot.getCategoryTree4();
		} else if (categoryId.equals(categoryRoot.getCategoryTree5().getCategory().getId())) {
			retTree = categoryRoot.getCategoryTree5();
		}
		if (retTree == null) {
			retTree = searchCategoryTree(categoryId, categoryRoot.getCategoryTree1().getCategoryTrees());
			if (retTree == null) {
				retTree = searchCategoryTree(categoryId, categoryRoot.getCategoryTree2().getCategoryTrees());
				if (retTree == null) {
					retTree = searchCategoryTree(categoryId, categoryRoot.getCategoryTree3().getCategoryTrees());
					if (retTree == null) {
						retTree = searchCategoryTree(categoryId, categoryRoot.getCategoryTree4().getCategoryTrees());
						if (retTree == null) {
							retTree = searchCategoryTree(categoryId, categoryRoot.getCategoryTree5().getCategoryTrees());
						}
					}
				}
			}
		}
		return retTree;
	}

	/**
	 * Depth-first pre-order search: a node's id is compared before its children are searched, and
	 * the first match wins.
	 */
	private CategoryTree searchCategoryTree(String categoryId, CategoryTrees trees) {
		if (trees == null) {
			return null;
		}
		for (CategoryTree tree : trees.get()) {
			if (categoryId.equals(tree.getCategory().getId())) {
				return tree;
			}
			if (tree.getCategoryTrees() == null) {
				continue;
			}
			CategoryTree retTree = searchCategoryTree(categoryId, tree.getCategoryTrees());
			if (retTree != null) {
				return retTree;
			}
		}
		return null;
	}

	/**
	 * Converts only the direct children of tree. A child gets flag "1" when it has nested trees of
	 * its own, and "0" otherwise.
	 */
	private List<MutonCategory> convertCategoryTree(CategoryTree tree) {
		List<MutonCategory> list = new ArrayList<MutonCategory>();
		CategoryTrees trees = tree.getCategoryTrees();
		for (CategoryTree categoryTree : trees.get()) {
			list.add(new MutonCategory(categoryTree.getCategory(), categoryTree.getCategoryTrees() != null ? "1" : "0"));
		}
		return list;
	}

}
