// Stand-in for the Google Sign-In class GoogleSignInAccount (not the real library): a signed-in
// account, holding its email/name.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
	private final String name;

	GoogleSignInAccount(String name) {
		this.name = name;
	}
}
