/*
 * On creation, stores itself in IAPJni, gives IAPJni fresh share, statistics and video helpers,
 * starts Umeng game analytics, then shows the real-name dialog.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.os.Bundle;

import com.umeng.analytics.game.UMGameAgent;
import com.umeng.socialize.UMShareAPI;

public class AppActivity extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IAPJni.init(this);
		IAPJni.share = new Share(UMShareAPI.get(this));
		IAPJni.stat = new umengStat();
		IAPJni.videoMethod = new VideoMethod();
		UMGameAgent.init(this);
		Shiming.showCustomizeDialog(this, this);
	}
}
