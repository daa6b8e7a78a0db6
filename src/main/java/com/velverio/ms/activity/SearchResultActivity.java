/*
 * Runs a free-word search and shows the matching sounds. onCreate puts the tag and free word from
 * the intent into the request parameters, installs a handler and starts the base class's
 * asynchronous request. The handler takes the parsed result from the inherited element field and
 * either finishes with a result code or builds the screen. A new search from the text field or the
 * button opens another instance of this activity for a result, and onActivityResult turns that
 * child's -99 or -9 into an error dialog on the screen that launched it.
 */
package com.velverio.ms.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.nortemex.android.framework.http.RequestParamsBuilder;
import com.nortemex.android.framework.util.AndroidUtils;
import com.velverio.ms.R;
import com.velverio.ms.action.CommonActions;
import com.velverio.ms.activity.base.MutonSoundSettingActivity;
import com.velverio.ms.adapter.MutonSoundListAdapter;
import com.velverio.ms.http.MutonRequestParamsBuilder;
import com.velverio.ms.inflater.BaseFrameInflater;
import com.velverio.ms.inflater.SearchResultFrameInflater;
import com.velverio.ms.util.MutonAlertDialogBuilder;
import com.velverio.ms.util.MutonApi;
import com.velverio.ms.xml.tag.Sound;
import com.velverio.ms.xml.tag.SoundSearchResult;

import java.util.List;

/**
 * フリーワード検索結果画面クラス
 */
public class SearchResultActivity extends MutonSoundSettingActivity implements
		View.OnClickListener {

	/** 音声検索結果用XMLクラス */
	private SoundSearchResult soundSearchResult = null;

	/**
	 * Created in createActivity, so onRestart relies on a successful search having built it.
	 */
	private SearchResultFrameInflater soundListFrame;

	private String freeword;

	private ProgressDialog progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		progressDialog = CommonActions.getProgress(this);

		// HTTPリクエスト前処理
		createRequestParams();

		// 通信完了後のHandler
		this.handler = new Handler() {
			public void handleMessage(Message msg) {
				Bundle bundle = msg.getData();
				CharSequence end = bundle.getCharSequence("end");
				if ("Error".equals(end)) {
					// Returns -99 to the launching screen, which shows the network error dialog.
					setResult(-99);
					finish();
				} else {

					soundSearchResult = (SoundSearchResult) element;
					if (soundSearchResult.getSounds() == null) {
						// A response without a sounds element returns -9, which the launching
						// screen maps to the no-sound dialog.
						setResult(-9);
						finish();
					} else {
						// The layout is built only after a successful response, unlike the ranking
						// screen, which builds its frames first.
						createActivity();
						setContentView(basicFrame.getControl());
						getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

						progressDialog.dismiss();

						startAdmaker();
					}

				}
			}
		};

		super.asycTask(MutonApi.SoundSearchResult, progressDialog);
	}

	/**
	 * Extras are required here; an absent "tag" or "freeword" key yields null.
	 */
	private final void createRequestParams() {

		Intent intent = getIntent();
		Bundle extra = intent.getExtras();
		addRequestParameter("tag", extra.getString("tag"));
		addRequestParameter("freeword", extra.getString("freeword"));
	}

	@Override
	protected void createActivity() {
		// "声音設定に関するダイアログの生成"
		createSoundSettingFrame();

		super.createActivity();

		Intent intent = getIntent();
		Bundle extra = intent.getExtras();
		if (extra != null) {
			freeword = extra.getString("freeword");
		}

		// The base frame is rebuilt here; the handler passes it to setContentView after this
		// method returns.
		basicFrame = new BaseFrameInflater(this);
		soundListFrame = new SearchResultFrameInflater(this);

		soundListFrame.getIbSearch().setOnClickListener(this);

		EditText freewordView = soundListFrame.getFreeword();
		freewordView.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View view, int keyCode, KeyEvent keyevent) {

				// The ENTER key-down is consumed and the search runs on key-up only, so one press
				// starts one search.
				if ((keyevent.getAction() == KeyEvent.ACTION_DOWN)
						&& (keyCode == KeyEvent.KEYCODE_ENTER)) {
					return true;
				}

				if ((keyevent.getAction() == KeyEvent.ACTION_UP)
						&& (keyCode == KeyEvent.KEYCODE_ENTER)) {
					EditText textFreeword = (EditText) findViewById(R.id.freeword);
					// Whitespace and the full-width space are stripped before the length check, so
					// input made only of spaces counts as empty and shows the no-input dialog.
					if (textFreeword == null || textFreeword.length() <= 0
							|| textFreeword.getText().toString().replaceAll("\\s|　", "").length() <= 0) {
						MutonAlertDialogBuilder.getSearchErrorNoInput(SearchResultActivity.this);
						return true;
					} else {
						InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
						// Opens a new instance of this activity with only "freeword", so the
						// child's tag parameter is null; its result code comes back to
						// onActivityResult.
						Intent search = new Intent(SearchResultActivity.this,
								SearchResultActivity.class);
						search.putExtra("freeword", textFreeword.getText()
								.toString());
						startActivityForResult(search, 0);
						return true;
					}
				}
				return false;
			}
		});

		freewordView.setText(freeword);

		// getSounds is non-null here because the handler checked it first. Example: 12 sounds give
		// the label "12件".
		List<Sound> sounds = soundSearchResult.getSounds().get();
		String searchCount = Integer.toString(sounds.size());
		soundListFrame.getSearchCount().setText(searchCount + "件");

		soundListFrame.getSoundList().setAdapter(
				createSoundListAdapter(soundSearchResult.getSounds()));

		// "声音設定(デバイス用)に関するダイアログの処理"
		LinearLayout llSoundSetting = soundListFrame.getSoundSetting();
		llSoundSetting.addView(soundSetting.getControl(), AndroidUtils.LAYOUT.LINEARLAYOUT_FW);
		basicFrame.getFrameBody().addView(soundListFrame.getControl(),
				AndroidUtils.LAYOUT.LINEARLAYOUT_FW);

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	public void onClick(View view) {
		if (view.getId() == R.id.ib_search) {

			EditText textFreeword = (EditText) findViewById(R.id.freeword);
			// Same blank-input rule as the ENTER key handler above.
			if ((textFreeword == null || textFreeword.length() <= 0)
					|| textFreeword.getText().toString().replaceAll("\\s|　", "").length() <= 0) {
				MutonAlertDialogBuilder.getSearchErrorNoInput(this);
			} else {
				InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
				Intent search = new Intent(this, SearchResultActivity.class);
				search.putExtra("freeword", textFreeword.getText().toString());
				startActivityForResult(search, 0);
			}
		} else {
			// Any other button falls through to the base class's click handling.
			super.onClick(view);
		}

	}

	public void onRestart() {
		super.onRestart();

		ListView soundList = soundListFrame.getSoundList();
		MutonSoundListAdapter adapter = (MutonSoundListAdapter) soundList
				.getAdapter();
		// Refreshes the rows when the screen comes back to the foreground.
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// These codes match the ones a child instance of this screen sets in its handler.
		if (resultCode == -99) {
			MutonAlertDialogBuilder.getNetworkErrorSearch(this);
		}
		if (resultCode == -9) {
			MutonAlertDialogBuilder.getSearchErrorNoSound(this);
		}
	}

	@Override
	public RequestParamsBuilder getBuilder() {
		return super.getBuilder().add("display", MutonRequestParamsBuilder.MutonDisplay.Search.getName());
	}

	@Override
	protected String getDisplayName() {
		return MutonRequestParamsBuilder.MutonDisplay.Search.getName();
	}

}
