/*
 * Application holding two static switches, both false by default; StartActivity heeds them at
 * launch.
 */
package org.cocos2dx.cpp;

import android.app.Application;

public class MyApplication extends Application {
	public static boolean MobileKG = false;
	public static boolean MDKeyKG = false;
}
