/*
 * Static helpers for string checks, detaching views, short class names, parts of the current date,
 * and shared LinearLayout parameters.
 */
package com.nortemex.android.framework.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * ユーティリティメソッドをまとめるクラス
 * 
 */
public final class AndroidUtils {

	/**
	 * Compiled once and shared. matches() needs the whole string to be digits, so "" and "-1" give
	 * false and "007" gives true.
	 */
	static private final Pattern INTEGER = Pattern.compile("\\d+");

	private AndroidUtils() {
	}

	/**
	 * 数字のみからなる文字列かどうかを判定する
	 * 
	 * @param str
	 *            対象文字列
	 * @return true:Integer型<br>
	 *         false:Not Integer型
	 */
	public static boolean isInteger(final String str) {

		Matcher m = INTEGER.matcher(str);

		return m.matches();
	}

	public static final class LAYOUT {
		/**
		 * Each constant is one shared instance handed to every caller. FW fills the width and
		 * wraps the height, FF fills both, and ZERO starts at 0 by 0 with weight 1, so the
		 * parent's spare space sets its size.
		 */
		public static final LinearLayout.LayoutParams LINEARLAYOUT_FW = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		public static final LinearLayout.LayoutParams LINEARLAYOUT_FF = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		public static final LinearLayout.LayoutParams LINEARLAYOUT_ZERO = new LinearLayout.LayoutParams(
				0, 0, 1.0f);
	}

	/**
	 * 親ウィンドウから切り離す
	 */
	public static void separateParent(final View view) {

		// A view with no parent is left as is. A parent that is not a ViewGroup would fail this
		// cast.
		final ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
	}

	/**
	 * 現在、使用されているクラス名を取得する
	 */
	public static String getActualClassName(Class<?> clazz) {
		// Splits on literal dots, so a.b.Foo gives Foo, while a nested class keeps its Outer$Inner
		// form.
		final String[] struct = clazz.getName().split("\\.");
		return struct[struct.length - 1];
	}

	/*******************************************************
	 * 以下、Calendarクラスより、現在の年月日を取得するメソッド *
	 ******************************************************/
	public static int getYear() {
		return getCalendarValue(Calendar.YEAR);
	}

	public static int getMonth() {
		// Calendar.MONTH counts from 0, so January gives 1.
		return getCalendarValue(Calendar.MONTH) + 1;
	}

	public static int getDate() {
		return getCalendarValue(Calendar.DATE);
	}

	private static int getCalendarValue(int type) {
		// Each call reads a new Calendar at the current time in the default time zone.
		return Calendar.getInstance().get(type);
	}

	/*******************************************************
	 * String *
	 ******************************************************/
	public final static boolean equalsIgnoreCase(final String str1,
			final String str2) {
		// Null on either side, even both, gives false.
		return (str1 == null || str2 == null) ? false : str1
				.equalsIgnoreCase(str2);
	}
	
	public final static boolean isEmpty(String string) {
		return ((string == null) || (string.length() == 0));
	}
}
