/*
 * Holds the app state that PropertyUtils loads and saves as one object, as MutonCacheController
 * does. It keeps the cache size list, the membership and setup flags, device info, the chosen
 * sound items and cached server results. By default the user is not a member, and device info and
 * privacy consent are still required. The two sound-item collections are created on first get, so
 * their getters never return null, even for a loaded instance whose field was null.
 */
package com.velverio.ms.cache;

import com.velverio.ms.adapter.MutonSoundListItem;
import com.velverio.ms.xml.tag.Device;
import com.velverio.ms.xml.tag.FreeTrialSoundsResult;
import com.velverio.ms.xml.tag.NewArrivalResult;
import com.velverio.ms.xml.tag.RankingListResult;
import com.velverio.ms.xml.tag.StartSettingsResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MutonProperties implements Serializable {

	/**
	 * A fixed UID keeps earlier saved instances readable after compatible field changes; changing
	 * it makes previously saved properties fail to load.
	 */
	private static final long serialVersionUID = 4968287092195999702L;

	// キャッシュファイルごとのサイズ
	private List<CacheItem> cacheSizeList = new ArrayList<CacheItem>();

	// 認証済みか
	private boolean isMember = false;

	// デバイス情報の取得が必要か
	private boolean needDevice = true;

	// プライバシーポリシーおよび利用規約への同意が必要か
	private boolean needAppPrivacy = true;

	public boolean isNeedAppPrivacy() {
		return needAppPrivacy;
	}

	public void setNeedAppPrivacy(boolean needAppPrivacy) {
		this.needAppPrivacy = needAppPrivacy;
	}

	public boolean isNeedDevice() {
		return needDevice;
	}

	public void setNeedDevice(boolean needDevice) {
		this.needDevice = needDevice;
	}

	// 端末情報
	private Device device;

	public Device getDevice() {
		return device;
	}

	public void setDevice(Device device) {
		this.device = device;
	}

	// 着信音選択状態
	private MutonSoundListItem ringtoneItem;

	public MutonSoundListItem getRingtoneItem() {
		return ringtoneItem;
	}

	public void setRingtoneItem(MutonSoundListItem ringtoneItem) {
		this.ringtoneItem = ringtoneItem;
	}

	// 通知音選択状態
	private MutonSoundListItem notificationItem;

	public MutonSoundListItem getNotificationItem() {
		return notificationItem;
	}

	public void setNotificationItem(MutonSoundListItem notificationItem) {
		this.notificationItem = notificationItem;
	}

	// 個別着信音選択状態
	private MutonSoundListItems customRingtoneItems;

	/**
	 * Creating the collection here also covers instances loaded from older saved data that lack
	 * this field.
	 */
	public MutonSoundListItems getCustomRingtoneItems() {
		if (customRingtoneItems == null) {
			customRingtoneItems = new MutonSoundListItems();
		}
		return customRingtoneItems;
	}

	public void setCustomRingtoneItems(MutonSoundListItems customRingtoneItems) {
		this.customRingtoneItems = customRingtoneItems;
	}

	// アラーム選択状態
	private MutonSoundListItems alarmItems;

	/**
	 * Created on demand like getCustomRingtoneItems, so callers can add to it without a null
	 * check.
	 */
	public MutonSoundListItems getAlarmItems() {
		if (alarmItems == null) {
			alarmItems = new MutonSoundListItems();
		}
		return alarmItems;
	}

	public void setAlarmItems(MutonSoundListItems alarmItems) {
		this.alarmItems = alarmItems;
	}

	// 認証済みか
	public boolean isMember() {
		return isMember;
	}

	public void setMember(boolean isMember) {
		this.isMember = isMember;
	}

	// 開始設定
	private StartSettingsResult startSettingsResult;

	public StartSettingsResult getStartSettingsResult() {
		return startSettingsResult;
	}

	public void setStartSettingsResult(StartSettingsResult startSettingsResult) {
		this.startSettingsResult = startSettingsResult;
	}

	// 新着情報：一覧
	private NewArrivalResult newArrivalResult;

	public NewArrivalResult getNewArrivalResult() {
		return newArrivalResult;
	}

	public void setNewArrivalResult(NewArrivalResult newArrivalResult) {
		this.newArrivalResult = newArrivalResult;
	}

	// ランキング
	private RankingListResult rankingListResult;

	public RankingListResult getRankingListResult() {
		return rankingListResult;
	}

	public void setRankingListResult(RankingListResult rankingListResult) {
		this.rankingListResult = rankingListResult;
	}

	// 無料試聴音源
	private FreeTrialSoundsResult freeTrialSoundsResult;

	public FreeTrialSoundsResult getFreeTrialSoundsResult() {
		return freeTrialSoundsResult;
	}

	public void setFreeTrialSoundsResult(FreeTrialSoundsResult freeTrialSoundsResult) {
		this.freeTrialSoundsResult = freeTrialSoundsResult;
	}

	/**
	 * Returns the live list, not a copy; MutonCacheController changes it in place and then saves
	 * this whole object so the changes persist.
	 */
	public List<CacheItem> getCacheSizeList() {
		return cacheSizeList;
	}

	public void setCacheSizeList(List<CacheItem> cacheSizeList) {
		this.cacheSizeList = cacheSizeList;
	}

}
