/*
 * Drives the Android activity under Robolectric and checks what its AndroidPlatform does: wrapping
 * the game view, loading ads, gating full-screen ads by a remote-config interval, logging
 * analytics and handling the sign-in result. Each test builds a fresh activity in start() and
 * reads the platform from it through reflection. Outcomes are read back from log lines that
 * ShadowLog holds, counted by tag and message prefix. The interval test changes the shared
 * FirebaseRemoteConfig defaults and resets them in finally, so later tests see no leftover value.
 */
package com.jalnetor.samloc;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.fox.samloc.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {
	/**
	 * getDeclaredField looks only at the object's own class, so a field declared in a superclass
	 * throws NoSuchFieldException; setAccessible lets private fields be read.
	 */
	static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/**
	 * Counts the log lines under the tag whose message starts with the prefix, so the checks can
	 * compare exact counts of events.
	 */
	static long logs(String tag, String prefix) {
		return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.startsWith(prefix)).count();
	}

	AndroidLauncher launcher;
	AndroidPlatform platform;

	@Before public void start() throws Exception {
		// setup() takes the activity through create, start and resume, so its start-up work is
		// done before the platform is read.
		launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
		platform = (AndroidPlatform) field(launcher, "platform");
	}

	@Test public void startWrapsGameViewAndSetsUpServices() throws Exception {
		ViewGroup content = launcher.findViewById(android.R.id.content);
		FrameLayout layout = (FrameLayout) content.getChildAt(0);
		// The content view holds one FrameLayout, which the platform keeps as layout, with the
		// libGDX view as its first child.
		assertSame(platform.layout, layout);
		assertSame(((AndroidGraphics) launcher.getGraphics()).getView(), layout.getChildAt(0));
		assertSame(platform, SamlocGame.platform);
		assertEquals(1, logs("MobileAds", "initialized"));
		// An interstitial is requested during start-up, so one is already loaded before any test
		// asks to show it.
		assertTrue(platform.interstitialAd.isLoaded());
		for (String f : new String[] {"analytics", "remoteConfig", "signInClient"}) assertNotNull(f, field(platform, f));
	}

	@Test public void fullscreenAdWaitsForIntervalFromRemoteConfig() throws Exception {
		FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
		try {
			assertEquals(120000, platform.getRemoteInt("fullscreenTime", 120000));
			config.setDefaults(Map.of("fullscreenTime", "five"));
			// A remote value that doesn't parse as an int falls back to the given default instead
			// of throwing.
			assertEquals(120000, platform.getRemoteInt("fullscreenTime", 120000));
			config.setDefaults(Map.of("fullscreenTime", "5000"));
			// The last ad was 4000 ms ago against a 5000 ms interval, so it is too soon and
			// nothing may be shown.
			platform.lastAdTime = System.currentTimeMillis() - 4000;
			platform.showFullscreenAd();
			ShadowLooper.idleMainLooper();
			assertEquals(0, logs("InterstitialAd", "shown"));
			// Moving the time back another 2000 ms makes the gap 6000 ms, past the interval.
			platform.lastAdTime -= 2000;
			Thread other = new Thread(platform::showFullscreenAd);
			other.start();
			other.join();
			// Asked from another thread, nothing is shown until the main looper runs, so the show
			// is posted to the main thread.
			assertEquals(0, logs("InterstitialAd", "shown"));
			ShadowLooper.idleMainLooper();
			assertEquals(1, logs("InterstitialAd", "shown"));
			assertEquals(1, logs("FirebaseAnalytics", "fullscreenshow"));
			assertTrue(platform.interstitialAd.isLoaded());
			// Showing an ad requests the next one, which gives the second "loaded" line.
			assertEquals(2, logs("InterstitialAd", "loaded"));
			((AdListener) field(platform.interstitialAd, "listener")).onAdLeftApplication();
			assertEquals(3, logs("InterstitialAd", "loaded"));
			// This ad never loaded: although lastAdTime 0 is far past the interval, no show event
			// is logged, so an unloaded ad is skipped.
			platform.interstitialAd = new InterstitialAd(launcher);
			platform.lastAdTime = 0;
			platform.showFullscreenAd();
			assertEquals(1, logs("FirebaseAnalytics", "fullscreenshow"));
		} finally {
			config.setDefaults(Map.of());
		}
	}

	@Test public void analyticsSendsScreenAndLogsEvents() {
		assertEquals(1, logs("Tracker", "sent tracker=" + R.xml.global_tracker));
		assertTrue(ShadowLog.getLogsForTag("Tracker").get(0).msg.contains("screen=SAMLOCLIB"));
		platform.logEvent("roundWon");
		assertEquals(1, logs("FirebaseAnalytics", "roundWon"));
		// A platform built straight from the activity, without the start-up setup, has no
		// analytics, so logEvent records nothing.
		new AndroidPlatform(launcher).logEvent("noAnalytics");
		assertEquals(0, logs("FirebaseAnalytics", "noAnalytics"));
	}

	@Test public void signInResultRunsPendingActionOrShowsError() {
		int[] runs = {0};
		// A one-element array, so the lambda can change the count.
		platform.pendingSignInAction = () -> runs[0]++;
		Intent ok = new Intent().putExtra("googleSignInAccount", "player@example.com");
		// Request code 1234 isn't the sign-in request, so the pending action doesn't run.
		launcher.onActivityResult(1234, Activity.RESULT_OK, ok);
		assertEquals(0, runs[0]);
		launcher.onActivityResult(9001, Activity.RESULT_OK, ok);
		// The action runs once and is then cleared, so a second successful result does nothing
		// more.
		launcher.onActivityResult(9001, Activity.RESULT_OK, ok);
		assertEquals(1, runs[0]);
		assertNull(platform.pendingSignInAction);

		// A cancelled result shows the intent's errorMessage in a dialog; with no message, "Sign
		// In Error" is shown.
		launcher.onActivityResult(9001, Activity.RESULT_CANCELED, new Intent().putExtra("errorMessage", "No network"));
		assertEquals("No network", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		launcher.onActivityResult(9001, Activity.RESULT_CANCELED, new Intent());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Sign In Error", shadowOf(dialog).getMessage());
		// A cancelled result for another request code opens no new dialog.
		launcher.onActivityResult(1234, Activity.RESULT_CANCELED, new Intent());
		assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
	}
}
