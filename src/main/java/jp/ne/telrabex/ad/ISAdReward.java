/*
 * Launches ISAdRewardActivity with the app and user identifiers as intent extras. One shared
 * instance is configured by start, which copies appId and trackingUid from ISAdUtility, and by the
 * setters. actionReward then builds and starts the intent.
 */
package jp.ne.telrabex.ad;

import android.content.Context;
import android.content.Intent;

public final class ISAdReward {
	private ISAdUtility utility = null;
	private Context context;
	
	private String appId = "";
	private String trackingUid = "";
	private String userId = "";
	/**
	 * -1 means unset; age and gender at -1 are left out of the intent.
	 */
	private int age = -1;
	private int gender = -1;

	private static final ISAdReward instance = new ISAdReward();
	
	private ISAdReward() {}

	public static ISAdReward getInstance() {
		return instance;
	}

	public void start(Context cntxt) {
    	try {
	        context = cntxt;
	        utility = ISAdUtility.getInstance();
	        utility.start(context);
	        appId = utility.getAppId();
	        trackingUid = utility.getTrackingUid();
        } catch (Exception e) {
            ISAdManagerLog.e("IS_AD_REWARD_INIT_EXCEPTION", e.getMessage());
        }
	}

	public void actionReward() {
		try {
			Intent intent = new Intent(context, ISAdRewardActivity.class);
			// NEW_TASK lets the activity start from a context that is not an Activity, such as the
			// application context.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("spAppId", appId);
			intent.putExtra("tuid", trackingUid);
			intent.putExtra("uid", userId);
			if (age != -1){
				// Sent as a string; for example, age 25 becomes "25".
				intent.putExtra("age", Integer.toString(age));
			}
			if (gender != -1){
				intent.putExtra("gender", Integer.toString(gender));
			}
			// A failure to launch is logged and not thrown to the caller.
			context.startActivity(intent);
		} catch (Exception e) {
            ISAdManagerLog.e("IS_ACTION_AD_REWARD", e.getMessage());
        }
	}
	
	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}
	
}
