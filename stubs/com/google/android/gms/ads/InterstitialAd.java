// Stand-in for the Google Mobile Ads class InterstitialAd (not the real library): loadAd makes the
// ad loaded at once with no network; show() shows a loaded ad once, displays nothing, so the ad
// closes at once and the listener's onAdClosed() is called. show() on an ad that isn't loaded does
// nothing. Each step is logged with Log.i("InterstitialAd", ...).
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
	private String adUnitId;
	private boolean loaded = false;
	private AdListener listener;

	/**
	 * The context is ignored here, unlike the real class.
	 */
	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void loadAd(AdRequest request) {
		loaded = true;
		Log.i("InterstitialAd", "loaded " + adUnitId);
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (!loaded) return;
		loaded = false;
		Log.i("InterstitialAd", "shown " + adUnitId);
		Log.i("InterstitialAd", "closed " + adUnitId);
		if (listener != null) listener.onAdClosed();
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}
}
