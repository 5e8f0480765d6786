/*
 * Reads two facts about the installed app from its own package entry through PackageManager: the
 * UMENG_CHANNEL meta-data string and the version code, giving an empty string or 0 when the
 * package lookup throws NameNotFoundException.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

/**
 * the build's channel and version code
 */
public class AppInfo {
	/**
	 * 渠道号，取自清单的 UMENG_CHANNEL
	 */
	public static String getChannel(Context context) {
		try {
			return context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData.getString("UMENG_CHANNEL");
		} catch (NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * 安装包的版本号
	 */
	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (NameNotFoundException e) {
			return 0;
		}
	}
}
