// Stand-in for the Google Sign-In class GoogleSignInOptions (not the real library): g is the
// default games sign-in options; Builder(options).c() builds options from them.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
	public static final GoogleSignInOptions g = new GoogleSignInOptions();

	private GoogleSignInOptions() {
	}

	public static class Builder {
		public Builder(GoogleSignInOptions options) {
		}

		public GoogleSignInOptions c() {
			return new GoogleSignInOptions();
		}
	}
}
