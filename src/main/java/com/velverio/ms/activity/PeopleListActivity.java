/*
 * Shows the list of people for a chosen sound. onCreate builds the base frame with the people-list
 * frame inside and reads the sound, file name and previous screen name from the intent extras. It
 * then puts the sound's title in the header, loads the people list from a list model and binds it
 * to the list view through an adapter. The getters expose the clicked sound and a person by
 * position, and getBuilder tags requests with the display name of the screen that opened this one.
 */
package com.velverio.ms.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nortemex.android.framework.http.RequestParamsBuilder;
import com.nortemex.android.framework.util.AndroidUtils;
import com.velverio.ms.R;
import com.velverio.ms.activity.base.MutonBaseActivity;
import com.velverio.ms.adapter.MutonPeopleListAdapter;
import com.velverio.ms.adapter.MutonPeopleListItem;
import com.velverio.ms.adapter.MutonPeopleListModel;
import com.velverio.ms.adapter.MutonSoundListItem;
import com.velverio.ms.http.MutonRequestParamsBuilder;
import com.velverio.ms.inflater.BaseFrameInflater;
import com.velverio.ms.inflater.PeopleListFrameInflater;

import java.util.List;

/**
 * 声選択画面クラス
 */
public class PeopleListActivity extends MutonBaseActivity implements View.OnClickListener {

	/**
	 * Filled once by initPeopleList; getPeople indexes into it, so positions must come from the
	 * adapter bound to this same list.
	 */
	private List<MutonPeopleListItem> mPeopleList;
	private MutonPeopleListModel mPeopleListModel;

	/** クリックされた音楽リソースID	 */
	private int clickMusicResourceID = 0;

	/** クリックされた音楽ファイル名	 */
	private String clickMusicResourceName;

	/** クリックされたサウンドアイテム */
	private MutonSoundListItem clickItem;

	/** 前画面DisplayName	 */
	private String fromDisplayName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// basicFrame is an inherited field, assigned here so that its root view can become the
		// content view a few lines below.
		basicFrame = new BaseFrameInflater(this);
		PeopleListFrameInflater peopleListFrame = new PeopleListFrameInflater(
				this);
		peopleListFrame.getIbTop().setOnClickListener(this);
		basicFrame.getFrameBody().addView(peopleListFrame.getControl(),
				AndroidUtils.LAYOUT.LINEARLAYOUT_FW);
		setContentView(basicFrame.getControl());

		// Extraチェック
		checkExtra();

		// セット
		setInit();

		// リスト情報を初期化
		initPeopleList();

		// リストを設定
		MutonPeopleListAdapter peopleListAdapter = new MutonPeopleListAdapter(
				PeopleListActivity.this, R.layout.people_list_row,
				mPeopleList);
		ListView totalPeopleList = peopleListFrame.getPeopleList();
		totalPeopleList.setAdapter(peopleListAdapter);

		startAdmaker();

	}

	/**
	 * The title view is found with findViewById, so this only works after setContentView, and
	 * clickItem must not be null (the "clickItem" extra must be present).
	 */
	private void setInit() {
		TextView toneTitle = (TextView) this.findViewById(R.id.tv_main);
		toneTitle.setText(clickItem.getSoundTitle());
	}

	/**
	 * The intent must carry extras, since a null bundle here would throw. Example: when
	 * displayName equals the FreeTrial display name, the screen switches to trial mode via
	 * setTrial(true).
	 */
	private void checkExtra() {

		Intent intent = getIntent();
		Bundle extra = intent.getExtras();
		clickMusicResourceName = extra.getString("fileName");
		fromDisplayName = extra.getString("displayName");
		clickItem = (MutonSoundListItem) extra.getSerializable("clickItem");

		if (MutonRequestParamsBuilder.MutonDisplay.FreeTrial.getName().equals(fromDisplayName)) {
			setTrial(true);
		}
	}

	private void initPeopleList() {
		mPeopleListModel = new MutonPeopleListModel(this);
		this.mPeopleList = mPeopleListModel.getPeopleList();

	}

	public int getClickMusicResourceID() {
		return clickMusicResourceID;
	}

	public String getClickMusicName() {
		return clickMusicResourceName;
	}

	public MutonSoundListItem getClickItem() {
		return clickItem;
	}

	/**
	 * Throws IndexOutOfBoundsException for any position outside the list.
	 */
	public MutonPeopleListItem getPeople(int position) {
		return this.mPeopleList.get(position);
	}

	@Override
	public RequestParamsBuilder getBuilder() {
		// Adds "display" with the previous screen's name, so requests identify the calling screen;
		// the value is null if that extra was absent.
		return super.getBuilder().add("display", fromDisplayName);
	}

	public void onClick(View view) {

		if (view.getId() == R.id.ib_top) {
			Intent intent = new Intent(PeopleListActivity.this,
					TopActivity.class);
			// REORDER_TO_FRONT brings an existing TopActivity instance forward instead of stacking
			// a new one.
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
		}

	}

}
