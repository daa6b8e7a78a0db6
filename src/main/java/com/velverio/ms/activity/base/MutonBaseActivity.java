/*
 * Base activity shared by the app's screens. It creates the telephony manager, request-parameter
 * builder and loaded properties on first use and caches them, so subclasses reach them through the
 * getters rather than the fields. asycTask sends a request on a worker thread through the cached
 * builder and stores the parsed reply in element before notifying handler. Pausing or destroying
 * the screen tears down both media players. Every subclass gets the same two-item options menu and
 * the same spinner dialog. Helpers also derive a hashed subscriber id and file paths, and check
 * the SIM operator code against fixed lists.
 */
package com.velverio.ms.activity.base;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.MenuItem;

import com.nortemex.android.framework.exception.FrameworkSystemException;
import com.nortemex.android.framework.http.RequestParamsBuilder;
import com.nortemex.android.framework.menu.CustomMenuAdapter;
import com.nortemex.android.framework.menu.CustomMenuFactory;
import com.nortemex.android.framework.menu.CustomMenuItem;
import com.nortemex.android.framework.xml.XmlElement;
import com.velverio.ms.R;
import com.velverio.ms.action.CommonActions;
import com.velverio.ms.activity.TopActivity;
import com.velverio.ms.activity.help.HelpActivity;
import com.velverio.ms.cache.MutonProperties;
import com.velverio.ms.http.MutonRequestParamsBuilder;
import com.velverio.ms.inflater.BaseFrame;
import com.velverio.ms.media.MutonMediaPlayer;
import com.velverio.ms.media.MutonSimpleMediaPlayer;
import com.velverio.ms.util.MutonApi;
import com.velverio.ms.util.MutonConstants;
import com.velverio.ms.util.PropertyUtils;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Arrays;

/**
 * MU-TON用基底クラス
 */
public class MutonBaseActivity extends Activity implements CustomMenuAdapter {

	/** 表示用フレーム */
	protected BaseFrame		basicFrame;

	/** プロパティ */
	private MutonProperties			properties;

	/** リクエストューハンドラ */
	protected Handler 		handler;

	/** リクエストパラメータビルダー */
	private RequestParamsBuilder	builder;

	/** XMLエレメント */
	protected XmlElement element;

	/**
	 * Flags with plain accessors; no code in this class reads them itself.
	 */
	private boolean trial = false;

	private boolean action = false;

	private TelephonyManager manager;

	/**
	 * The request runs off the UI thread, so a subclass must set handler before calling. element
	 * is written from the worker thread and is assigned before the success message is sent.
	 */
	protected void asycTask(final MutonApi api, final ProgressDialog progressDialog) {

		Thread th = new Thread(new Runnable() {

			@Override
			public void run() {

				InputStream response;

				try {

					response = CommonActions.request(api, getBuilder());

				} catch (Exception e) {

					// When the request throws, only the error message is sent and the method
					// returns. parseResponse and the success message are skipped, so element keeps
					// its previous value.
					CommonActions.sendErrorMessage(handler);

					return;
				}

				element = CommonActions.parseResponse(response, api, handler, progressDialog);

				CommonActions.sendMessage(handler);

			}

		});
		th.start();

	}

	/**
	 * Looked up once on first use and cached; later calls return the same instance.
	 */
	protected TelephonyManager getManager() {

		if (manager == null) {
			manager = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);

		}

		return manager;
	}

	/**
	 * Hashes the subscriber id with SHA-256 and renders each of the 32 digest bytes as two hex
	 * digits, giving a 64-character string. Any exception, such as a null subscriber id failing at
	 * getBytes, is caught and the empty result is returned.
	 */
	protected String getEncryptedImsi() {

		String result = "";

		try {
			MessageDigest sha = MessageDigest.getInstance("SHA-256");
			sha.reset();
			sha.update(getManager().getSubscriberId().getBytes());
			byte[] tmp = sha.digest();

			StringBuilder strBuilder = new StringBuilder();

			for (byte b: tmp) {
				// %02x formats the byte's unsigned value padded to two digits; for example, byte
				// -1 gives "ff" and byte 10 gives "0a".
				String str = String.format("%02x", b);
				strBuilder.append(str);
			}

			return strBuilder.toString();
		} catch (Exception e) {
		}

		return result;
	}

	/**
	 * Built once from the telephony manager and this activity. addRequestParameter and asycTask
	 * both use this one cached instance.
	 */
	public RequestParamsBuilder getBuilder() {

		if (builder == null) {

			builder = new MutonRequestParamsBuilder(getManager(), MutonBaseActivity.this);
		}

		return builder;
	}

	protected void addRequestParameter(String key, String value) {

		getBuilder().add(key, value);
	}

	/**
	 * Empty hook, called from onRestart and from the subclasses' onCreate.
	 */
	protected void startAdmaker() {



	}

	@Override
	protected void onDestroy() {

		// Both players are released on pause as well as on destroy, so destroy runs again even
		// after a pause has already released them.
		MutonMediaPlayer.destroy();
		MutonSimpleMediaPlayer.destroy();

		super.onDestroy();
	}

	@Override
	protected void onPause() {

		super.onPause();

		MutonMediaPlayer.destroy();
		MutonSimpleMediaPlayer.destroy();
	}

	@Override
	public void onRestart() {

		super.onRestart();

		startAdmaker();
	}

	/**
	 * True only when the SIM operator code equals one of the listed codes exactly.
	 */
	@SuppressWarnings("unused")
	protected final boolean isDocomo() {

		String[] imsi_prefix_docomo = new String[] {
				"44003", "44019", "44025", "44193",
				"44014", "44027", "44067", "44194",
				"44011", "44018", "44023", "44033",
				"44024", "44061", "44087", "44144",
				"44028", "44065", "44145", "44026",
				"44034", "44062", "44068", "44198",
				"44199",
				"44002", "44009", "44022", "44031",
				"44035", "44058", "44060", "44143",
				"44010", "44001", "44012", "44013",
				"44015", "44016", "44017", "44021",
				"44029", "44030", "44032", "44036",
				"44037", "44038", "44039", "44049",
				"44063", "44064", "44066", "44069",
				"44099", "44140", "44141", "44142",
				"44190", "44191", "44192"
		};

		// The array is sorted on every call because binarySearch needs sorted input. A
		// non-negative result means the code was found; for example, "44010" is in the list and
		// gives true.
		Arrays.sort(imsi_prefix_docomo);

		int result = Arrays.binarySearch(imsi_prefix_docomo, getManager().getSimOperator());

		return ( result >= 0 ) ? true : false;
	}

	/**
	 * Same exact-match check as isDocomo, against a separate, shorter list of codes.
	 */
	@SuppressWarnings("unused")
	protected final boolean isAu() {

		String[] imsi_prefix_au = new String[] {
				"44007", "44008", "44050", "44051", "44052", "44053",
				"44054", "44055", "44056", "44070", "44071", "44072",
				"44073", "44074", "44075", "44076", "44077", "44078",
				"44079", "44088", "44089", "44170",
		};

		Arrays.sort(imsi_prefix_au);

		int result = Arrays.binarySearch(imsi_prefix_au, getManager().getSimOperator());

		return ( result >= 0 ) ? true : false;
	}

	@Override
	public boolean onPrepareOptionsMenu (Menu menu) {

		// The menu is cleared and rebuilt each time it is shown, with items from a fresh
		// getCustomMenuItem array. The value from super.onCreateOptionsMenu decides whether the
		// menu is displayed.
		menu.clear();

		boolean ret = super.onCreateOptionsMenu( menu );
		CustomMenuFactory.create( menu, getCustomMenuItem() );

		return ret;

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// The selection is matched against a newly built item array. Returning true reports every
		// selection as handled.
		CustomMenuFactory.event( item, getCustomMenuItem() );

		return true;
	}

	@Override
	public CustomMenuItem[] getCustomMenuItem() {

		// index++ gives the TOP item order 1 and the help item order 2.
		int index = 1;
		return new CustomMenuItem[] {
			// メインメニュー
			new CustomMenuItem(0, index++, Menu.NONE, "TOP", R.drawable.ic_menu_home) {

				@Override
				public void event() {

					Intent intent = new Intent(MutonBaseActivity.this,
										TopActivity.class);
					// REORDER_TO_FRONT brings an existing top screen forward instead of stacking a
					// new copy.
					intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					startActivity(intent);
				}

			},
			new CustomMenuItem(0, index++, Menu.NONE, "ヘルプ", R.drawable.ic_menu_help) {

				@Override
				public void event() {

					startActivity(new Intent(MutonBaseActivity.this, HelpActivity.class));
				}

			}
		};

	}

	@Override
	protected Dialog onCreateDialog(int id) {

		// The id is ignored: every requested dialog is the same non-cancelable spinner showing the
		// download message.
		return new ProgressDialog(this) {{

			setProgressStyle(ProgressDialog.STYLE_SPINNER);
			setMessage(MutonConstants.PROGRESS_DIALOG_MESSAGE_DOWNLOAD);
			setCancelable(false);
		}
		};
	}

	public String getDataPath() {
		// Files directory plus "/", so getSoundsPath yields the files directory followed by
		// "/media/audio/".
		return getFilesDir() + "/";
	}

	public String getSoundsPath() {
		return getDataPath() + "media/audio/";
	}


	protected String combertSettingsMark(String settingParam) {


		// "1" maps to ○. Any other value, null included, maps to ×, because equals is called on
		// the literal.
		return ( "1".equals(settingParam) ) ? "○" : "×";
	}

	public FileOutputStream openFileOutput(String path) {

		try {

			return openFileOutput(path, MODE_WORLD_READABLE);

		} catch (FileNotFoundException e) {

			// The checked FileNotFoundException is rethrown unchecked, so callers need no try
			// block.
			throw new FrameworkSystemException(e);
		}

	}


	/**
	 * プロパティ値の取得
	 * @return プロパティ値
	 */
	protected MutonProperties getProperties() {

		// Loaded on the first call and cached. resetProperties reloads and replaces the cache.
		if (properties == null) {

			properties = PropertyUtils.loadProperties(this);
		}

		return properties;
	}

	/**
	 * プロパティの再取得
	 */
	protected void resetProperties() {

			properties = PropertyUtils.loadProperties(this);
	}

	public boolean isTrial() {
		return trial;
	}

	public void setTrial(boolean trial) {
		this.trial = trial;
	}

	public boolean isAction() {
		return action;
	}

	public void setAction(boolean action) {
		this.action = action;
	}

	public boolean isMember() {
		// Guards against a missing start-settings result. A user counts as a member only when the
		// member status is exactly "1".
		return getProperties().getStartSettingsResult() != null
				&& "1".equals(getProperties().getStartSettingsResult().getMember().getStatus());
	}
}
