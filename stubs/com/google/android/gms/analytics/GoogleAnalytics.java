// Stand-in for the Google Analytics class GoogleAnalytics (not the real library): one instance per
// process; newTracker makes a Tracker for the given xml resource id.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
	private static GoogleAnalytics instance;

	private GoogleAnalytics() {
	}

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instance == null) instance = new GoogleAnalytics();
		return instance;
	}

	public Tracker newTracker(int xmlResId) {
		return new Tracker(xmlResId);
	}
}
