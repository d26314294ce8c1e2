// Stand-in for the Firebase class FirebaseAnalytics (not the real library): one instance per
// process; logEvent logs the event name with Log.i("FirebaseAnalytics", name) and sends nothing.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
	private static FirebaseAnalytics instance;

	private FirebaseAnalytics() {
	}

	public static synchronized FirebaseAnalytics getInstance(Context context) {
		if (instance == null) instance = new FirebaseAnalytics();
		return instance;
	}

	public void logEvent(String name, Bundle params) {
		// The params bundle is ignored, unlike the real logEvent.
		Log.i("FirebaseAnalytics", name);
	}
}
