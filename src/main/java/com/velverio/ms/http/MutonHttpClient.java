/*
 * Sends POST requests through RequestDispatcher.doPost to the URI given by a MutonApi. It can do
 * this in three ways: fire-and-forget on a new thread, handing the response stream back to the
 * caller, or copying the response body into a file stream and returning the byte count. All
 * methods are static and share no state.
 */
package com.velverio.ms.http;

import android.util.Log;

import com.nortemex.android.framework.exception.FrameworkSystemException;
import com.nortemex.android.framework.http.RequestDispatcher;
import com.nortemex.android.framework.http.RequestParamsBuilder;
import com.velverio.ms.util.MutonApi;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * HTTP通信
 */
public class MutonHttpClient {

	/**
	 * リクエスト送信スレッド
	 * サーバからのレスポンスを待たずに送信する
	 *
	 * @param api
	 * @param builder
	 */
	public static void sendRequest(final MutonApi api , final RequestParamsBuilder builder){

		// A new thread is started for every call and the doPost result is dropped. The caller
		// returns at once and learns nothing of the outcome.
		Thread thread = new Thread(new Runnable(){
            public void run() {
            	RequestDispatcher.doPost(api.getUri(), builder);
            }
         });
         thread.start();
	}

	/**
	 * リクエスト送信
	 *
	 * @param api
	 * @param builder
	 * @return
	 */
	public static InputStream getResponse(MutonApi api ,  final RequestParamsBuilder builder){

		// The stream is returned as is, so reading and closing it is left to the caller.
		return RequestDispatcher.doPost(api.getUri(), builder);
	}

	/**
	 * ダウンロードしたデータを保存し、保存したバイト数を返す
	 *
	 * @param api
	 * @param builder
	 * @param out
	 */
	public static int saveDownloadData(MutonApi api , final RequestParamsBuilder builder , FileOutputStream out)throws IOException {

		InputStream in;
		// Any Throwable from doPost, Errors included, is logged and rethrown wrapped in
		// FrameworkSystemException instead of the declared IOException.
		try{
			in = RequestDispatcher.doPost(api.getUri(), builder);
		} catch(Throwable e){
			Log.e("download error!" , e.getMessage());
			throw new FrameworkSystemException(e);
		}

		// Example: a 10,000-byte body whose reads each fill the buffer is written as 4096, 4096
		// and 1808 bytes, which gives a total of 10000.
		final int DEFAULT_BUFFER_SIZE = 1024 * 4;
		byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
		int total = 0;
		int n = 0;
		try {
			while (-1 != (n = in.read(buffer))) {
			    out.write(buffer, 0, n);
			    total += n;
			}

			Log.i("download_file_size" , Integer.toString(total));

			out.flush();
		} finally {
			// Both streams are closed here even when copying fails, so the caller's out cannot be
			// written to after this method returns.
			out.close();
			in.close();
		}

		return total;
	}
}
