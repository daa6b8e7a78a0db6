/*
 * Holds the fixed texts shown in progress dialogs while processing, while talking to the server,
 * while updating data after a response and while downloading sounds.
 */
package com.velverio.ms.util;

public class MutonConstants {
	/**
	 * ProgressDialog のデフォルトメッセージ
	 */
	public static final CharSequence PROGRESS_DIALOG_MESSAGE_DEFAULT = "処理中です...　　　　　　";
	/**
	 * サーバ通信時のProgressDialog表示メッセージ
	 */
	public static final CharSequence PROGRESS_DIALOG_MESSAGE_REQUEST = "サーバ通信中です...　　　";
	/**
	 * 通信が終わった後のProgressDialog表示メッセージ
	 */
	public static final CharSequence PROGRESS_DIALOG_MESSAGE_RESPONSE = "データを更新中です...";
	/**
	 * サウンドのダウンロード時のProgressDialog表示メッセージ
	 */
	public static final CharSequence PROGRESS_DIALOG_MESSAGE_DOWNLOAD = "ダウンロードしています...";
	
	/**
	 * The private constructor prevents instantiation, since the class only holds constants.
	 */
	private MutonConstants() { }
}
