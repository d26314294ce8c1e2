// Stand-in for the Google Sign-In class GoogleSignInClient (not the real library): the client
// returned by GoogleSignIn.getClient; it does nothing.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInClient {
	GoogleSignInClient() {
	}
}
