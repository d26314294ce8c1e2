// Stand-in for the Google Sign-In class GoogleSignIn (not the real library). No network: the
// result is read from the intent given to getSignedInAccountFromIntent.
//   "googleSignInAccount"  String extra; when present, sign-in succeeded for that account
//                          (email/name) and the Task's getResult returns a GoogleSignInAccount.
//   "errorMessage"         String extra; otherwise sign-in failed and getResult(ApiException.class)
//                          throws an ApiException with this message (null when the intent is null
//                          or has no such extra).
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {
	/**
	 * Activity and options are ignored, and every call returns a new client, unlike the real
	 * method.
	 */
	public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
		return new GoogleSignInClient();
	}

	public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
		String account = data == null ? null : data.getStringExtra("googleSignInAccount");
		if (account != null) return new Task<GoogleSignInAccount>(new GoogleSignInAccount(account), null);
		String message = data == null ? null : data.getStringExtra("errorMessage");
		return new Task<GoogleSignInAccount>(null, new ApiException(message));
	}
}
