/*
 * Android side of PlatformService. Once attachView has put the game view in a FrameLayout, it
 * starts ads, Google Analytics, Firebase and Google sign-in, in that order. showFullscreenAd takes
 * its minimum gap from remote config and shows an interstitial on the UI thread only when the gap
 * has passed and an ad is loaded; the ad listener reloads after each close. Sign-in activity
 * results store the account and run a pending action, or show an error dialog.
 */
package com.jalnetor.samloc;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.fox.samloc.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class AndroidPlatform implements PlatformService {
	private AndroidLauncher activity;
	FrameLayout layout;
	InterstitialAd interstitialAd;
	boolean adReady = false;
	private Callback callback = null;

	boolean soundEnabled = true;

	private GoogleSignInClient 					signInClient;
	private FirebaseAnalytics										analytics;
	private FirebaseRemoteConfig	remoteConfig;
	Runnable 					pendingSignInAction;


	public AndroidPlatform(AndroidLauncher activity)
	{
		this.activity = activity;
	}

	public void attachView(View gameView )
	{
		layout = new FrameLayout(activity);

		layout.addView(gameView);
		activity.setContentView(layout);

		initAds();
		initAnalytics();
		initFirebase();
		initSignIn();
	}




	long lastAdTime;
	@Override
	public void showFullscreenAd() {
		// Falls back to 120000 ms (two minutes) when remote config gives no usable number; read on
		// the caller's thread and captured for the UI runnable.
		final long interval = getRemoteInt("fullscreenTime",1000*60*2);
		activity.runOnUiThread(new Runnable() {
			@Override public void run() {
				// lastAdTime is first set when loading starts, so even the first ad waits a full
				// interval; after a show it restarts the gap.
				if( System.currentTimeMillis() - lastAdTime > interval && interstitialAd.isLoaded()) {
					interstitialAd.show();
					lastAdTime = System.currentTimeMillis();
					logEvent("fullscreenshow");
				}
			}
		});
	}

	public void logEvent( String eventName )
	{

		// Exceptions are dropped, so a null analytics (if initFirebase threw) never breaks the
		// caller.
		try {
			Bundle bundle = new Bundle();
			analytics.logEvent(eventName, bundle);


		}catch(Exception ex) {}
	}


	public int getRemoteInt(String name, int defaultVal)
	{
		try {
			final String str = remoteConfig.getString(name);
			// An unset key gives an empty string and returns the default; unparsable text such as
			// "abc" throws NumberFormatException and also lands on defaultVal, as does a null
			// remoteConfig.
			if (str.equals("")) return defaultVal;

			int val = Integer.parseInt(str);
			Log.i("test", name + "=" + val + " str:" + str);
			return val;
		} catch (Exception ex)
		{
			return defaultVal;
		}
	}


	GoogleSignInAccount account=null;

	private void onSignedIn(GoogleSignInAccount account) {
		Log.d("AndroidLauncher", "onConnected(): connected to Google APIs");
		// Replaces the stored account only when a different object arrives.
		if( this.account != account )
		{
			this.account=account;
		}
	}

	boolean signedIn = false;

	public void initAds()
	{
		MobileAds.initialize(activity, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");

		// The ad is built and loaded on the UI thread; any exception is swallowed, leaving no
		// interstitial loaded.
		activity.runOnUiThread(new Runnable() {
			@Override public void run() {
				try{
					loadInterstitial();
				}catch(Exception ex){}
			}
		});


	}
	void loadInterstitial()
	{
		interstitialAd = new InterstitialAd(activity);
		interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		interstitialAd.loadAd(new AdRequest.Builder().build());
		// Starts the cool-down clock that showFullscreenAd compares against.
		lastAdTime = System.currentTimeMillis();
		// Requests a fresh ad after it closes or the user leaves through it, so the next show call
		// can find one loaded.
		interstitialAd.setAdListener(new AdListener(){
			@Override
			public void onAdLeftApplication() {
				interstitialAd.loadAd(new AdRequest.Builder().build());
			}

			@Override
			public void onAdClosed() {
				interstitialAd.loadAd(new AdRequest.Builder().build());
			}
		});
	}

	static private GoogleAnalytics analyticsInstance;
	void initAnalytics()
	{
		analyticsInstance = GoogleAnalytics.getInstance(activity);
		Tracker tracker = getTracker();
		tracker.setScreenName("SAMLOCLIB");

		tracker.send(new HitBuilders.ScreenViewBuilder().build());

	}


	static private Tracker tracker;
	/**
	 * Lazily creates the tracker kept in a static field and shared by all instances; it needs
	 * initAnalytics to have set analyticsInstance first.
	 */
	public synchronized Tracker getTracker() {
		if (tracker == null) {

			tracker = analyticsInstance.newTracker(R.xml.global_tracker);
		}
		return tracker;
	}



	void initFirebase()
	{
		// Obtain the FirebaseAnalytics instance.

		try {
			analytics = FirebaseAnalytics.getInstance(activity);
			remoteConfig = FirebaseRemoteConfig.getInstance();
			FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
				@Override
				public void onComplete(Task<InstanceIdResult> task) {
				}
			});
		}catch (Exception ex){}

	}

	void initSignIn() {
		GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).build();

		signInClient = GoogleSignIn.getClient(activity, gso);
	}


	// request code of the Google sign-in activity result
	private static final int RC_SIGN_IN=9001;
	public void handleActivityResult(int request, int response, Intent data) {
		// Results for any other request code are ignored.
		if (request == RC_SIGN_IN) {
			Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);

			try {
				// Throws ApiException when sign-in failed, which skips the stored account and the
				// pending action.
				GoogleSignInAccount account = task.getResult(ApiException.class);
				onSignedIn(account);

				Log.d("SignIn","SignIn");
				// The pending action runs at most once per success and is then cleared; after a
				// failure it stays set for a later attempt.
				if( pendingSignInAction != null ) pendingSignInAction.run();
				pendingSignInAction = null;
			} catch (ApiException apiException) {

				String message = apiException.getMessage();
				// Falls back to a generic text when the exception carries no message.
				if (message == null || message.isEmpty()) {
					message = "Sign In Error";
				}

				new AlertDialog.Builder(activity)
						.setMessage(message)
						.setNeutralButton(android.R.string.ok, null)
						.show();
			}
		}
	}

}
