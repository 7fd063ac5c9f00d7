/*
 * Static state shared by the whole app. AppActivity calls init and assigns the videoMethod, share
 * and stat helpers. getAppActivity, getContext and getChannelId then read the stored activity.
 * Login results land in four string fields, and shareSuccess counts shares. Nothing here is saved,
 * so it lasts only as long as the process.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Context;

public class IAPJni {
	private static Activity mActivity = null;
	public static int u1 = 1;
	public static VideoMethod videoMethod = null;
	public static Share share = null;
	public static umengStat stat = null;
	/**
	 * Empty strings mean nobody is logged in; loginFailed puts all four back to empty.
	 */
	static String openId = "";
	static String userName = "";
	static String icon = "";
	static String platform = "";
	static int shareCount = 0;
	
	public static void init(Activity activity){
		mActivity = activity;
	}
	
	public static Activity getAppActivity(){
		return mActivity;
	}
	
	public static Context getContext(){
		return mActivity;
	}
	
	public static String getOpenId(){
		return openId;
	}
	
	public static int getChannelId(){
		return TelephoneUtils.getChannelID(mActivity, "channelId");
	}
	
	public static void loginSuccess(String id, String name, String iconUrl, String platformId){
		openId = id;
		userName = name;
		icon = iconUrl;
		platform = platformId;
	}
	
	public static void loginFailed(){
		loginSuccess("", "", "", "");
	}
	
	public static void shareSuccess(){
		shareCount++;
	}
}
