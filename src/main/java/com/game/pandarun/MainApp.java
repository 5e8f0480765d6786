/*
 * Game activity that uses an online config parameter to decide whether to show ads and run the
 * update check. The check runs right away in onCreate with whatever value is cached, then again on
 * the UI thread each time new parameters arrive. Ad setup happens at most once per activity,
 * because the created connection is kept in a field. The Back key opens an exit prompt instead of
 * closing directly. Pause and resume are passed to the analytics agent.
 */
package com.game.pandarun;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.guess.film.AppConnect;
import com.guess.film.MiniAdView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.onlineconfig.UmengOnlineConfigureListener;
import com.umeng.update.UmengUpdateAgent;

import org.json.JSONObject;

import unnamed.AppInfo;

/**
 * the main app class
 */
public class MainApp extends AppEntry {
	/**
	 * Null until initAds first runs; after that, being non-null blocks a second setup and tells
	 * onDestroy and the exit button to close it.
	 */
	private AppConnect appConnect;
	
	/**
	 * 初始化友盟在线参数
	 */
	private void initOnlineConfig() 
	{
		// This first check uses the cached parameter value, so ads or updates may start before any
		// fresh value arrives.
		checkMarketAndUpdate();
		
		//给UMOnlineConfig增加监听器，在初始化或者更新参数后执行回调
		MobclickAgent.setOnlineConfigureListener(new UmengOnlineConfigureListener() {			
			@Override
			public void onDataReceived(JSONObject data) {
				// The callback may not be on the UI thread, and initAds adds views, so the check
				// is posted to the UI thread.
				runOnUiThread(new Runnable() {					
					@Override
					public void run() {
						checkMarketAndUpdate();
					}
				});	
			}
		});
		
		// Requests fresh parameters; when they arrive, the listener registered above runs the
		// check again.
		MobclickAgent.updateOnlineConfig(this);		
	}
	
	/**
	 * 根据友盟后台的marketTest对渠道进行更新检测
	 */
	private void checkMarketAndUpdate() 
	{
		// Defaults to true, so a missing or empty marketTest parameter means no ads and no update
		// check.
		boolean noMarketCheck = true;		
		String check = MobclickAgent.getConfigParams(this, "marketTest");
		String marketTest = AppInfo.getChannel(this) +  AppInfo.getVersionCode(this) + "_test";
		if(check!=null && check.length()>0)
		{			
			// Substring match: with channel "abc" and version 5 the key is "abc5_test", so a
			// parameter "abc5_test,xyz2_test" skips ads and updates for that build.
			noMarketCheck = check.indexOf(marketTest)!=-1;
		}		

		// Reached only when the parameter is non-empty and does not contain this build's key.
		// Because it can run twice, initAds relies on its null guard.
		if(!noMarketCheck)
		{
			initAds();
			UmengUpdateAgent.setUpdateAutoPopup(true);
			UmengUpdateAgent.setUpdateOnlyWifi(false);
			UmengUpdateAgent.update(this);//自动友盟的在线更新
		}
	}

	/**
	 * 广告初始化
	 */
	private void initAds()
	{
		// Prevents a second ad bar and a second popup when the check runs again after new
		// parameters arrive.
		if (appConnect==null)
		{
			appConnect = AppConnect.getInstance("YOUR_APP_ID",AppInfo.getChannel(this), this);
		
			//传入开发者自己定义的继承于OffersWebView的类
			appConnect.setAdViewClassName(this.getPackageName()+".OffersADView");
			
			//设置广告条的背景颜色和字体颜色
			appConnect.setAdBackColor(Color.argb(100, 120, 240, 120));
			appConnect.setAdForeColor(Color.BLUE);
			
			//显示广告条
			LinearLayout adLayout=new LinearLayout(this);
			adLayout.setGravity(Gravity.CENTER_HORIZONTAL);
			FrameLayout.LayoutParams layoutParams=new FrameLayout.LayoutParams(
					LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
			
			MiniAdView adView=new MiniAdView(this,adLayout);
			
			adView.DisplayAd(13);
			//将广告条固定在界面下方
			layoutParams.gravity = Gravity.BOTTOM;
			// Adds the bar on top of the existing content, pinned to the bottom by the gravity set
			// above.
			this.addContentView(adLayout, layoutParams);				
			
			appConnect.initAdInfo();//初始化广告信息
			appConnect.showPopAd(this);//显示插屏广告				
			// The popup is made non-cancelable only if the connection returns a dialog.
			Dialog dialog = appConnect.getPopAdDialog();
			if(dialog!=null)
			{
				dialog.setCancelable(false);
			}
		}	
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initOnlineConfig();
	}
	
	@Override
	public void onDestroy() 
	{
		super.onDestroy();
		if (appConnect != null) {
			appConnect.close();
		}
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Super is skipped for Back, so its default handling does not run here; leaving the game
	    // goes through the dialog's exit button.
	    if (keyCode == KeyEvent.KEYCODE_BACK) 
	    {
	    	new AlertDialog.Builder(this).setTitle("").setMessage("要退出游戏嘛？")
	                .setIcon(R.drawable.ic_launcher) 
	                .setPositiveButton("退出", new AlertDialog.OnClickListener() {  
	                    @Override  
	                    public void onClick(DialogInterface dialog, int which) {  
	                    	if (appConnect != null) {
	                			appConnect.close();
	                		}
	                        finish();  
	                    }  
	                }).setNegativeButton("取消", null).create().show();    		
	    	
	    	return false;
	    }
	    else
	    {
	    	return super.onKeyDown(keyCode, event);
	    }
	}
	
	@Override
	public void onPause() 
	{
		super.onPause();
		// Must stay paired with onResume below so the analytics agent sees matching session start
		// and end calls.
		MobclickAgent.onPause(this);
	}
	
	@Override
	public void onResume() 
	{
		super.onResume();		
		MobclickAgent.onResume(this);
	}
}
