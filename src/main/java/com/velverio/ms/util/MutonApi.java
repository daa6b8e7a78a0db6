/*
 * Lists the Mu-ton API endpoints as enum constants, each holding a path that starts with a slash
 * and has no scheme or host; getUri returns it unchanged. Only AcceptMemberResult carries a fixed
 * query string in its path.
 */
package com.velverio.ms.util;

/**
 * Mu-tonAPIのエンド・ポイントのリスト。<br/>
 *
 */
public enum MutonApi {
	/** 起動時処理 */
	StartSettingsResult("/mu-ton/api/android/start_settings"),
	/** ランキングリスト */
	RankingListResult("/mu-ton/api/android/ranking_list"),
	/** 新着リスト */
	NewArrivalResult("/mu-ton/api/android/new_arrival"),
	/** サウンド検索結果 */
	SoundSearchResult("/mu-ton/api/android/sound_search"),
	/** 無料サウンドリスト */
	FreeTrialSoundsResult("/mu-ton/api/android/free_trial_sounds"),
	/** カテゴリ・検索 */
	CategorySearchResult("/mu-ton/api/android/category_search"),
	/** ダウンロード許可 */
	DownloadAllowResult("/mu-ton/api/android/download_allow"),
	/** サウンドのダウンロード */
	DownloadResult("/mu-ton/api/android/download_sound"),
	/** 設定完了処理 */
	SettingComplete("/mu-ton/api/android/setting_complete"),
	/** 画像のダウンロード */
	DownloadImageResult ("/mu-ton/api/android/download_image"),
	/** カテゴリ画像のダウンロード */
	DownloadCategoryImageResult ("/mu-ton/api/android/download_category_image"),
	/** 会員登録処理 */
	AcceptMemberResult ("/mu-ton/api/android/accept_member?aa=b"),
	/** 会員キャンセル処理 */
	CancelPaymentResult ("/mu-ton/api/android/cancel_payment"),
	/**
	 * The lone semicolon ends the constant list so the field and constructor can follow.
	 */
	;
	
	/**
	 * Set once per constant by the constructor and never changed.
	 */
	private final String uri;
	private MutonApi(final String uri) {
		this.uri = uri;
	}
	public final String getUri() {
		return this.uri;
	}
}
