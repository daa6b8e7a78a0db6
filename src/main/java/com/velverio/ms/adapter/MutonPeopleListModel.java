/*
 * Queries the contacts provider and turns each result row into an item holding its id, display
 * name and custom ringtone, ordered by display name.
 */
package com.velverio.ms.adapter;

import android.database.Cursor;
import android.net.Uri;

import com.velverio.ms.activity.PeopleListActivity;

import java.util.ArrayList;
import java.util.List;

public class MutonPeopleListModel {
	private PeopleListActivity mActivity;

	public MutonPeopleListModel(PeopleListActivity activity) {
		this.mActivity = activity;
	}

	public List<MutonPeopleListItem> getPeopleList() {

		final List<MutonPeopleListItem> peopleList = new ArrayList<MutonPeopleListItem>();

		final Cursor c = getPeopleCursor();

		// Supplies the column names used to read each cursor row.
		final MyCompatible compatible = new MyCompatible();
		// With zero rows the loop is skipped and an empty list is returned.
		if (c.getCount() > 0) {
			c.moveToFirst();
			do {
				MutonPeopleListItem item = new MutonPeopleListItem();
				item.id = c.getString(c.getColumnIndex(compatible.getColumnID()));
				item.name = c.getString(c.getColumnIndex(compatible.getColumnDisplayName()));
				item.ringtone = c.getString(c.getColumnIndex(compatible.getColumnCustomRingtone()));
				peopleList.add(item);
			} while (c.moveToNext());
		}
		c.close();
		return peopleList;
	}

	private Cursor getPeopleCursor() {
		MyCompatible compatible = new MyCompatible();
		String sqlWhere = compatible.getSqlWhere();
		// Sorts ascending on the display_name column.
		String sortOrder = "display_name asc";
		Uri contentUri = compatible.getContentUri();
		// A null projection asks for all columns, so the three columns read above must exist in
		// the result.
		return mActivity.getContentResolver().query(contentUri, null, sqlWhere, null, sortOrder);
	}
}
