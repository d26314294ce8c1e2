package com.jalnetor.samloc;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Desktop start: runs the real SamlocGame in a 1334x750 window. The PlatformService handed in is a
 * plain stand-in for the ads, which a desktop doesn't have: asking for a full-screen ad shows nothing.
 */
public class DesktopLauncher {
	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Sam Loc");
		config.setWindowedMode(1334, 750);
		// The Lwjgl3Application constructor runs the game loop on this thread and returns only
		// after the window has closed.
		new Lwjgl3Application(new SamlocGame(() -> { }), config);
	}
}
