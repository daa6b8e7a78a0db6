/*
 * Supplies the contacts provider column names, content URI and row filter that suit the running
 * Android API level. On level 5 and above the values are read by reflection from
 * ContactsContract.Contacts, whose class is loaded once in the constructor. Below level 5 fixed
 * column names and the legacy Contacts.People URI are returned instead.
 */
package com.velverio.ms.adapter;

import android.net.Uri;
import android.os.Build;
import android.provider.Contacts;

public class MyCompatible {

	public Class<?> mContactsContract_Contacts;

	public MyCompatible() {
		try {
			mContactsContract_Contacts = Class.forName("android.provider.ContactsContract$Contacts");
		} catch (ClassNotFoundException e) {
		}
	}

	/**
	 * Reads a public static field by name from the reflected class; if one of the caught
	 * reflection errors occurs, the initial default value is returned instead.
	 */
	private Object getContactsField(String column) {
		Object value = "";
		try {
			value = mContactsContract_Contacts.getField(column).get(mContactsContract_Contacts);
		} catch (IllegalArgumentException e) {
		} catch (SecurityException e) {
		} catch (IllegalAccessException e) {
		} catch (NoSuchFieldException e) {
		}
		return value;
	}

	public String getColumnID() {
		String value = null;
		if (isVersionOver5()) {
			value = ((String) getContactsField("_ID"));
		} else {
			value = "_id";
		}
		return value;
	}

	public String getColumnDisplayName() {
		String value = null;
		if (isVersionOver5()) {
			value = ((String) getContactsField("DISPLAY_NAME"));
		} else {
			value = "display_name";
		}
		return value;
	}

	public String getColumnCustomRingtone() {
		String value = null;
		if (isVersionOver5()) {
			value = ((String) getContactsField("CUSTOM_RINGTONE"));
		} else {
			value = "custom_ringtone";
		}
		return value;
	}

	/**
	 * Build.VERSION.SDK is the API level as a string and is parsed on every call.
	 */
	public static Boolean isVersionOver5() {
		if (Integer.valueOf(Build.VERSION.SDK).intValue() >= 5) {
			return true;
		} else {
			return false;
		}
	}

	public Uri getContentUri() {
		Uri value = null;
		if (isVersionOver5()) {
			value = ((Uri) getContactsField("CONTENT_URI"));
		} else {
			value = Contacts.People.CONTENT_URI;
		}
		return value;
	}

	public String getCustomRingtoneUri() {
		String value;
		if (isVersionOver5()) {
			value = (String) getContactsField("CUSTOM_RINGTONE");
		} else {
			value = "custom_ringtone";
		}
		return value;
	}

	/**
	 * On the newer provider only named contacts flagged with a phone number pass; the legacy
	 * filter requires a non-null number column instead.
	 */
	public String getSqlWhere() {
		String value;
		if (isVersionOver5()) {
			value = "display_name not null and has_phone_number = 1";
		} else {
			value = "display_name not null and number not null";
		}
		return value;
	}

}
