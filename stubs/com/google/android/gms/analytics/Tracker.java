// Stand-in for the Google Analytics class Tracker (not the real library): keeps the screen name set
// by setScreenName; send "sends" a hit, with the current screen name attached, by logging it with
// Log.i("Tracker", ...). Nothing is sent over the network.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
	private final int xmlResId;
	private String screenName;

	Tracker(int xmlResId) {
		this.xmlResId = xmlResId;
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public void send(Map<String, String> hit) {
		Map<String, String> sent = new HashMap<String, String>(hit);
		sent.put("screen", screenName);
		Log.i("Tracker", "sent tracker=" + xmlResId + " " + sent);
	}
}
