/*
 * Lets the app's sound files act as the system ringtone, notification sound, alarm sound, or one
 * contact's ringtone. The path is the app data path plus the item's playing file name, and the
 * MediaStore internal audio table is searched by that path. Each set method inserts a row for the
 * path or flags the existing row, points RingtoneManager or a contact row at it, sends a
 * completion request, and shows a success dialog. The remove methods clear those flags. Before
 * deleting a file, the delete methods check the MutonProperties slots and the saved favorites, so
 * a file still in use elsewhere stays on disk.
 */
package com.velverio.ms.util;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.velverio.ms.activity.base.MutonBaseActivity;
import com.velverio.ms.adapter.MutonPeopleListItem;
import com.velverio.ms.adapter.MutonSoundListItem;
import com.velverio.ms.adapter.MyCompatible;
import com.velverio.ms.cache.MutonProperties;
import com.velverio.ms.cache.MutonSoundListItems;
import com.velverio.ms.http.MutonHttpClient;

/**
 * Holds no state of its own. Data lives in MediaStore, the contacts provider, RingtoneManager
 * defaults, and PropertyUtils storage.
 */
public class MutonSoundSettingUtils {

	/**
	 * Returns whatever the system default ringtone currently is, which may be a sound from any
	 * app.
	 */
	public static Uri getRingtoneUri(Activity context){
		return RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE);
	}
	
	public static Uri getNotificationUri(Activity context){
		return RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION);
	}
	
	/**
	 * Clears IS_RINGTONE on the item's row, subject to existsOtherRingtone, and then sets the
	 * system default ringtone to Uri.EMPTY. The default is blanked even when the row flag was
	 * kept.
	 */
	public static void removeActualRingtone(MutonBaseActivity context, MutonSoundListItem item){
		removeRingtoneUri(context, item);
		RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, Uri.EMPTY);
	}
	
	/**
	 * Finds the item's MediaStore row by its full path and clears IS_RINGTONE. This happens only
	 * when a row exists and existsOtherRingtone reports fewer than two uses. For example, an item
	 * that is both the default ringtone and one contact's ringtone counts 2, so its flag stays.
	 */
	public static void removeRingtoneUri(MutonBaseActivity context, MutonSoundListItem item){
		Uri mediaUri = MediaStore.Audio.Media.INTERNAL_CONTENT_URI;
		String where= MediaStore.MediaColumns.DATA + " = ?";
		String[] args={
			context.getDataPath()+item.getPlayingSoundFileName()
			};
		Cursor c=null;
		try{
			// On API 14 and up the query goes straight through the content resolver. Below that,
			// managedQuery ties the cursor to the activity. If the direct query throws,
			// managedQuery is tried as a fallback.
			if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				Log.d("sdk version check","over 4.0");
				c = context.getContentResolver().query(mediaUri, null, where, args, null);
			}else{
				Log.d("sdk version check","under 4.0");
				c = context.managedQuery(mediaUri, null, where, args, null);
			}
		}catch(Exception e){
			Log.d("sdk version check",e.toString());
			c = context.managedQuery(mediaUri, null, where, args, null);
		}

		// getMediaId yields -1 when no row has this path, otherwise the first matching row's _ID.
		int id=getMediaId(c);
		ContentValues values= new ContentValues();
		if(!(id<0) && !existsOtherRingtone(context,item)){
			// The row URI is the internal audio content URI with the id appended. For example, id
			// 42 gives that URI followed by "/42".
			Uri uri=Uri.parse(MediaStore.Audio.Media.INTERNAL_CONTENT_URI+"/"+String.valueOf(id));
			values.put(MediaStore.Audio.Media.IS_RINGTONE, "0");
			context.getContentResolver().update(uri, values, null, null);
		}
		c.close();
	}
	
	/**
	 * Deletes the file from app private storage only when no slot still uses the item. The id is
	 * checked against the custom ringtone list, the notification slot, the alarm list and the
	 * saved favorites; the ringtone slot itself is not checked. Returns true when deleteFile was
	 * called; the result of deleteFile is not examined.
	 */
	public static boolean deleteRingtoneSoundFile(MutonBaseActivity context, MutonProperties prop, MutonSoundListItem item){
		boolean ret = false;
		MutonSoundListItem notifi = prop.getNotificationItem();
		MutonSoundListItems customList = prop.getCustomRingtoneItems();
		MutonSoundListItems alarmList = prop.getAlarmItems();
		MutonSoundListItems favList = PropertyUtils.loadFavorites(context);
		// Despite its name, isDelete set to true means another use was found and the file must be
		// kept.
		boolean isDelete = false;
		String id = item.getId();
		if(customList!=null){
			for(MutonSoundListItem i : customList.getList()){
				if(i.getId().equals(id)){
					isDelete = true;
				}
			}
		}
		if(notifi!=null && notifi.getId().equals(id)){
			isDelete = true;
		}
		if(alarmList!=null){
			for(MutonSoundListItem i : alarmList.getList()){
				if(i.getId().equals(id)){
					isDelete = true;
				}
			}
		}
		if(favList!=null){
			for(MutonSoundListItem i : favList.getList()){
				if(i.getId().equals(id)){
					isDelete = true;
				}
			}
		}
		// The deleteFile call takes only the file name, the same name that is joined with
		// getDataPath to form the MediaStore path.
		if(!isDelete){
			// delete sound file
    		Log.i("delete sound file",item.getPlayingSoundFileName());
    		context.deleteFile(item.getPlayingSoundFileName());
    		ret = true;
		}
		// remove contentResolver
		removeRingtoneUri(context, item);
		return ret;
	}
	
	/**
	 * Clears IS_RINGTONE on the item's row unless existsOtherRingtone finds two or more uses. It
	 * then empties the custom ringtone column for each contact recorded in the item's people list.
	 * That list is filled by setCustomRingtone.
	 */
	public static void removeCustomRingtone(MutonBaseActivity context, MutonSoundListItem item){
		Uri mediaUri = MediaStore.Audio.Media.INTERNAL_CONTENT_URI;
		String where= MediaStore.MediaColumns.DATA + " = ?";
		String[] args={
			context.getDataPath()+item.getPlayingSoundFileName()
			};
		Cursor c=null;
		try{
			if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				Log.d("sdk version check","over 4.0");
				c = context.getContentResolver().query(mediaUri, null, where, args, null);
			}else{
				Log.d("sdk version check","under 4.0");
				c = context.managedQuery(mediaUri, null, where, args, null);
			}
		}catch(Exception e){
			Log.d("sdk version check",e.toString());
			c = context.managedQuery(mediaUri, null, where, args, null);
		}

		int id=getMediaId(c);
		ContentValues values= new ContentValues();
		Uri uri=Uri.parse(MediaStore.Audio.Media.INTERNAL_CONTENT_URI+"/"+String.valueOf(id));
		if(!existsOtherRingtone(context,item)){
			values.put(MediaStore.Audio.Media.IS_RINGTONE, "0");
			context.getContentResolver().update(uri, values, null, null);
		}
		c.close();
		// Update People
		MyCompatible compatible= new MyCompatible();
		Uri CONTENT_URI = compatible.getContentUri();
		String CUSTOM_RINGTONE = compatible.getCustomRingtoneUri();

		ContentValues values2 = new ContentValues();
		values2.put(CUSTOM_RINGTONE , "");
		where = "_id = ?";
		
		for(MutonPeopleListItem i : item.getPeopleItems().getList()){
			args=new String[]{i.id};
			context.getContentResolver().update(CONTENT_URI,values2,where,args);
		}
	}
	
	/**
	 * Uses the same keep rule as the other delete methods, but checks the ringtone slot,
	 * notification slot, alarm list and favorites rather than the custom list. It has no return
	 * value. removeCustomRingtone runs either way, so the contacts are reset even when the file is
	 * kept.
	 */
	public static void deleteCustomRingtoneSoundFile(MutonBaseActivity context, MutonProperties prop, MutonSoundListItem item){
		MutonSoundListItem ringtone = prop.getRingtoneItem();
		MutonSoundListItem notifi = prop.getNotificationItem();
		MutonSoundListItems alarmList = prop.getAlarmItems();
		MutonSoundListItems favList = PropertyUtils.loadFavorites(context);
		boolean isDelete = false;
		String id = item.getId();
		if(ringtone!=null && ringtone.getId().equals(id)){
			isDelete = true;
		}
		if(notifi!=null && notifi.getId().equals(id)){
			isDelete = true;
		}
		if(alarmList!=null){
			for(MutonSoundListItem i : alarmList.getList()){
				if(i.getId().equals(id)){
					isDelete = true;
				}
			}
		}
		if(favList!=null){
			for(MutonSoundListItem i : favList.getList()){
				if(i.getId().equals(id)){
					isDelete = true;
				}
			}
		}
		if(!isDelete){
			// delete sound file
    		Log.i("delete sound file",item.getPlayingSoundFileName());
    		context.deleteFile(item.getPlayingSoundFileName());
		}
		// remove contentResolver
		removeCustomRingtone(context, item);
	}
	
	/**
	 * Clears IS_NOTIFICATION on the item's row and then sets the system default notification sound
	 * to Uri.EMPTY.
	 */
	public static void removeActualNotification(MutonBaseActivity context, MutonSoundListItem item){
		removeNotificationUri(context, item);
		RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION, Uri.EMPTY);
	}
	
	/**
	 * Unlike the ringtone variant, there is no existsOtherRingtone check: the IS_NOTIFICATION flag
	 * is cleared whenever a row matches the path.
	 */
	public static void removeNotificationUri(MutonBaseActivity context, MutonSoundListItem item){
		Uri mediaUri = MediaStore.Audio.Media.INTERNAL_CONTENT_URI;
		String where= MediaStore.MediaColumns.DATA + " = ?";
		String[] args={
			context.getDataPath()+item.getPlayingSoundFileName()
			};
		Cursor c=null;
		try{
			if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				Log.d("sdk version check","over 4.0");
				c = context.getContentResolver().query(mediaUri, null, where, args, null);
			}else{
				Log.d("sdk version check","under 4.0");
				c = context.managedQuery(mediaUri, null, where, args, null);
			}
		}catch(Exception e){
			Log.d("sdk version check",e.toString());
			c = context.managedQuery(mediaUri, null, where, args, null);
		}

		int id=getMediaId(c);
		ContentValues values= new ContentValues();
		if(!(id<0)){
			Uri uri=Uri.parse(MediaStore.Audio.Media.INTERNAL_CONTENT_URI+"/"+String.valueOf(id));
			values.put(MediaStore.Audio.Media.IS_NOTIFICATION, "0");
			context.getContentResolver().update(uri, values, null, null);
		}
		c.close();
	}
	
	/**
	 * Keeps the file if the item's id appears in the ringtone slot, the custom list, the alarm
	 * list or favorites. Returns true only when deleteFile was called. The notification flag is
	 * cleared in both cases.
	 */
	public static boolean deleteNotificationSoundFile(MutonBaseActivity context, MutonProperties prop, MutonSoundListItem item){
		boolean ret = false;
		MutonSoundListItem ringtone = prop.getRingtoneItem();
		MutonSoundListItems customList = prop.getCustomRingtoneItems();
		MutonSoundListItems alarmList = prop.getAlarmItems();
		MutonSoundListItems favList = PropertyUtils.loadFavorites(context);
		boolean isDelete = false;
		String id = item.getId();
		if(ringtone!=null && ringtone.getId().equals(id)){
			isDelete = true;
		}
		if(customList!=null){
			for(MutonSoundListItem i : customList.getList()){
				if(i.getId().equals(id)){
					isDelete = true;
				}
			}
		}
		if(alarmList!=null){
			for(MutonSoundListItem i : alarmList.getList()){
				if(i.getId().equals(id)){
					isDelete = true;
				}
			}
		}
		if(favList!=null){
			for(MutonSoundListItem i : favList.getList()){
				if(i.getId().equals(id)){
					isDelete = true;
				}
			}
		}
		if(!isDelete){
			// delete sound file
    		Log.i("delete sound file",item.getPlayingSoundFileName());
    		context.deleteFile(item.getPlayingSoundFileName());
    		ret = true;
		}
		// remove contentResolver
		removeNotificationUri(context, item);
		return ret;
	}

	/**
	 * Clears IS_ALARM whenever a row matches the item's path. A missing row (id -1) skips the
	 * update.
	 */
	public static void removeAlarm(MutonBaseActivity context, MutonSoundListItem item){
		Uri mediaUri = MediaStore.Audio.Media.INTERNAL_CONTENT_URI;
		String where= MediaStore.MediaColumns.DATA + " = ?";
		String[] args={
			context.getDataPath()+item.getPlayingSoundFileName()
			};
		Cursor c=null;
		try{
			if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				Log.d("sdk version check","over 4.0");
				c = context.getContentResolver().query(mediaUri, null, where, args, null);
			}else{
				Log.d("sdk version check","under 4.0");
				c = context.managedQuery(mediaUri, null, where, args, null);
			}
		}catch(Exception e){
			Log.d("sdk version check",e.toString());
			c = context.managedQuery(mediaUri, null, where, args, null);
		}

		int id=getMediaId(c);
		ContentValues values= new ContentValues();
		if(!(id<0)){
			Uri uri=Uri.parse(MediaStore.Audio.Media.INTERNAL_CONTENT_URI+"/"+String.valueOf(id));
			values.put(MediaStore.Audio.Media.IS_ALARM, "0");
			context.getContentResolver().update(uri, values, null, null);
		}
		c.close();
	}
	
	/**
	 * Checks the ringtone slot, custom list, notification slot and favorites, but not the alarm
	 * list. Deletes the file only when none of them hold the id, then clears the alarm flag either
	 * way. It has no return value.
	 */
	public static void deleteAlermSoundFile(MutonBaseActivity context, MutonProperties prop, MutonSoundListItem item){
		MutonSoundListItem ringtone = prop.getRingtoneItem();
		MutonSoundListItem notifi = prop.getNotificationItem();
		MutonSoundListItems customList = prop.getCustomRingtoneItems();
		MutonSoundListItems favList = PropertyUtils.loadFavorites(context);
		boolean isDelete = false;
		String id = item.getId();
		if(ringtone!=null && ringtone.getId().equals(id)){
			isDelete = true;
		}
		if(customList!=null){
			for(MutonSoundListItem i : customList.getList()){
				if(i.getId().equals(id)){
					isDelete = true;
				}
			}
		}
		if(notifi!=null && notifi.getId().equals(id)){
			isDelete = true;
		}
		if(favList!=null){
			for(MutonSoundListItem i : favList.getList()){
				if(i.getId().equals(id)){
					isDelete = true;
				}
			}
		}
		if(!isDelete){
			// delete sound file
    		Log.i("delete sound file",item.getPlayingSoundFileName());
    		context.deleteFile(item.getPlayingSoundFileName());
		}
		// remove contentResolver
		removeAlarm(context, item);
	}

	/**
	 * Registers the item's file as a ringtone in MediaStore and makes it the system default
	 * ringtone. Returns the row URI as a string, or null when the insert returns no URI. In the
	 * null case no default is set, no request is sent and no dialog is shown.
	 */
	public static String setRingtone(MutonBaseActivity context, MutonSoundListItem item)
	{
		Uri mediaUri = MediaStore.Audio.Media.INTERNAL_CONTENT_URI;
		String where= MediaStore.MediaColumns.DATA + " = ?";
		String[] args={
			context.getDataPath()+item.getPlayingSoundFileName()
			};
		Cursor c=null;
		try{
			if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				Log.d("sdk version check","over 4.0");
				c = context.getContentResolver().query(mediaUri, null, where, args, null);
			}else{
				Log.d("sdk version check","under 4.0");
				c = context.managedQuery(mediaUri, null, where, args, null);
			}
		}catch(Exception e){
			Log.d("sdk version check",e.toString());
			c = context.managedQuery(mediaUri, null, where, args, null);
		}

		int id=getMediaId(c);
		ContentValues values= new ContentValues();
		Uri uri = null;
		// When no row has this path, a new one is inserted with the path, the title as both
		// display name and title, a generic audio MIME type, an empty SIZE, and IS_RINGTONE set to
		// 1. insert returns the new row's URI.
		if(id<0){
			values.put(MediaStore.MediaColumns.DATA, context.getDataPath()+item.getPlayingSoundFileName());
			values.put(MediaStore.MediaColumns.DISPLAY_NAME, item.getSoundTitle());
			values.put(MediaStore.MediaColumns.SIZE, "");
			values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
			values.put(MediaStore.Audio.Media.TITLE, item.getSoundTitle());
			values.put(MediaStore.Audio.Media.IS_RINGTONE, "1");
			uri=context.getContentResolver().insert(MediaStore.Audio.Media.INTERNAL_CONTENT_URI,values);
		}else{
			uri=Uri.parse(MediaStore.Audio.Media.INTERNAL_CONTENT_URI+"/"+String.valueOf(id));
			values.put(MediaStore.Audio.Media.IS_RINGTONE, "1");
			context.getContentResolver().update(uri, values, null, null);
		}
		c.close();
		if(uri==null){
			return null;
		}
		// The completion request carries the sound id and a fixed settings label. The label
		// differs for each of the four set methods, so the server can tell which setting was
		// applied.
		RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, uri);
		MutonHttpClient.sendRequest(MutonApi.SettingComplete,
			context.getBuilder().add("soundid", item.getId())
				.add("settings", "\u7740\u4fe1\u97f3"));
		MutonAlertDialogBuilder.getRingtoneSuccess(context);
		return uri.toString();
	}

	/**
	 * Registers the row exactly as setRingtone does, including IS_RINGTONE, but leaves the system
	 * default untouched. Instead it writes the row URI into one contact's custom ringtone column.
	 * The contact is added to the item's people list unless existsItem already finds it, which
	 * keeps the list free of duplicates for removeCustomRingtone to walk.
	 */
	public static String setCustomRingtone(MutonBaseActivity context, MutonSoundListItem item, MutonPeopleListItem people)
	{
		Uri mediaUri = MediaStore.Audio.Media.INTERNAL_CONTENT_URI;
		String where= MediaStore.MediaColumns.DATA + " = ?";
		String[] args={
			context.getDataPath()+item.getPlayingSoundFileName()
			};
		Cursor c=null;
		try{
			if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				Log.d("sdk version check","over 4.0");
				c = context.getContentResolver().query(mediaUri, null, where, args, null);
			}else{
				Log.d("sdk version check","under 4.0");
				c = context.managedQuery(mediaUri, null, where, args, null);
			}
		}catch(Exception e){
			Log.d("sdk version check",e.toString());
			c = context.managedQuery(mediaUri, null, where, args, null);
		}

		int id=getMediaId(c);
		ContentValues values= new ContentValues();
		Uri uri = null;
		if(id<0){
			values.put(MediaStore.MediaColumns.DATA, context.getDataPath()+item.getPlayingSoundFileName());
			values.put(MediaStore.MediaColumns.DISPLAY_NAME, item.getSoundTitle());
			values.put(MediaStore.MediaColumns.SIZE, "");
			values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
			values.put(MediaStore.Audio.Media.TITLE, item.getSoundTitle());
			values.put(MediaStore.Audio.Media.IS_RINGTONE, "1");
			uri=context.getContentResolver().insert(MediaStore.Audio.Media.INTERNAL_CONTENT_URI,values);
		}else{
			uri=Uri.parse(MediaStore.Audio.Media.INTERNAL_CONTENT_URI+"/"+String.valueOf(id));
			values.put(MediaStore.Audio.Media.IS_RINGTONE, "1");
			context.getContentResolver().update(uri, values, null, null);
		}
		c.close();
		if(uri==null){
			return null;
		}
		MyCompatible compatible= new MyCompatible();
		Uri CONTENT_URI = compatible.getContentUri();
		String CUSTOM_RINGTONE = compatible.getCustomRingtoneUri();

		ContentValues values2 = new ContentValues();
		values2.put( CUSTOM_RINGTONE , uri.toString());
		where = "_id = ?";
		args=new String[]{people.id};
		context.getContentResolver().update(CONTENT_URI,values2,where,args);
		
		if(!item.getPeopleItems().existsItem(people))
			item.getPeopleItems().add(people);
		
		MutonHttpClient.sendRequest(MutonApi.SettingComplete,
				context.getBuilder().add("soundid", item.getId())
					.add("settings", "\u500b\u5225\u7740\u4fe1\u97f3"));
		MutonAlertDialogBuilder.getCustomRingtoneSuccess(context, people);
		return uri.toString();
	}
	
	/**
	 * Follows the same flow as setRingtone, but uses IS_NOTIFICATION on the row and
	 * TYPE_NOTIFICATION for the system default. Returns null if the insert yields no URI.
	 */
	public static String setNotification(MutonBaseActivity context, MutonSoundListItem item)
	{
		Uri mediaUri = MediaStore.Audio.Media.INTERNAL_CONTENT_URI;
		String where= MediaStore.MediaColumns.DATA + " = ?";
		String[] args={
			context.getDataPath()+item.getPlayingSoundFileName()
			};
		Cursor c=null;
		try{
			if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				Log.d("sdk version check","over 4.0");
				c = context.getContentResolver().query(mediaUri, null, where, args, null);
			}else{
				Log.d("sdk version check","under 4.0");
				c = context.managedQuery(mediaUri, null, where, args, null);
			}
		}catch(Exception e){
			Log.d("sdk version check",e.toString());
			c = context.managedQuery(mediaUri, null, where, args, null);
		}

		int id=getMediaId(c);
		ContentValues values= new ContentValues();
		Uri uri = null;
		if(id<0){
			values.put(MediaStore.MediaColumns.DATA, context.getDataPath()+item.getPlayingSoundFileName());
			values.put(MediaStore.MediaColumns.DISPLAY_NAME, item.getSoundTitle());
			values.put(MediaStore.MediaColumns.SIZE, "");
			values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
			values.put(MediaStore.Audio.Media.TITLE, item.getSoundTitle());
			values.put(MediaStore.Audio.Media.IS_NOTIFICATION, "1");
			uri=context.getContentResolver().insert(MediaStore.Audio.Media.INTERNAL_CONTENT_URI,values);
		}else{
			uri=Uri.parse(MediaStore.Audio.Media.INTERNAL_CONTENT_URI+"/"+String.valueOf(id));
			values.put(MediaStore.Audio.Media.IS_NOTIFICATION, "1");
			context.getContentResolver().update(uri, values, null, null);
		}
		c.close();
		if(uri==null){
			return null;
		}
		RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION, uri);
		MutonHttpClient.sendRequest(MutonApi.SettingComplete,
				context.getBuilder().add("soundid", item.getId())
					.add("settings", "\u901a\u77e5\u97f3"));
		MutonAlertDialogBuilder.getNotificationSuccess(context);
		return uri.toString();
	}

	/**
	 * Follows the same flow as setRingtone, but uses IS_ALARM on the row and TYPE_ALARM for the
	 * system default. Returns null if the insert yields no URI.
	 */
	public static String setAlarm(MutonBaseActivity context, MutonSoundListItem item)
	{
		Uri mediaUri = MediaStore.Audio.Media.INTERNAL_CONTENT_URI;
		String where= MediaStore.MediaColumns.DATA + " = ?";
		String[] args={
			context.getDataPath()+item.getPlayingSoundFileName()
			};
		Cursor c=null;
		try{
			if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				Log.d("sdk version check","over 4.0");
				c = context.getContentResolver().query(mediaUri, null, where, args, null);
			}else{
				Log.d("sdk version check","under 4.0");
				c = context.managedQuery(mediaUri, null, where, args, null);
			}
		}catch(Exception e){
			Log.d("sdk version check",e.toString());
			c = context.managedQuery(mediaUri, null, where, args, null);
		}

		int id=getMediaId(c);
		ContentValues values= new ContentValues();
		Uri uri = null;
		if(id<0){
			values.put(MediaStore.MediaColumns.DATA, context.getDataPath()+item.getPlayingSoundFileName());
			values.put(MediaStore.MediaColumns.DISPLAY_NAME, item.getSoundTitle());
			values.put(MediaStore.MediaColumns.SIZE, "");
			values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
			values.put(MediaStore.Audio.Media.TITLE, item.getSoundTitle());
			values.put(MediaStore.Audio.Media.IS_ALARM, "1");
			uri=context.getContentResolver().insert(MediaStore.Audio.Media.INTERNAL_CONTENT_URI,values);
		}else{
			uri=Uri.parse(MediaStore.Audio.Media.INTERNAL_CONTENT_URI+"/"+String.valueOf(id));
			values.put(MediaStore.Audio.Media.IS_ALARM, "1");
			context.getContentResolver().update(uri, values, null, null);
		}
		c.close();
		if(uri==null){
			return null;
		}
		RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM, uri);
		MutonHttpClient.sendRequest(MutonApi.SettingComplete,
				context.getBuilder().add("soundid", item.getId())
					.add("settings", "\u30a2\u30e9\u30fc\u30e0\u97f3"));
		MutonAlertDialogBuilder.getAlarmSuccess(context);
		return uri.toString();
	}

	/**
	 * Reads the _ID column of the first row. An empty cursor returns -1 before any column is read.
	 * When several rows share a path, only the first is used, and the cursor stays open for the
	 * caller to close.
	 */
	private static int getMediaId(Cursor c){
		c.moveToFirst();
		if(c.getCount()<1){
			return -1;
		}else{
			int media_id=c.getColumnIndex(MediaStore.MediaColumns._ID);
			return c.getInt(media_id);
		}
	}

	/**
	 * Names the four kinds of setting that match setRingtone, setCustomRingtone, setNotification
	 * and setAlarm.
	 */
	public enum SettingType{
		RingTone,CustomRingtone,Notification,Alarm;
	}

	/**
	 * Appends the item to the saved favorites unless an entry with the same id exists. A duplicate
	 * returns false without saving; otherwise the method returns true after saving. The selected
	 * flag is false while saveFavorites runs and is then restored on the caller's object.
	 */
	public static boolean addFavorite(Activity context, MutonSoundListItem item){
		boolean ret =false;
		boolean isSelected = item.isSelected();
		MutonSoundListItems list = PropertyUtils.loadFavorites(context);
		for(MutonSoundListItem i : list.getList()){
			if(i.getId().equals(item.getId()))
				return ret;
		}
		item.setSelected(false);
		list.add(item);
		PropertyUtils.saveFavorites(context, list);
		item.setSelected(isSelected);
		return !ret;
	}

	/**
	 * Removes the first entry whose id matches and saves the list, even when nothing matched. The
	 * break right after remove stops the for-each loop before its iterator sees the changed list,
	 * which would otherwise throw ConcurrentModificationException.
	 */
	public static void removeFavorite(Activity context, MutonSoundListItems list, MutonSoundListItem exp){
		for(MutonSoundListItem i : list.getList()){
			if(i.getId().equals(exp.getId())){
				list.getList().remove(i);
				break;
			}
		}
		PropertyUtils.saveFavorites(context, list);
	}

	/**
	 * Has the same removal rule as removeFavorite but changes only the in-memory list. The caller
	 * must persist it.
	 */
	public static void removeSetting(Activity context, MutonSoundListItems list, MutonSoundListItem exp){
		for(MutonSoundListItem i : list.getList()){
			if(i.getId().equals(exp.getId())){
				list.getList().remove(i);
				break;
			}
		}
	}

	/**
	 * Counts uses of the item's id in the freshly loaded default ringtone slot and the custom
	 * ringtone list, and returns true only for two or more. For example, an item that is both
	 * default and one contact's ringtone gives 2, so the result is true; an item only in the
	 * custom list once gives 1, so the result is false.
	 */
	public static boolean existsOtherRingtone(Activity context, MutonSoundListItem item){
		boolean ret = false;
		int num = 0;
		MutonProperties prop = PropertyUtils.loadProperties(context);
		MutonSoundListItem ring = prop.getRingtoneItem();
		if(ring!=null && item.getId().equals(ring.getId())){
			num++;
		}
		MutonSoundListItems customR = prop.getCustomRingtoneItems();
		for(MutonSoundListItem i : customR.getList()){
			if(item.getId().equals(i.getId()))
				num++;
		}
		return num>1;
	}
}
