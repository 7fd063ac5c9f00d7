// Replacement for the Gudd analytics client, which no registry serves: keeps each event's JSON in order and logs it.
package com.gdd.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class GuddAgent {
	public static final List<String> events = new ArrayList<String>();

	public static void onEvent(Context context, String json){
		events.add(json);
		Log.i("GuddAgent", json);
	}
}
