/*
 * Contract the game calls to ask the host platform to show a full-screen ad.
 */
package com.jalnetor.samloc;

public interface PlatformService {
	void showFullscreenAd();

	interface Callback {
	}
}
