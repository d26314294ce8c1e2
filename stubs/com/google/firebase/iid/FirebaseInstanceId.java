// Stand-in for the Firebase class FirebaseInstanceId (not the real library): one instance per
// process with a random UUID as its id; getInstanceId gives an already successful task.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class FirebaseInstanceId {
	private static FirebaseInstanceId instance;
	/**
	 * This id is new in each process; the real instance id persists across runs.
	 */
	private final String id = UUID.randomUUID().toString();

	private FirebaseInstanceId() {
	}

	public static synchronized FirebaseInstanceId getInstance() {
		if (instance == null) instance = new FirebaseInstanceId();
		return instance;
	}

	public Task<InstanceIdResult> getInstanceId() {
		return new Task<InstanceIdResult>(new InstanceIdResult(id), null);
	}
}
