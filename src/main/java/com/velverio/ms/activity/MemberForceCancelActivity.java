/*
 * Builds a membership cancellation screen whose content depends on isDocomo. In the isDocomo
 * branch, an HTML header with a tappable link and a text field take an account id. Submitting
 * through the button or the Enter key opens the external browser on a cancellation URL with that
 * id appended. In the other branch the field, note and line are hidden, and a button opens a fixed
 * cancellation URL. The top button just finishes the activity.
 */
package com.velverio.ms.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.nortemex.android.framework.util.AndroidUtils;
import com.velverio.ms.R;
import com.velverio.ms.activity.base.MutonBaseActivity;
import com.velverio.ms.inflater.BaseDeviceFrameInflater;
import com.velverio.ms.inflater.MemberForceCancelFrameInflater;
import com.velverio.ms.util.MutonAlertDialogBuilder;

public class MemberForceCancelActivity extends MutonBaseActivity implements View.OnClickListener {

	
	// ｢sp｣モードは株式会社NTTドコモの登録商標です。<br/>
	private static final String CANCEL_BOTTOM = "｢sp｣モードは株式会社NTTドコモの登録商標です。<br/>";
	/**
	 * The embedded link uses a custom scheme, which is only tappable because the header TextView
	 * gets LinkMovementMethod.
	 */
	private static final String CANCEL_HEAD_DOCOMO = "こちらのページから｢MU-TON着信音～取り放題～｣の会員解除をされる方は、<font color='yellow'>決済番号</font>が必要です。<br/><br/>決済番号の確認方法は<a href=\"msmuton://helpfaqmember/\">コチラ</a>をご参照ください。";
	private static final String CANCEL_HEAD_AU = "こちらのページから｢MU-TON着信音～取り放題～｣の会員解除をされる方は、<font color='yellow'>au ID</font>が必要です。<br/><br/>";
	
	/**
	 * Kept as a field so onClick can find the account-id field after createActivity returns.
	 */
	MemberForceCancelFrameInflater memberForceCancelFrame;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Activityの生成
		this.createActivity();

		// 画面の設定
		setContentView(this.basicFrame.getControl());

		// アドメイカ
		startAdmaker();
	}
	
	/**
	 * Activityの生成を行う
	 */
	private final void createActivity() {
		// 共通フレームの設定
		this.basicFrame = new BaseDeviceFrameInflater(this);

		this.memberForceCancelFrame = new MemberForceCancelFrameInflater(this);
		
		// 上部ヘッダの飛ぶ先
		this.memberForceCancelFrame.getIbTop().setOnClickListener(this);
		
		// Only this branch sets a movement method, since only CANCEL_HEAD_DOCOMO contains a link.
		if (this.isDocomo()) {
			((TextView) this.memberForceCancelFrame.getControl().findViewWithTag("cancel_head")).setMovementMethod(LinkMovementMethod.getInstance());
			((TextView) this.memberForceCancelFrame.getControl().findViewWithTag("cancel_head")).setText(Html.fromHtml(CANCEL_HEAD_DOCOMO));
			((TextView) this.memberForceCancelFrame.getControl().findViewWithTag("cancel_bottom")).setText(Html.fromHtml(CANCEL_BOTTOM));
			this.memberForceCancelFrame.getControl().findViewWithTag("force_cancel_docomo").setVisibility(View.VISIBLE);
			this.memberForceCancelFrame.getControl().findViewWithTag("force_cancel_docomo").setOnClickListener(this);
			this.memberForceCancelFrame.getControl().findViewWithTag("force_cancel_docomo_edit").setOnKeyListener(new View.OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					// Enter ACTION_DOWN is consumed so the field does not act on it, and the
					// submit runs once on ACTION_UP.
					if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
						return true;
					} else if ((event.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
						EditText word = (EditText) findViewById(R.id.force_cancel_docomo_edit);
						// word is null if the id is missing from the current layout, and length 0
						// means nothing was typed; both show the no-input alert.
						if (word == null || word.length() == 0) {
							MutonAlertDialogBuilder.getAccountIdNoInput(MemberForceCancelActivity.this);
						} else {
							// The soft keyboard is hidden before handing off to the browser.
							InputMethodManager inputMethodManager =(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE); 
							inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

							// The typed text is appended as it is, so an input of 1234 ends the
							// URL with account_id=1234.
							String url = "https://secure.ringtones.example/app/api/android/docomo/force_cancel_payment?account_id=" + word.getText();

							Uri uri = Uri.parse(url);
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							startActivity(intent);
						}
						return true;
					}
					// Keys other than Enter return false so normal typing reaches the field.
					return false;
				}
			});
			
		} else {
			((TextView) this.memberForceCancelFrame.getControl().findViewWithTag("cancel_head")).setText(Html.fromHtml(CANCEL_HEAD_AU));
			// GONE rather than INVISIBLE, so the hidden field and its note take no space.
			this.memberForceCancelFrame.getControl().findViewWithTag("force_cancel_docomo_note").setVisibility(View.GONE);
			this.memberForceCancelFrame.getControl().findViewWithTag("force_cancel_docomo_edit").setVisibility(View.GONE);
			this.memberForceCancelFrame.getControl().findViewWithTag("force_cancel_docomo_line").setVisibility(View.GONE);
			this.memberForceCancelFrame.getControl().findViewWithTag("force_cancel_au").setVisibility(View.VISIBLE);
			this.memberForceCancelFrame.getControl().findViewWithTag("force_cancel_au").setOnClickListener(this);
		}
		
		this.basicFrame.getFrameBody().addView(memberForceCancelFrame.getControl(), AndroidUtils.LAYOUT.LINEARLAYOUT_FW);
		
		// Keeps the keyboard closed when the screen opens, even though the layout contains an edit
		// field.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ib_top) {
			// Finishing returns to whatever activity launched this one, unlike the member-entry
			// screen, which starts TopActivity.
			this.finish();
		}
		if (v.getId() == R.id.force_cancel_docomo) {
			EditText editText = (EditText) this.memberForceCancelFrame.getControl().findViewWithTag("force_cancel_docomo_edit");
			
			Editable word = editText.getText();
			// An empty field shows the no-input alert and returns before any URL is built.
			if (word.length() < 1) {
				MutonAlertDialogBuilder.getAccountIdNoInput(MemberForceCancelActivity.this);
				return;
			}

			// Concatenation turns the Editable into its current text.
			String url = "https://secure.ringtones.example/app/api/android/docomo/force_cancel_payment?account_id=" + word;

			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		
		}
		if (v.getId() == R.id.force_cancel_au) {
			String url = "https://secure.ringtones.example/app/api/android/au/force_cancel_payment";

			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		
		}
	}
}
