/*
 * Stand-in for the ad SDK's ad bar: one plain "AD" label in the colours set on AppConnect.
 */
package com.guess.film;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MiniAdView {
	private final Context context;
	private final LinearLayout layout;

	public MiniAdView(Context context, LinearLayout layout) {
		this.context = context;
		this.layout = layout;
	}

	public void DisplayAd(int interval) {
		TextView ad = new TextView(context);
		ad.setText("AD");
		ad.setBackgroundColor(AppConnect.adBackColor);
		ad.setTextColor(AppConnect.adForeColor);
		layout.addView(ad);
	}
}
