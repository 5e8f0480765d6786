/*
 * Runs MainApp under Robolectric and checks how the marketTest online parameter gates ads. When it
 * is absent, or when its comma-separated list holds this build's key, only the engine surface is
 * shown; any other value should add a bottom "AD" bar, a pop-up ad and an update check. Each test
 * seeds the parameter in the SharedPreferences file MobclickAgent reads before building the
 * activity. It then reads the outcome from the content view's children, the latest dialog and the
 * UmengUpdateAgent log.
 */
package com.game.pandarun;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainAppTest {
	/** This build's key, from the manifest's UMENG_CHANNEL and versionCode. */
	private static final String OWN_KEY = "pandarun1220_test";

	/**
	 * commit writes synchronously, so the value is stored before the activity is built and reads
	 * it.
	 */
	private static void setMarketTest(String value) {
		RuntimeEnvironment.getApplication().getSharedPreferences(MobclickAgent.ONLINE_CONFIG, 0)
				.edit().putString("marketTest", value).commit();
	}

	private static ViewGroup content(MainApp app) {
		return app.findViewById(android.R.id.content);
	}

	/**
	 * UmengUpdateAgent logs each check under this tag, so any entry means update was called.
	 */
	private static boolean updateChecked() {
		return !ShadowLog.getLogsForTag("UmengUpdateAgent").isEmpty();
	}

	/**
	 * A single content child is the engine surface alone.
	 */
	private static void assertNoAds(MainApp app) {
		assertEquals(1, content(app).getChildCount());
		assertNull(ShadowDialog.getLatestDialog());
		assertFalse(updateChecked());
	}

	@Test
	public void startsOnEngineSurfaceWithoutAdsWhenMarketTestIsAbsent() {
		MainApp app = Robolectric.setupActivity(MainApp.class);
		assertFalse(app.isFinishing());
		assertNoAds(app);
	}

	@Test
	public void marketTestHoldingOwnKeySkipsAdsAndUpdate() {
		// This build's key comes second, so the match must cover the whole list rather than only
		// its first entry.
		setMarketTest("x1_test," + OWN_KEY);
		assertNoAds(Robolectric.setupActivity(MainApp.class));
	}

	@Test
	public void marketTestWithoutOwnKeyShowsAdBarPopAdAndChecksUpdate() {
		setMarketTest("x1_test,pandarun1_test");
		ActivityController<MainApp> controller = Robolectric.buildActivity(MainApp.class).setup();
		ViewGroup content = content(controller.get());
		assertEquals(2, content.getChildCount());
		// Index 1 because the engine surface is child 0 and the ad bar is added after it.
		LinearLayout adLayout = (LinearLayout) content.getChildAt(1);
		assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) adLayout.getLayoutParams()).gravity);
		assertEquals("AD", ((TextView) adLayout.getChildAt(0)).getText().toString());
		assertTrue(updateChecked());

		Dialog popAd = ShadowDialog.getLatestDialog();
		assertTrue(popAd.isShowing());
		// Back on the pop-up ad must not close it; only destroying the activity does.
		popAd.onBackPressed();
		assertTrue(popAd.isShowing());
		controller.pause().stop().destroy();
		assertFalse(popAd.isShowing());
	}

	@Test
	public void onlineParametersRecheckAndKeepOneAdConnection() {
		MainApp app = Robolectric.setupActivity(MainApp.class);
		assertNoAds(app);
		// Parameters that arrive after startup go through the listener MainApp registered, and the
		// ads should appear then.
		setMarketTest("x1_test");
		MobclickAgent.updateOnlineConfig(app);
		Dialog popAd = ShadowDialog.getLatestDialog();
		assertEquals(2, content(app).getChildCount());
		// A repeated delivery must neither add a second bar nor show a new pop-up.
		MobclickAgent.updateOnlineConfig(app);
		assertEquals(2, content(app).getChildCount());
		assertSame(popAd, ShadowDialog.getLatestDialog());
	}

	@Test
	public void backAsksBeforeExitAndExitClosesAds() {
		setMarketTest("x1_test");
		MainApp app = Robolectric.setupActivity(MainApp.class);
		Dialog popAd = ShadowDialog.getLatestDialog();

		// Back returns false, yet it must open the exit prompt rather than finish the activity.
		assertFalse(app.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("要退出游戏嘛？", shadowOf(exit).getMessage().toString());
		assertNotNull(app.getDrawable(R.drawable.ic_launcher));
		assertEquals("取消", exit.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// The button dismisses through a posted message, so the main looper is idled before
		// checking.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(exit.isShowing());
		assertFalse(app.isFinishing());
		assertTrue(popAd.isShowing());

		app.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("退出", exit.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(app.isFinishing());
		assertFalse(popAd.isShowing());
	}

	@Test
	public void otherKeysGoToDefaultHandling() {
		MainApp app = Robolectric.setupActivity(MainApp.class);
		assertFalse(app.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void resumeAndPauseReachAnalyticsSession() {
		// MobclickAgent logs the context's class name, which shows that MainApp passes itself on
		// resume and on pause.
		Robolectric.buildActivity(MainApp.class).setup().pause();
		String logs = ShadowLog.getLogsForTag("MobclickAgent").toString();
		assertTrue(logs.contains("session start: com.game.pandarun.MainApp"));
		assertTrue(logs.contains("session end: com.game.pandarun.MainApp"));
	}
}
