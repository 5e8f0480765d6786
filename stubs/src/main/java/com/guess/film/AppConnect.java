/*
 * Stand-in for the ad SDK's connection: no ad server is reached; the ad bar and the pop-up ad
 * are plain local views.
 */
package com.guess.film;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;

public class AppConnect {
	private static AppConnect instance;
	static int adBackColor = Color.LTGRAY;
	static int adForeColor = Color.BLACK;
	private String adViewClassName;
	private Dialog popAdDialog;

	/**
	 * The appId, channel and context arguments are ignored in this stub, whereas the real ad SDK
	 * uses them to register the app with its ad server.
	 */
	public static AppConnect getInstance(String appId, String channel, Context context) {
		if (instance == null) {
			instance = new AppConnect();
		}
		return instance;
	}

	public void setAdViewClassName(String className) {
		adViewClassName = className;
	}

	public void setAdBackColor(int color) {
		adBackColor = color;
	}

	public void setAdForeColor(int color) {
		adForeColor = color;
	}

	public void initAdInfo() {
		try {
			Class.forName(adViewClassName).asSubclass(OffersWebView.class).getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("no offers view class " + adViewClassName, e);
		}
	}

	public void showPopAd(Context context) {
		popAdDialog = new AlertDialog.Builder(context).setMessage("AD")
				.setNegativeButton("关闭", null).create();
		popAdDialog.show();
	}

	public Dialog getPopAdDialog() {
		return popAdDialog;
	}

	public void close() {
		if (popAdDialog != null) {
			popAdDialog.dismiss();
			popAdDialog = null;
		}
		if (instance == this) {
			instance = null;
		}
	}
}
