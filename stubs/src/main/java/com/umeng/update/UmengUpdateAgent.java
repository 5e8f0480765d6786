/*
 * Stand-in for the update SDK: there is no update server here, so a check is logged and
 * offers no update.
 */
package com.umeng.update;

import android.content.Context;
import android.util.Log;

public class UmengUpdateAgent {
	private static boolean updateAutoPopup = true;
	private static boolean updateOnlyWifi = true;

	public static void setUpdateAutoPopup(boolean autoPopup) {
		updateAutoPopup = autoPopup;
	}

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
		updateOnlyWifi = onlyWifi;
	}

	public static void update(Context context) {
		Log.i("UmengUpdateAgent", "update check for " + context.getPackageName() + " (autoPopup="
				+ updateAutoPopup + ", onlyWifi=" + updateOnlyWifi + "): no update");
	}
}
