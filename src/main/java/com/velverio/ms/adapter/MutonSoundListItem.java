package com.velverio.ms.adapter;

import com.velverio.ms.cache.MutonPeopleListItems;

import java.io.Serializable;

/**
 * One sound entry. Local paths join filePath, fileName and an extension directly; download paths
 * put "/" between the path and the name. The action sound and image names exist only when isAction
 * is true, and are null otherwise.
 */
public class MutonSoundListItem implements Serializable {

	private static final long serialVersionUID = 4781690560186540269L;

	/** ID */
	private String id;
	/** サウンドタイトル */
	private String soundTitle;
	/** 選択状態 */
	private boolean selected;
	/** アクション可否 */
	private boolean isAction;
	/** ファイルパス */
	private String filePath;
	/** 画像ファイルパス */
	private String imageFilePath;
	/** ファイル名 */
	private String fileName;
	/** アクションタイプ */
	private String actionType;
	/** ランキング用入賞順位イメージID */
	private Integer rankImageId;
	/** ランキング用入賞順位イメージID(ピンク) */
	private Integer rankImageIdPink;
	/** URI */
	private String uri;
	/** 登録者リスト */
	private MutonPeopleListItems peopleItems;

	/**
	 * 再生ファイルパスを取得します。
	 *
	 * @return playingSoundFilePath 再生ファイルパス
	 */
	public String getPlayingSoundFileName() {
		// Example: filePath "a" and fileName "b" give "ab.3gp", while the download form gives
		// "a/b.3gp".
		return filePath + fileName + ".3gp";
	}

	/**
	 * アクションサウンドパスを取得します。
	 *
	 * @return actionSoundFilePath 再生アクションファイルパス
	 */
	public String getActionSoundFileName() {
		return isAction ? (filePath + fileName + ".ogg") : null;
	}

	/**
	 * アクション時の表示画像パスを取得します。
	 *
	 * @return actionImageFilePath 表示画像パス
	 */
	public String getActionImageFileName() {
		return isAction ? (imageFilePath + fileName + ".jpg") : null;
	}

	/**
	 * 再生ファイルパス(ダウンロード用)を取得します。
	 *
	 * @return playingSoundFilePath 再生ファイルパス
	 */
	public String getDownloadPlayingSoundFileName() {
		return filePath + "/" + fileName + ".3gp";
	}

	/**
	 * アクションサウンドパス(ダウンロード用)を取得します。
	 *
	 * @return actionSoundFilePath 再生アクションファイルパス
	 */
	public String getDownloadActionSoundFileName() {
		return isAction ? (filePath + "/" + fileName + ".ogg") : null;
	}

	/**
	 * アクション時の表示画像パス(ダウンロード用)を取得します。
	 *
	 * @return actionImageFilePath 表示画像パス
	 */
	public String getDownloadActionImageFileName() {
		return isAction ? (imageFilePath + "/" + fileName + ".jpg") : null;
	}

	/**
	 * IDを取得します。
	 *
	 * @return id ID
	 */
	public String getId() {
		return id;
	}

	/**
	 * IDを設定します。
	 *
	 * @param id
	 *            ID
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * ランキング用入賞イメージIDを取得します。
	 *
	 * @return rankImageId ランキング用入賞イメージID
	 */
	public int getRankImageId() {
		// Unboxes rankImageId, so call it only when isRanking() is true; otherwise it throws.
		return rankImageId;
	}

	/**
	 * ランキング用入賞イメージIDを設定します。
	 *
	 * @param rankImageId
	 *            ランキング用入賞イメージID
	 */
	public void setRankImageId(int rankImageId) {
		this.rankImageId = rankImageId;
	}

	/**
	 * ランキング用入賞イメージIDをクリアします。
	 */
	public void clearRankImageId() {
		this.rankImageId = null;
	}

	/**
	 * ランキング対象設定を取得します。
	 *
	 * @return isRankingTarget ランキング対象設定
	 */
	public boolean isRanking() {
		// A row counts as ranking exactly when it has a rank image id, and clearRankImageId turns
		// that off.
		return rankImageId != null;
	}

	public boolean isAction() {
		return isAction;
	}

	public void setAction(boolean isAction) {
		this.isAction = isAction;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getImageFilePath() {
		return imageFilePath;
	}

	public void setImageFilePath(String imageFilePath) {
		this.imageFilePath = imageFilePath;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getActionType() {
		return actionType;
	}

	public void setActionType(String actionType) {
		this.actionType = actionType;
	}

	/**
	 * サウンドタイトルを取得します。
	 *
	 * @return soundTitle サウンドタイトル
	 */
	public String getSoundTitle() {
		return soundTitle;
	}

	/**
	 * サウンドタイトルを設定します。
	 *
	 * @param soundTitle
	 *            サウンドタイトル
	 */
	public void setSoundTitle(String soundTitle) {
		this.soundTitle = soundTitle;
	}

	/**
	 * 選択状態を取得します。
	 *
	 * @return selected 選択状態
	 */
	public boolean isSelected() {
		return selected;
	}

	/**
	 * 選択状態を設定します。
	 *
	 * @param selected
	 *            選択状態
	 */
	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * URIを取得します。
	 *
	 * @return uri URI
	 */
	public String getUri() {
		return uri;
	}

	/**
	 * URIを設定します。
	 *
	 * @param uri
	 *            URI
	 */
	public void setUri(String uri) {
		this.uri = uri;
	}

	/**
	 * 登録者リストを取得します。
	 *
	 * @return peopleItems 登録者リスト
	 */
	public MutonPeopleListItems getPeopleItems() {
		// Created on first access, so this getter never returns null.
		if (peopleItems == null) {
			peopleItems = new MutonPeopleListItems();
		}
		return peopleItems;
	}

	/**
	 * 登録者リストを設定します。
	 *
	 * @param peopleItems
	 *            登録者リスト
	 */
	public void setPeopleItems(MutonPeopleListItems peopleItems) {
		this.peopleItems = peopleItems;
	}

	/**
	 * ランキング用入賞順位イメージID(ピンク)を取得します。
	 *
	 * @return rankImageIdPink
	 */
	public Integer getRankImageIdPink() {
		// Returned boxed and may be null. The adapter unboxes it for selected ranking rows, so it
		// must be set whenever rankImageId is.
		return rankImageIdPink;
	}

	/**
	 * ランキング用入賞順位イメージID(ピンク)を設定します。
	 *
	 * @param rankImageIdPink
	 *            ランキング用入賞順位イメージID(ピンク)
	 */
	public void setRankImageIdPink(Integer rankImageIdPink) {
		this.rankImageIdPink = rankImageIdPink;
	}
}
