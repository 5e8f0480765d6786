/*
 * Stand-in for the game engine's entry activity: the engine is not rebuilt here, so its
 * surface is a plain view in one solid colour.
 */
package com.game.pandarun;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

public class AppEntry extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View surface = new View(this);
		surface.setBackgroundColor(Color.rgb(40, 90, 160));
		setContentView(surface);
	}
}
