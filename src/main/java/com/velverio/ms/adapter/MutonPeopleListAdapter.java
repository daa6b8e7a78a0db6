/*
 * Shows one contact name per row and attaches touch, focus and key listeners to each row's button,
 * passing the row position to the touch and key listeners. The context must be a
 * PeopleListActivity, because those two listeners are built with it cast to that type.
 */
package com.velverio.ms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.velverio.ms.R;
import com.velverio.ms.activity.PeopleListActivity;
import com.velverio.ms.listener.PeopleListItemFocusChangeListener;
import com.velverio.ms.listener.PeopleListItemTouchListener;
import com.velverio.ms.listener.PeopleListKeyListener;

import java.util.ArrayList;
import java.util.List;

public class MutonPeopleListAdapter extends ArrayAdapter<MutonPeopleListItem> {
	/**
	 * Replaced by the constructor's list, so it is the same list the base adapter holds.
	 */
	private List<MutonPeopleListItem> mPeopleList = new ArrayList<MutonPeopleListItem>();
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Kept as a field, so it holds the last row built by getView.
	 */
	private View mTmpView;
	/**
	 * Gains one entry on every getView call, so a recycled row view can appear in it more than
	 * once.
	 */
	private List<View> mViewList = new ArrayList<View>();

	public MutonPeopleListAdapter(Context context, int textViewResourceId, List<MutonPeopleListItem> objects) {
		super(context, textViewResourceId, objects);
		this.mContext = context;
		this.mPeopleList = objects;
		this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		mTmpView = convertView;
		if (mTmpView == null) {
			mTmpView = mInflater.inflate(R.layout.people_list_row, null);
		}

		// Reads from the constructor's list by position, which must be inside that list's range.
		final MutonPeopleListItem item = mPeopleList.get(position);
		if (item != null) {
			TextView text_view = (TextView) mTmpView.findViewById(R.id.name);

			text_view.setText(item.name);
		}

		final ImageButton peopleListItem = (ImageButton) mTmpView.findViewById(R.id.ib_people_list_item);

		// New listeners are attached on every call, replacing those of the row the recycled view
		// showed before.
		peopleListItem.setFocusable(true);
		peopleListItem.setOnTouchListener(new PeopleListItemTouchListener((PeopleListActivity) mContext, position));
		peopleListItem.setOnFocusChangeListener(new PeopleListItemFocusChangeListener());
		peopleListItem.setOnKeyListener(new PeopleListKeyListener((PeopleListActivity) mContext, position));
		mViewList.add(mTmpView);
		return mTmpView;
	}
}
