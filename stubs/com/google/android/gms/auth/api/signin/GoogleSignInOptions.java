// Stand-in for the Google Sign-In class GoogleSignInOptions (not the real library): DEFAULT_GAMES_SIGN_IN
// is the default games sign-in options; Builder(options).build() builds options from them.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
	public static final GoogleSignInOptions DEFAULT_GAMES_SIGN_IN = new GoogleSignInOptions();

	private GoogleSignInOptions() {
	}

	public static class Builder {
		public Builder(GoogleSignInOptions options) {
		}

		/**
		 * The given options are ignored here, unlike the real Builder, which copies them.
		 */
		public GoogleSignInOptions build() {
			return new GoogleSignInOptions();
		}
	}
}
