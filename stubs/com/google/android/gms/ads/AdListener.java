// Stand-in for the Google Mobile Ads class AdListener (not the real library): ad events as no-op
// methods for callers to override.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLeftApplication() {
	}

	public void onAdClosed() {
	}
}
