// Stand-in for the Firebase class InstanceIdResult (not the real library): holds the instance id.
package com.google.firebase.iid;

public class InstanceIdResult {
	private final String id;

	InstanceIdResult(String id) {
		this.id = id;
	}
}
