// Stand-in for Umeng's social login and share service (a sign-in service, not rebuilt here).
// Nobody is signed in: getPlatformInfo answers onCancel unless a test has set profile.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class UMShareAPI {
	private static UMShareAPI instance;
	public Map<String, String> profile = null;

	public static UMShareAPI get(Context context){
		if(instance == null){
			instance = new UMShareAPI();
		}
		return instance;
	}

	public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener){
		if(platform == null){
			listener.onError(null, 0, new IllegalArgumentException("no platform"));
		}else if(profile == null){
			listener.onCancel(platform, 0);
		}else{
			listener.onComplete(platform, 0, profile);
		}
	}

	public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener){
		if(platform == null){
			listener.onError(null, 0, new IllegalArgumentException("no platform"));
		}else{
			listener.onComplete(platform, 0, null);
		}
	}
}
