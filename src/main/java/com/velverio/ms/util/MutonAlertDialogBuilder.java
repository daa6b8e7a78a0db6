/*
 * Builds and immediately shows the app's alert dialogs. Each static factory picks a fixed Japanese
 * message and title and calls one of the private constructors, which fills in this builder, sets
 * the buttons and calls show() before returning. The returned builder therefore already has a
 * dialog on screen, so calling show() on it again opens a second copy. Titled dialogs get their
 * title from an inflated layout through getCustomTitle, while the ringtone-type constructor takes
 * its title and message from getTitle and getMessage. A button given a null listener only closes
 * the dialog.
 */
package com.velverio.ms.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.RingtoneManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.velverio.ms.R;
import com.velverio.ms.adapter.MutonPeopleListItem;

public class MutonAlertDialogBuilder extends AlertDialog.Builder {

	/**
	 * 着信音設定に成功した場合のMSG
	 */
	public static AlertDialog.Builder getRingtoneSuccess(final Context context) {
		// The RingtoneManager type selects both title and message; for example TYPE_RINGTONE gives
		// the title 設定完了 and the message 着信音設定が完了しました.
		return new MutonAlertDialogBuilder(context, RingtoneManager.TYPE_RINGTONE);
	}
	/*
	 * カスタム着信音の設定成功
	 */
	public static AlertDialog.Builder getCustomRingtoneSuccess(final Context context,MutonPeopleListItem ppl) {
		// ppl must not be null, since the public constructor reads ppl.name; a null name is
		// concatenated as the text null.
		return new MutonAlertDialogBuilder(context, ppl);
	}
	/**
	 * 通知音設定に成功した場合のMSG
	 */
	public static AlertDialog.Builder getNotificationSuccess(final Context context) {
		return new MutonAlertDialogBuilder(context, RingtoneManager.TYPE_NOTIFICATION);
	}
	
	/**
	 * アラーム設定に成功した場合のMSG
	 */
	public static AlertDialog.Builder getAlarmSuccess(final Context context) {
		return new MutonAlertDialogBuilder(context, RingtoneManager.TYPE_ALARM);
	}
	
	/**
	 * 会員キャンセルに成功した場合のMSG
	 */
	public static AlertDialog.Builder getCancelMember(final Context context) {
		// Goes through the message-only constructor, so unlike most other notices this dialog has
		// no title.
		return new MutonAlertDialogBuilder(context, "会員解除されました。");
	}
	
	/**
	 * HTTPS接続に失敗した場合のMSG
	 */
	public static AlertDialog.Builder getHttpsFailure(final Context context) {
		return new MutonAlertDialogBuilder(context, "通信エラーが発生しました");
	}
	
	/**
	 * 最新データの一括更新に失敗した場合のMSG
	 */
	public static AlertDialog.Builder getNetworkError(final Context context) {
		return new MutonAlertDialogBuilder(context, "最新情報の取得に失敗しました。 ネットワークに接続されていないか、サーバがメンテナンス中の可能性があります", "通信エラー");
	}
	
	/**
	 * サウンドデータのDLに失敗した場合のMSG
	 */
	public static AlertDialog.Builder getNetworkErrorDownload(final Context context, final DialogInterface.OnClickListener positiveListener) {
		// A null listener picks the constructor whose OK button has no action; otherwise the OK
		// button runs positiveListener.
		if (positiveListener == null){
			return new MutonAlertDialogBuilder(context, "ダウンロードに失敗しました。 ネットワークに接続されていないか、サーバがメンテナンス中の可能性がありますので、時間をおいて再度実行してください", "通信エラー");
		} else {
			return new MutonAlertDialogBuilder(context, "ダウンロードに失敗しました。 ネットワークに接続されていないか、サーバがメンテナンス中の可能性がありますので、時間をおいて再度実行してください", "通信エラー", positiveListener);
		}
	}
	
	/**
	 * サーバとの通信エラーが発生し、アプリを起動できない場合のMSG
	 */
	public static AlertDialog.Builder getNetworkErrorAbort(final Context context, final DialogInterface.OnClickListener listener) {
		// The listener is attached to the only button, OK, so the caller decides what happens once
		// the user acknowledges the error.
		return new MutonAlertDialogBuilder(context, "サーバとの通信に失敗したため起動できません。 ネットワークに接続されていないか、サーバがメンテナンス中の可能性がありますので、時間をおいて再度起動してください", "通信エラー", listener);
	}
	
	/**
	 * サウンド検索で通信エラーが発生した場合のMSG
	 */
	public static AlertDialog.Builder getNetworkErrorSearch(final Context context) {
		return new MutonAlertDialogBuilder(context, "サーバとの通信に失敗しました。ネットワークに接続されていないか、サーバがメンテナンス中の可能性がありますので、時間をおいて再度実行してください", "通信エラー");
	}
	
	/**
	 * サウンド検索ワードが入力されていない場合のMSG
	 */
	public static AlertDialog.Builder getSearchErrorNoInput(final Context context) {
		return new MutonAlertDialogBuilder(context, "検索ワードが入力されていません", "検索エラー");
	}
	
	/**
	 * サウンド検索結果が0件だった場合のMSG
	 */
	public static AlertDialog.Builder getSearchErrorNoSound(final Context context) {
		return new MutonAlertDialogBuilder(context, "お探しの検索条件に一致するサウンドは見つかりませんでした", "検索結果");
	}
	
	/**
	 * お気に入りリストへの登録が完了した場合のMSG
	 */
	public static AlertDialog.Builder getAddFavoriteSuccess(final Context context) {
		return new MutonAlertDialogBuilder(context, "マイページへの登録が完了しました", "登録完了");
	}
	
	/**
	 * お気にいりリストへの登録に失敗した場合のMSG
	 */
	public static AlertDialog.Builder getAddFavoriteFailure(final Context context) {
		return new MutonAlertDialogBuilder(context, "既にマイページに登録があります", "登録エラー");
	}
	
	/**
	 * お気に入りリストの登録数が上限を超え、それ以上登録できない場合のMSG
	 */
	public static AlertDialog.Builder getAddFavoriteCountOver(final Context context, final DialogInterface.OnClickListener listener) {
		// OK has no listener and only closes; the caller's listener is on the negative button
		// labelled マイページへ, so navigation happens from the negative side.
		return new MutonAlertDialogBuilder(context, "マイページから不要なサウンドを削除してください", "登録数オーバー", "OK", null, "マイページへ", listener);
	}
	
	/**
	 * お気にいりリストの個別削除チェックを行わずに削除ボタンを押した場合のMSG
	 */
	public static AlertDialog.Builder getFavoriteNoSelected(final Context context) {
		return new MutonAlertDialogBuilder(context, "サウンドを選択してください", "サウンド未選択");
	}
	
	/**
	 * お気に入りリストからのサウンド削除に成功した場合のMSG
	 */
	public static AlertDialog.Builder getRemoveFavoriteSuccess(final Context context) {
		return new MutonAlertDialogBuilder(context, "お気に入りリストから削除しました", "削除完了");
	}
	
	/**
	 * お気に入りリストからのサウンド設定削除に成功した場合のMSG
	 */
	public static AlertDialog.Builder getRemoveSettingSuccess(final Context context, final DialogInterface.OnClickListener listener) {
		return new MutonAlertDialogBuilder(context, "サウンドを端末から削除しました", "削除完了", listener);
	}
	
	/**
	 * 着信音の設定解除を行う際の確認画面表示のMSG
	 */
	public static AlertDialog.Builder getRemoveSettingConfirm(final Context context, final DialogInterface.OnClickListener listener) {
		// Cancel gets a null listener and only closes, so the caller's listener runs only on OK;
		// the other confirm factories below follow the same pattern.
		return new MutonAlertDialogBuilder(context, "このサウンドは現在端末に設定中です。削除すると、同じ設定項目に他の音を設定するまで音が鳴らなくなりますがよろしいですか？", "確認画面", listener, null);
	}
	
	
	/**
	 * 着信音の設定解除を行う際の確認画面表示のMSG(カスタム着信音用)
	 */
	public static AlertDialog.Builder getRemoveCustomSettingConfirm(final Context context, final DialogInterface.OnClickListener listener) {
		return new MutonAlertDialogBuilder(context, "このサウンドは現在端末に設定中です。削除すると、該当する連絡先の設定に他の音を設定するまで音が鳴らなくなることがありますがよろしいですか？", "確認画面", listener, null);
	}
	
	
	/**
	 * アラーム音の設定解除を行う際の確認画面表示のMSG
	 */
	public static AlertDialog.Builder getRemoveAlermSettingConfirm(final Context context, final DialogInterface.OnClickListener okListener) {
		return new MutonAlertDialogBuilder(context, "このサウンドを現在端末のアラーム音に設定中の場合、設定時刻がきても音が鳴らなくなりますのでご注意ください。", "確認画面", okListener, null);
	}
	
	/**
	 * バージョンアップダイアログ表示のMSG
	 */
	public static AlertDialog.Builder getVersionUpConfirm(final Context context, final DialogInterface.OnClickListener okListener, final DialogInterface.OnClickListener cancelListener) {
		// Passing false as backCtr makes the dialog non-cancelable, so the back key and outside
		// touches do not close it and the user must choose 今すぐ更新 or 後で.
		return new MutonAlertDialogBuilder(context, "新しいバージョンのアプリケーションがあります", "バージョンアップ確認", "今すぐ更新", okListener, "後で", cancelListener, false);
	}
	
	/**
	 * 未登録時の強制キャンセル時の確認ダイアログ表示のMSG
	 */
	public static AlertDialog.Builder getForceCancelConfirm(final Context context, final DialogInterface.OnClickListener okListener) {
		return new MutonAlertDialogBuilder(context, "登録状況を確認できませんでした\nこのまま続けますか？", "登録状況確認", okListener, null);
	}
	/**
	 * アクション再生に対応していない場合のMSG
	 */
	public static AlertDialog.Builder getActionNoSelected(final Context context) {
		return new MutonAlertDialogBuilder(context, "効果音カテゴリ内のサウンドはアクション再生に対応しています","アクション再生非対応");
	}
	/**
	 * 決済番号が入力されていない場合
	 */
	public static AlertDialog.Builder getAccountIdNoInput(final Context context) {
		return new MutonAlertDialogBuilder(context, "決済番号が入力されていません","入力エラー");
	}
	
	/**
	 * Inflates the title layout without a parent and writes title into the view tagged
	 * custom_alert_title; the layout must contain a TextView with that tag, otherwise
	 * findViewWithTag returns null and setText throws.
	 */
	private View getCustomTitle(final Context context, final String title) {
		final LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View titleView = inflater.inflate(R.layout.custom_alert_dialog_title, null);
		final TextView titleText = (TextView) titleView.findViewWithTag("custom_alert_title");
		titleText.setText(title);
		return titleView;
	}
	
	/**
	 * カスタム着信音設定の完了表示
	 */
	public MutonAlertDialogBuilder(final Context context, final MutonPeopleListItem ppl) {
		super(context);
		this.setCustomTitle(getCustomTitle(context, "設定完了"));
		this.setMessage(ppl.name+"さんの設定が完了しました");
		this.setPositiveButton("OK", null);
		// show() creates and displays the dialog while the builder is still being constructed, so
		// the caller already has a visible dialog when the factory returns.
		this.show();
	}

	/**
	 * Used only by the three ringtone-type factories; both texts come from the switches in
	 * getTitle and getMessage.
	 */
	private MutonAlertDialogBuilder(final Context context, final int ringtone_type) {
		super(context);
		this.setCustomTitle(getCustomTitle(context, getTitle(ringtone_type)));
		this.setMessage(getMessage(ringtone_type));
		this.setPositiveButton("OK", null);
		this.show();
	}
	
	private MutonAlertDialogBuilder(final Context context, final String message) {
		super(context);
		// A null title leaves no title area, unlike the other constructors, which each install a
		// custom title view.
		this.setTitle(null);
		this.setMessage(message);
		this.setPositiveButton("OK", null);
		this.show();
	}
	
	private MutonAlertDialogBuilder(final Context context, final String message, final String title) {
		super(context);
		this.setCustomTitle(getCustomTitle(context, title));
		this.setMessage(message);
		this.setPositiveButton("OK", null);
		this.show();
	}
	
	/**
	 * Same as the message-and-title form, except that OK runs listener; passing null gives the
	 * same result as that form.
	 */
	private MutonAlertDialogBuilder(final Context context, final String message, final String title, final DialogInterface.OnClickListener listener) {
		super(context);
		this.setCustomTitle(getCustomTitle(context, title));
		this.setMessage(message);
		this.setPositiveButton("OK", listener);
		this.show();
	}

	/**
	 * Two buttons with fixed labels OK and キャンセル; the dialog closes after either button, after its
	 * listener runs, if one is set.
	 */
	private MutonAlertDialogBuilder(final Context context, final String message, final String title, final DialogInterface.OnClickListener positiveListener, final DialogInterface.OnClickListener negativeListener) {
		super(context);
		this.setCustomTitle(getCustomTitle(context, title));
		this.setMessage(message);
		this.setPositiveButton("OK", positiveListener);
		this.setNegativeButton("キャンセル", negativeListener);
		this.show();
	}
	
	/**
	 * Button labels are supplied by the caller, which lets a factory put a navigation action on
	 * the negative button.
	 */
	private MutonAlertDialogBuilder(final Context context, final String message, final String title, final String positiveButton, final DialogInterface.OnClickListener positiveListener, final String negativeButton, final DialogInterface.OnClickListener negativeListener) {
		super(context);
		this.setCustomTitle(getCustomTitle(context, title));
		this.setMessage(message);
		this.setPositiveButton(positiveButton, positiveListener);
		this.setNegativeButton(negativeButton, negativeListener);
		this.show();
	}
	
	/**
	 * backCtr is a Boolean that is unboxed for setCancelable, so passing null throws
	 * NullPointerException.
	 */
	private MutonAlertDialogBuilder(final Context context, final String message, final String title, final String positiveButton, final DialogInterface.OnClickListener positiveListener, final String negativeButton, final DialogInterface.OnClickListener negativeListener,final Boolean backCtr) {
		super(context);
		this.setCustomTitle(getCustomTitle(context, title));
		this.setMessage(message);
		this.setPositiveButton(positiveButton, positiveListener);
		this.setNegativeButton(negativeButton, negativeListener);
		this.setCancelable(backCtr);
		this.show();
	}
	
	
	// ringtone_type: 1 = 着信音, 2 = 通知音, 4 = アラーム音
	private String getTitle(int ringtone_type) {
		
		// Stays empty for any type other than the three handled, so an unknown type gives a blank
		// title.
		String title = "";
		
		switch (ringtone_type) {
			// Falls through so that ringtone and notification share the title 設定完了, while alarm
			// gets 追加完了.
			case RingtoneManager.TYPE_RINGTONE:
			case RingtoneManager.TYPE_NOTIFICATION:
				title = "設定完了";
				break;
			case RingtoneManager.TYPE_ALARM:
				title = "追加完了";
				break;
			default: break;
		}
		
		return title;
	}
	
	private String getMessage(int ringtone_type) {
		
		// Stays empty for an unhandled type; the alarm message says the sound was added to the
		// alarm list rather than set.
		String message = "";
		
		switch (ringtone_type) {
			case RingtoneManager.TYPE_RINGTONE:
				message = "着信音設定が完了しました";
				break;
			case RingtoneManager.TYPE_NOTIFICATION:
				message = "通知音設定が完了しました";
				break;
			case RingtoneManager.TYPE_ALARM:
				message = "アラーム音リストに追加しました";
				break;
			default: break;
		}
		
		return message;
	}
}
