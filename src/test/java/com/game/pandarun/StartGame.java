/*
 * Runs MainApp once as a manual demo that prints rather than asserts. It can seed the marketTest
 * online parameter from a system property, then prints a text dump of the activity's content and
 * of every showing dialog. Next it presses back on the topmost showing dialog, or on the activity
 * when none is showing, idles the main looper and prints again.
 */
package com.game.pandarun;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the game under Robolectric: mvn -q test -Dtest=StartGame -Dsurefire.failIfNoSpecifiedTests=false [-DmarketTest=...]
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
	@Test
	public void start() {
		// Without the property nothing is written, so marketTest stays absent.
		String marketTest = System.getProperty("marketTest");
		if (marketTest != null) {
			RuntimeEnvironment.getApplication().getSharedPreferences(MobclickAgent.ONLINE_CONFIG, 0)
					.edit().putString("marketTest", marketTest).commit();
		}
		Activity app = Robolectric.buildActivity(MainApp.class).setup().get();
		printScreen(app);
		Dialog top = null;
		// The last showing dialog in shown order is taken as the topmost.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing()) {
				top = dialog;
			}
		}
		System.out.println("-- Back pressed on " + (top == null ? "the game" : "the dialog"));
		// Down and up are both sent because dialogs and activities handle back on key-up.
		for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
			KeyEvent back = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
			if (top == null) {
				app.dispatchKeyEvent(back);
			} else {
				top.dispatchKeyEvent(back);
			}
		}
		// Lets posted dismissals and finish calls run before the second dump.
		ShadowLooper.idleMainLooper();
		printScreen(app);
	}

	private static void printScreen(Activity app) {
		System.out.println("== Window of " + app.getLocalClassName() + (app.isFinishing() ? " (finishing)" : ""));
		print(app.findViewById(android.R.id.content), "  ");
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing()) {
				System.out.println("== Dialog");
				print(dialog.getWindow().getDecorView(), "  ");
			}
		}
	}

	private static void print(View view, String indent) {
		// A hidden view hides its whole subtree from the dump.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Buttons are TextViews too, so their labels print; empty texts print nothing.
		if (view instanceof TextView) {
			String text = ((TextView) view).getText().toString();
			if (text.length() > 0) {
				System.out.println(indent + view.getClass().getSimpleName() + " \"" + text + "\"");
			}
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent);
			}
		} else {
			System.out.println(indent + view.getClass().getSimpleName());
		}
	}
}
