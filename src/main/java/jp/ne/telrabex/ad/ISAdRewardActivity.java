/*
 * Builds a TextView in code that shows one "key: value" line for each intent extra named in KEYS,
 * in that order. Extras that are absent are skipped, so an intent without any of them gives an
 * empty screen.
 */
package jp.ne.telrabex.ad;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * リワード画面 受け取った広告主アプリID、トラッキングUID、ユーザー情報を表示する
 */
public class ISAdRewardActivity extends Activity {

	private static final String[] KEYS = { "spAppId", "tuid", "uid", "age", "gender" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StringBuilder text = new StringBuilder();
		for (String key : KEYS) {
			String value = getIntent().getStringExtra(key);
			if (value != null) {
				text.append(key).append(": ").append(value).append('\n');
			}
		}
		TextView view = new TextView(this);
		view.setText(text);
		setContentView(view);
	}
}
