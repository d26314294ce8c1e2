// Stand-in for the Google Mobile Ads class MobileAds (not the real library): initialize only logs
// the app id; nothing is contacted.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
	public static void initialize(Context context, String appId) {
		Log.i("MobileAds", "initialized " + appId);
	}
}
