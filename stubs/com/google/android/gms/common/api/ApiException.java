// Stand-in for the Play services class ApiException (not the real library): a checked exception
// with a message.
package com.google.android.gms.common.api;

public class ApiException extends Exception {
	/**
	 * The real ApiException is built from a Status, not a message string.
	 */
	public ApiException(String message) {
		super(message);
	}
}
