/*
 * Inflates the search_result_frame layout into a RelativeLayout root and caches five children: the
 * search_foot LinearLayout, the freeword EditText, the search_count TextView, the sound_list
 * ListView and the ib_search ImageButton. Callers get them through the getters, and setControl
 * appends extra views to the root.
 */
package com.velverio.ms.inflater;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortemex.android.framework.xml.XmlInflater;
import com.velverio.ms.R;

/**
 * 検索結果フレーム
 *
 */
public class SearchResultFrameInflater extends XmlInflater {

	private RelativeLayout control;

	private LinearLayout soundSetting;

	private EditText freeword;

	private TextView searchCount;

	private ListView soundList;

	private ImageButton ibSearch;

	public SearchResultFrameInflater(Context context) {
		this.control = (RelativeLayout) super.inflate(context);

		// The soundSetting field is filled from the search_foot id, so getSoundSetting returns
		// that layout even though the field name and id differ.
		this.soundSetting = (LinearLayout) this.control
				.findViewById(R.id.search_foot);
		// freeword is cast to EditText, so the view at that id must be an EditText or a subclass.
		// getFreeword then gives the editable field whose text callers can read.
		this.freeword = (EditText) this.control.findViewById(R.id.freeword);
		this.searchCount = (TextView) this.control.findViewById(R.id.search_count);
        this.soundList = (ListView) this.control.findViewById(R.id.sound_list);

		this.ibSearch = (ImageButton) this.control
				.findViewById(R.id.ib_search);
	}

	/**
	 * @see com.nortemex.android.framework.xml.XmlInflater#xmlLayout()
	 */
	@Override
	protected int xmlLayout() {
		return R.layout.search_result_frame;
	}

	/**
	 * @see com.nortemex.android.framework.xml.XmlInflater#getControl()
	 */
	@Override
	public View getControl() {
		return this.control;
	}

	public LinearLayout getSoundSetting() {
		return soundSetting;
	}

	public EditText getFreeword() {
		return freeword;
	}

	public TextView getSearchCount() {
		return searchCount;
	}

	public ListView getSoundList() {
		return this.soundList;
	}

	/**
	 *
	 * @return ibSearch
	 */
	public ImageButton getIbSearch() {
		return ibSearch;
	}

	/**
	 * @param control
	 *            コントロール
	 */
	public void setControl(View control) {
		// Appends rather than replaces; each call adds one child to the root.
		this.control.addView(control);
	}
}
