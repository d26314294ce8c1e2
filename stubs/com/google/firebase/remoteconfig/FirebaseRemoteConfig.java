// Stand-in for the Firebase class FirebaseRemoteConfig (not the real library): one instance per
// process with no fetching; values come only from setDefaults, and getString returns "" for a
// missing key.
package com.google.firebase.remoteconfig;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
	private static FirebaseRemoteConfig instance;
	private Map<String, Object> defaults = new HashMap<String, Object>();

	private FirebaseRemoteConfig() {
	}

	public static synchronized FirebaseRemoteConfig getInstance() {
		if (instance == null) instance = new FirebaseRemoteConfig();
		return instance;
	}

	public void setDefaults(Map<String, Object> defaults) {
		this.defaults = new HashMap<String, Object>(defaults);
	}

	public String getString(String key) {
		Object value = defaults.get(key);
		return value == null ? "" : String.valueOf(value);
	}
}
