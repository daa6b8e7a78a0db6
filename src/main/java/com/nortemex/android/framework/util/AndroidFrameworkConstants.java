/*
 * Fixed progress dialog messages for plain processing, server communication and response parsing.
 * The trailing full-width spaces are part of each text.
 */
package com.nortemex.android.framework.util;

public class AndroidFrameworkConstants {

    private AndroidFrameworkConstants() {
    }

    public static final CharSequence PROGRESS_DIALOG_MESSAGE_DEFAULT = "処理中です...　　　　　　";
    public static final CharSequence PROGRESS_DIALOG_MESSAGE_REQUEST = "サーバ通信中です...　　　";
    public static final CharSequence PROGRESS_DIALOG_MESSAGE_RESPONSE = "レスポンスを解析中です...";
}
