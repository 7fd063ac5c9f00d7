/*
 * Reads an int from the app's manifest meta-data by key. A failed package lookup, a missing key or
 * a non-int value all give 0.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class TelephoneUtils {
	public static int getChannelID(Context context, String key){
		try{
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			return info.metaData.getInt(key);
		}catch(PackageManager.NameNotFoundException e){
			return 0;
		}
	}
}
