/*
 * Downloads files into app-private storage, skipping the download when a file of that name already
 * exists under the activity's data path. getFile also records each sound download's size in the
 * CacheItem list of the persisted MutonProperties. When the recorded total passes 30720000 it
 * deletes the oldest files first, then saves the properties back. Category images are looked up as
 * bundled drawables, then in the cache, then on the server. excludeCache removes an entry from the
 * size list without deleting its file, so that file is no longer counted or evicted.
 */
package com.velverio.ms.cache;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.FrameLayout;

import com.nortemex.android.framework.exception.FrameworkSystemException;
import com.nortemex.android.framework.http.RequestParamsBuilder;
import com.velverio.ms.action.CommonActions;
import com.velverio.ms.activity.base.MutonBaseActivity;
import com.velverio.ms.adapter.MutonSoundListItem;
import com.velverio.ms.util.MutonApi;
import com.velverio.ms.util.PropertyUtils;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

public class MutonCacheController {

	public static boolean existsCache(String fileName) {
		File file = new File(fileName);
		return file.exists();
	}

	/**
	 * The size list is oldest-first: new entries are appended at the end and eviction takes index
	 * 0, so the first entries are the earliest downloads.
	 */
	public static void getFile(MutonBaseActivity activity, RequestParamsBuilder paramsBuilder, String fileName) {

		if (existsCache(activity.getDataPath() + fileName)) {
			Log.i("from cache", fileName);
			return;
		}

		int size = CommonActions.download(MutonApi.DownloadResult, paramsBuilder, activity.openFileOutput(fileName));
		CacheItem cacheItem = new CacheItem(fileName, size);
		MutonProperties mutonProperties = PropertyUtils.loadProperties(activity);
		List<CacheItem> list = mutonProperties.getCacheSizeList();

		int cacheSize = size;
		for (CacheItem cache : list) {
			cacheSize = cacheSize + cache.getSize();
		}
		Log.i("before cache size", Integer.toString(cacheSize));

		// Example: 30,000,000 already recorded plus a new 1,000,000 gives 31,000,000, over by
		// 280,000. If the first entry is 500,000 it is deleted, sizeOver turns negative and the
		// loop stops at 30,500,000. The loop also stops once the list is empty, even if the total
		// is still over.
		if (cacheSize > 30720000) {
			int sizeOver = cacheSize - 30720000;
			Log.i("over cache size", Integer.toString(sizeOver));
			while (sizeOver > 0 && list.size() != 0) {
				CacheItem deleteItem = list.get(0);
				activity.deleteFile(deleteItem.getFilePath());
				sizeOver = sizeOver - deleteItem.getSize();
				cacheSize = cacheSize - deleteItem.getSize();
				Log.i("delete cache file", deleteItem.getFilePath());
				Log.i("delete cache file size", Integer.toString(deleteItem.getSize()));
				list.remove(0);
			}
		}

		// The new entry is appended only after eviction, so the file just downloaded is never
		// among those deleted.
		list.add(cacheItem);

		Log.i("after cache size", Integer.toString(cacheSize));

		PropertyUtils.saveProperties(activity, mutonProperties);
	}

	/**
	 * The input stream is not closed here, so the descriptor is still open when it is returned;
	 * both kinds of open failure are rethrown as FrameworkSystemException.
	 */
	public static FileDescriptor getLocalFile(MutonBaseActivity activity, String fileName) {
		FileDescriptor fd;
		try {
			FileInputStream fileInputStream = activity.openFileInput(fileName);
			fd = fileInputStream.getFD();
		} catch (FileNotFoundException e) {
			throw new FrameworkSystemException(e);
		} catch (IOException e) {
			throw new FrameworkSystemException(e);
		}
		return fd;
	}

	/**
	 * Image downloads are not added to the size list, so they never count toward the limit and are
	 * never evicted.
	 */
	public static void getImageFile(MutonBaseActivity activity, RequestParamsBuilder paramsBuilder, String fileName) {
		if (existsCache(activity.getDataPath() + fileName)) {
			Log.i("from cache", fileName);
			return;
		}
		CommonActions.download(MutonApi.DownloadImageResult, paramsBuilder, activity.openFileOutput(fileName));
	}

	/**
	 * The resource name is the text before the first dot, e.g. "cat01.png" gives "cat01"; a
	 * nonzero id means a bundled drawable exists and nothing is downloaded.
	 */
	public static void saveCategoryImageFile(MutonBaseActivity activity, RequestParamsBuilder paramsBuilder, String fileName) {
		String[] fileNames = fileName.split("\\.");
		int resId = activity.getResources().getIdentifier(fileNames[0], "drawable", activity.getPackageName());
		if (resId != 0) {
			Log.i("set category image from res", fileName);
			return;
		}

		if (!existsCache(activity.getDataPath() + fileName)) {
			Log.i("set category image from server", fileName);
			paramsBuilder.add("fileName", fileName);
			CommonActions.download(MutonApi.DownloadCategoryImageResult, paramsBuilder, activity.openFileOutput(fileName));
		} else {
			Log.i("set category image from cache", fileName);
		}
	}

	/**
	 * Uses the same lookup order as saveCategoryImageFile and also sets the frame's foreground,
	 * from the resource or else from the stored file.
	 */
	public static void setCategoryImageFile(MutonBaseActivity activity, RequestParamsBuilder paramsBuilder, String fileName, FrameLayout frameLayout) {
		String[] fileNames = fileName.split("\\.");
		int resId = activity.getResources().getIdentifier(fileNames[0], "drawable", activity.getPackageName());
		if (resId != 0) {
			Log.i("set category image from res", fileName);
			frameLayout.setForeground(activity.getResources().getDrawable(resId));
			return;
		}

		if (!existsCache(activity.getDataPath() + fileName)) {
			Log.i("set category image from server", fileName);
			paramsBuilder.add("fileName", fileName);
			CommonActions.download(MutonApi.DownloadCategoryImageResult, paramsBuilder, activity.openFileOutput(fileName));
		} else {
			Log.i("set category image from cache", fileName);
		}
		frameLayout.setForeground(Drawable.createFromPath(activity.getDataPath() + fileName));
	}

	/**
	 * The entry is matched by the playing sound's file name. The loop breaks right after the
	 * removal, so iteration never continues over the changed list. Properties are saved only when
	 * a match is found.
	 */
	public static void excludeCache(MutonBaseActivity activity, MutonSoundListItem soundListItem) {
		Log.i("exclude from cache", "START.");

		MutonProperties mutonProperties = PropertyUtils.loadProperties(activity);
		List<CacheItem> list = mutonProperties.getCacheSizeList();
		for (CacheItem cacheItem : list) {
			if (cacheItem.getFilePath().equals(soundListItem.getPlayingSoundFileName())) {
				Log.i("exclude from cache", soundListItem.getPlayingSoundFileName());
				list.remove(cacheItem);
				PropertyUtils.saveProperties(activity, mutonProperties);
				break;
			}
		}

		Log.i("exclude from cache", "END.");
	}

}
