// Stand-in for Umeng's share action (a sign-in and share service, not rebuilt here).
// share() keeps the action as lastShared and reports success; open() lists the display list in a dialog.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {
	public static ShareAction lastShared = null;
	private final Activity activity;
	private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
	private UMShareListener listener;
	public SHARE_MEDIA platform;
	public String title;
	public String text;
	public UMImage media;
	public String targetUrl;

	public ShareAction(Activity activity){
		this.activity = activity;
	}

	public ShareAction setPlatform(SHARE_MEDIA platform){
		this.platform = platform;
		return this;
	}

	public ShareAction setDisplayList(SHARE_MEDIA... list){
		displayList = list;
		return this;
	}

	public ShareAction setCallback(UMShareListener listener){
		this.listener = listener;
		return this;
	}

	public ShareAction withTitle(String title){
		this.title = title;
		return this;
	}

	public ShareAction withText(String text){
		this.text = text;
		return this;
	}

	public ShareAction withMedia(UMImage media){
		this.media = media;
		return this;
	}

	public ShareAction withTargetUrl(String url){
		targetUrl = url;
		return this;
	}

	/**
	 * share() reports success at once without sending anything, unlike Umeng's, which hands the
	 * content to the chosen platform and reports the outcome only after it answers.
	 */
	public void share(){
		if(platform == null){
			listener.onError(null, new IllegalStateException("no platform"));
			return;
		}
		lastShared = this;
		listener.onResult(platform);
	}

	public void open(){
		String[] names = new String[displayList.length];
		for(int i = 0; i < names.length; i++){
			names[i] = displayList[i].toString();
		}
		new AlertDialog.Builder(activity).setItems(names, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				setPlatform(displayList[which]).share();
			}
		}).show();
	}
}
