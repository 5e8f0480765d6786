/*
 * Stand-in for the analytics SDK: online parameters are kept on this machine in the app's
 * SharedPreferences file "umeng_online_config", and sessions are logged.
 */
package com.umeng.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.umeng.analytics.onlineconfig.UmengOnlineConfigureListener;

import org.json.JSONObject;

public class MobclickAgent {
	public static final String ONLINE_CONFIG = "umeng_online_config";
	private static final String TAG = "MobclickAgent";
	private static UmengOnlineConfigureListener listener;

	private static SharedPreferences params(Context context) {
		return context.getSharedPreferences(ONLINE_CONFIG, Context.MODE_PRIVATE);
	}

	public static void setOnlineConfigureListener(UmengOnlineConfigureListener onlineListener) {
		listener = onlineListener;
	}

	public static void updateOnlineConfig(Context context) {
		if (listener != null) {
			// The listener is called at once, on the calling thread, with every locally stored
			// entry, whereas the real SDK calls it only after fetching parameters from its server.
			listener.onDataReceived(new JSONObject(params(context).getAll()));
		}
	}

	public static String getConfigParams(Context context, String key) {
		return params(context).getString(key, "");
	}

	public static void onResume(Context context) {
		Log.i(TAG, "session start: " + context.getClass().getName());
	}

	public static void onPause(Context context) {
		Log.i(TAG, "session end: " + context.getClass().getName());
	}
}
