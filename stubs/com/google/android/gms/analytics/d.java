// Stand-in for the Google Analytics hit builders class d (not the real library): d.c is the
// screen-view builder, whose a() builds the hit as a Map.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class d {
	public static class c {
		public Map<String, String> a() {
			Map<String, String> hit = new HashMap<String, String>();
			hit.put("type", "screenview");
			return hit;
		}
	}
}
