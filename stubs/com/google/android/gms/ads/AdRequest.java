// Stand-in for the Google Mobile Ads class AdRequest (not the real library): an empty request made
// by AdRequest.Builder.
package com.google.android.gms.ads;

public class AdRequest {
	private AdRequest() {
	}

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
