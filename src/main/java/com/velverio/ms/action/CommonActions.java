/*
 * Wraps API requests, downloads and XML parsing in static helpers, together with the spinner
 * dialog and Handler messages that report progress and completion to the UI thread. A caller can
 * show a dialog with getProgress, call request, switch the message with refreshProgress or the
 * four-argument parseResponse, and then signal through sendMessage, sendErrorMessage or
 * endProgress. Completion messages carry the key "end" with "End" or "Error", and the receiving
 * handler checks that value.
 */
package com.velverio.ms.action;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.nortemex.android.framework.exception.FrameworkSystemException;
import com.nortemex.android.framework.http.RequestParamsBuilder;
import com.nortemex.android.framework.xml.XmlElement;
import com.velverio.ms.http.MutonHttpClient;
import com.velverio.ms.util.MutonApi;
import com.velverio.ms.util.MutonConstants;
import com.velverio.ms.xml.MutonXmlServices;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class CommonActions {

	/**
	 * Private constructor, since every member is static.
	 */
	private CommonActions() {}

	public static InputStream request(final MutonApi method, final RequestParamsBuilder builder) {
		return MutonHttpClient.getResponse(method, builder);
	}

	/**
	 * Returns the byte count reported by saveDownloadData. An IOException is printed and rethrown
	 * wrapped in the unchecked FrameworkSystemException, so a failed download never comes back as
	 * a size.
	 */
	public static int download(final MutonApi method, final RequestParamsBuilder builder, FileOutputStream saveFile) {
		int dataSize = 0;
			try {
				dataSize = MutonHttpClient.saveDownloadData(method, builder, saveFile);
			} catch (IOException e) {
				e.printStackTrace();
				throw new FrameworkSystemException(e);
			}
		return dataSize;
	}


	/**
	 * Sets the dialog message on the calling thread before the request blocks, so progressDialog
	 * must not be null.
	 */
	public static InputStream request(final MutonApi method, final ProgressDialog progressDialog, final RequestParamsBuilder builder) {
		progressDialog.setMessage(MutonConstants.PROGRESS_DIALOG_MESSAGE_REQUEST);
		return MutonHttpClient.getResponse(method, builder);
	}

	public static XmlElement parseResponse(final InputStream responseStream, final MutonApi method, final Handler handler) {
		return MutonXmlServices.newInstance(method).getElement(responseStream);
	}

	/**
	 * When a dialog is given, the message change is posted to the handler and runs on the
	 * handler's thread. The Thread wrapper is never started; the handler only calls its run().
	 * Parsing goes on at once on the calling thread without waiting for the posted change.
	 */
	public static XmlElement parseResponse(final InputStream responseStream, final MutonApi method, final Handler handler, final ProgressDialog progressDialog) {
		if (progressDialog != null) {
			handler.post(new Thread(new Runnable() {

				@Override
				public void run() {
					progressDialog.setMessage(MutonConstants.PROGRESS_DIALOG_MESSAGE_RESPONSE);
				}
			}));
		}
		return MutonXmlServices.newInstance(method).getElement(responseStream);
	}

	/**
	 * Shows a non-cancelable spinner with the default message right away. The caller keeps the
	 * returned dialog and must dismiss it.
	 */
	public final static ProgressDialog getProgress(final Context context) {
		final ProgressDialog progressDialog = new ProgressDialog(context) {
			{
				setProgressStyle(ProgressDialog.STYLE_SPINNER);
				setMessage(MutonConstants.PROGRESS_DIALOG_MESSAGE_DEFAULT);
				setCancelable(false);
			}
		};
		progressDialog.show();
		return progressDialog;
	}

	/**
	 * Same as the one-argument overload, but with a message supplied by the caller.
	 */
	public final static ProgressDialog getProgress(final Context context, final String message) {
		final ProgressDialog progressDialog = new ProgressDialog(context) {
			{
				setProgressStyle(ProgressDialog.STYLE_SPINNER);
				setMessage(message);
				setCancelable(false);
			}
		};
		progressDialog.show();
		return progressDialog;
	}

	/**
	 * プログレスダイアログのメッセージを解析レスポンスに変更。
	 *
	 * @param progressDialog
	 * @param handler
	 */
	public final static void refreshProgress(final ProgressDialog progressDialog, final Handler handler) {
		// Posted rather than called directly, so the dialog is updated on the handler's thread.
		handler.post(new Thread(new Runnable() {

			@Override
			public void run() {
				progressDialog.setMessage(MutonConstants.PROGRESS_DIALOG_MESSAGE_RESPONSE);
			}
		}));
	}

	/**
	 * [END]Message bundleを送る。
	 *
	 * @param handler
	 */
	public final static void sendMessage(final Handler handler) {
		// Receivers tell success from failure only by the "end" value, which is "End" here and
		// "Error" in sendErrorMessage.
		final Message msg = new Message();
		final Bundle bundle = new Bundle();
		bundle.putString("end", "End");
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

	/**
	 * [ERROR]Message bundleを送る。
	 *
	 * @param handler
	 */
	public final static void sendErrorMessage(final Handler handler){
		final Message message = new Message();
		final Bundle dataError = new Bundle();
		dataError.putString("end", "Error");
		message.setData(dataError);
		handler.sendMessage(message);
	}

	/**
	 * Dismisses the dialog on the calling thread first, then sends the same "End" message as
	 * sendMessage.
	 */
	public final static void endProgress(final ProgressDialog progressDialog, final Handler handler) {
		progressDialog.dismiss();
		final Message msg = new Message();
		final Bundle bundle = new Bundle();
		bundle.putString("end", "End");
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

}
