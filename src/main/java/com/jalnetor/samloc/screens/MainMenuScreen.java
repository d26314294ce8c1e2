package com.jalnetor.samloc.screens;

import com.badlogic.gdx.e.a.a.a_2;
import com.badlogic.gdx.e.a.a.m;
import com.badlogic.gdx.e.a.b.d;
import com.badlogic.gdx.e.a.f;
import com.badlogic.gdx.e.a.i;
import com.badlogic.gdx.utils.Align;
import com.jalnetor.samloc.SamlocGame;
import com.jalnetor.samloc.assets.Assets;
import com.jalnetor.samloc.gameplay.GameUi;
import com.jalnetor.samloc.gameplay.SoundPlayer;
import com.jalnetor.samloc.listeners.LeftClickListener;
import com.jalnetor.samloc.ui.ActionHelper;

public class MainMenuScreen extends com.badlogic.gdx.e.a.e {
	public static MainMenuScreen instance;
	static d overlay;

	public MainMenuScreen() {
		instance = this;
		overlay = new d(Assets.getTexture("UI/overlay.jpg"));
		// Sized to the whole world, so it covers and catches clicks over everything added below
		// it.
		overlay.c(SamlocGame.width, SamlocGame.height);
		b(overlay);
		ActionHelper.centerActor(overlay, 0, 0);
		// Starts hidden and untouchable until showOverlay is called.
		hideOverlay();
		overlay.a(new LeftClickListener() {
			@Override
			public void b(f event, float x, float y) {
				SoundPlayer.instance.playClickSound();
				GameUi.instance.onBackPressed();
			}
		});
		layoutOverlay();
	}

	public static void showOverlay() {
		m action = new m();
		// Fades to 80% opacity over 0.3 seconds.
		action.a(a_2.b(0.8f, 0.3f));
		overlay.a(action);
		// Brings this group to the top of its parent so the overlay sits above the other screens.
		instance.w();
		overlay.a(i.enabled);
	}

	public static void hideOverlay() {
		m action = new m();
		action.a(a_2.b(0f, 0.3f));
		overlay.a(action);
		// Touch is disabled right away while the fade-out runs, so clicks go through during the
		// animation.
		overlay.a(i.disabled);
	}

	public void layoutOverlay() {
		overlay.c(SamlocGame.width, SamlocGame.height);
		overlay.a(0, 0, Align.center);
	}
}
