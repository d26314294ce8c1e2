/*
 * Boots the libGDX game inside an Android activity. It builds the platform bridge, hands it to the
 * game, and lets the bridge wrap the game view, then forwards activity results so sign-in replies
 * reach it.
 */
package com.jalnetor.samloc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

public class AndroidLauncher extends AndroidApplication {
	private AndroidPlatform	platform	= null;
	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		platform = new AndroidPlatform(this);
		View gameView = initializeForView(new SamlocGame(platform), config);
		// Must follow initializeForView, since the bridge needs the created view; this call also
		// sets the content view and starts the ad and sign-in services.
		platform.attachView(gameView);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		platform.handleActivityResult(requestCode,resultCode,data);
	}


}
