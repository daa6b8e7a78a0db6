/*
 * Builds request parameters that carry the SIM operator, the device model, the subscriber and
 * device identifiers, a fixed service id and the app version code, all added once in the
 * constructor. The nested enum pairs each screen constant with a Japanese display label.
 */
package com.velverio.ms.http;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.nortemex.android.framework.http.RequestParamsBuilder;

/**
 * 端末情報を付加したリクエストパラメータ
 */
public class MutonRequestParamsBuilder extends RequestParamsBuilder {

	/*
	 * コンストラクタ
	 */
	public MutonRequestParamsBuilder(TelephonyManager tm , Context context){

		super();

		super.add("operator", tm.getSimOperator());
		super.add("device" , Build.MODEL);
		super.add("imsi" , tm.getSubscriberId());
        super.add("imei" , tm.getDeviceId());
        super.add("serviceid" , "mu-ton");

        try {
			// If the package lookup fails, the version parameter is left out and no error reaches
			// the caller.
			int version = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).versionCode;
			super.add("version", String.valueOf(version));
		} catch (PackageManager.NameNotFoundException e) {
		}
	}



	/**
	 * Display
	 */
	public enum MutonDisplay {
		NewArrival("新着"),
		Ranking("人気ランキング"),
		Search("検索"),
		Category("ジャンルカテゴリ"),
		MyPage("マイページ"),
		FreeTrial("無料お試し");
		/**
		 * This field is separate from Enum.name(): Ranking.name() gives "Ranking", while getName()
		 * gives its label.
		 */
		private final String name;
		private MutonDisplay(String name) {
			this.name = name;
		}
		public final String getName(){
			return name;
		}
	}
}
