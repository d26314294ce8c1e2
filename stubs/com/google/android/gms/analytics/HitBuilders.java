// Stand-in for the Google Analytics class HitBuilders (not the real library): ScreenViewBuilder
// builds a screen-view hit as a Map.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {
	public static class ScreenViewBuilder {
		public Map<String, String> build() {
			Map<String, String> hit = new HashMap<String, String>();
			// The real builder puts this under the key "&t".
			hit.put("type", "screenview");
			return hit;
		}
	}
}
