/*
 * Lays out categories in rows of up to five image buttons, each opening the category screen for
 * its category. getView reuses or inflates a row, then visits all five slots: a slot with a
 * category gets its image loaded into its frame and its button shown and wired, while a slot past
 * the end of the row's list is cleared.
 */
package com.velverio.ms.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.velverio.ms.R;
import com.velverio.ms.activity.CategoryActivity;
import com.velverio.ms.activity.base.MutonBaseActivity;
import com.velverio.ms.cache.MutonCacheController;
import com.velverio.ms.cache.MutonCategory;

import java.util.List;

public class MutonCategoryListAdapter extends ArrayAdapter<MutonCategoryListItem> {
	private MutonBaseActivity context;
	private LayoutInflater inflater;

	public MutonCategoryListAdapter(MutonBaseActivity context, List<MutonCategoryListItem> items) {
		super(context, R.layout.category_list_row, items);
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			// Inflates without a parent, so the row is not attached here; the list attaches
			// whatever getView returns.
			view = inflater.inflate(R.layout.category_list_row, null);
		}
		final MutonCategoryListItem item = getItem(position);
		if (item != null) {
			// カテゴリは1段に5つまで設定可能
			for (int i = 0; i < 5; i++) {
				// A position past the end of the row's category list yields null, so a row holding
				// 3 categories leaves slots 3 and 4 empty.
				final MutonCategory category = i < item.getCategoryList().size() ? item.getCategoryList().get(i) : null;
				FrameLayout frameLayout = null;
				// Maps slot index 0 to 4 onto the five frame ids in the row layout, left to right.
				switch (i) {
				case 0:
					frameLayout = (FrameLayout) view.findViewById(R.id.ib_category_list_row_item1);
					break;
				case 1:
					frameLayout = (FrameLayout) view.findViewById(R.id.ib_category_list_row_item2);
					break;
				case 2:
					frameLayout = (FrameLayout) view.findViewById(R.id.ib_category_list_row_item3);
					break;
				case 3:
					frameLayout = (FrameLayout) view.findViewById(R.id.ib_category_list_row_item4);
					break;
				case 4:
					frameLayout = (FrameLayout) view.findViewById(R.id.ib_category_list_row_item5);
					break;
				}
				// A recycled row can still show the image and button of an earlier row, so empty
				// slots must be reset, not just skipped.
				if (category == null) {
					// 使わない枠は前の段の表示を消しておく
					frameLayout.setForeground(null);
					frameLayout.findViewWithTag("ib_category").setVisibility(View.INVISIBLE);
					continue;
				}
				// Loads the category image into the frame using the activity's request builder.
				MutonCacheController.setCategoryImageFile(this.context, context.getBuilder(), category.getFileName(), frameLayout);
				final ImageButton ibButton = (ImageButton) frameLayout.findViewWithTag("ib_category");
				ibButton.setVisibility(View.VISIBLE);
				ibButton.findViewWithTag("ib_category").setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The category id and its parent flag travel as extras, and the activity
						// is started for a result with request code 0.
						final Intent intent = new Intent(MutonCategoryListAdapter.this.context, CategoryActivity.class);
						intent.putExtra("category_id", category.getId());
						intent.putExtra("isParent", category.getIsParent());

						MutonCategoryListAdapter.this.context.startActivityForResult(intent, 0);
					}
				});
			}
		}
		return view;
	}
}
