/*
 * Manages one full-screen dimming image held in static fields, so any code can call showOverlay or
 * hideOverlay after this group is built. Showing fades the image to 80% opacity over 0.3 s, moves
 * the group in front of its siblings and lets it take touches. Hiding fades it out and turns touch
 * off, so clicks pass through to the actors below. A click on the visible overlay counts as a back
 * press in GameUi.
 */
package com.jalnetor.samloc.screens;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.jalnetor.samloc.SamlocGame;
import com.jalnetor.samloc.assets.Assets;
import com.jalnetor.samloc.gameplay.GameUi;
import com.jalnetor.samloc.gameplay.SoundPlayer;
import com.jalnetor.samloc.listeners.LeftClickListener;
import com.jalnetor.samloc.ui.ActionHelper;

public class MainMenuScreen extends Group {
	public static MainMenuScreen instance;
	/**
	 * Null until the constructor runs, so both static methods fail if they are called before any
	 * MainMenuScreen exists.
	 */
	static Image overlay;

	public MainMenuScreen() {
		instance = this;
		overlay = new Image(Assets.getTexture("UI/overlay.jpg"));
		overlay.setSize(SamlocGame.width, SamlocGame.height);
		addActor(overlay);
		ActionHelper.centerActor(overlay, 0, 0);
		// The image starts fully opaque, so this call fades it out over 0.3 s right after
		// creation.
		hideOverlay();
		overlay.addListener(new LeftClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.instance.playClickSound();
				GameUi.instance.onBackPressed();
			}
		});
		layoutOverlay();
	}

	public static void showOverlay() {
		SequenceAction action = new SequenceAction();
		action.addAction(Actions.alpha(0.8f, 0.3f));
		overlay.addAction(action);
		instance.toFront();
		overlay.setTouchable(Touchable.enabled);
	}

	public static void hideOverlay() {
		SequenceAction action = new SequenceAction();
		action.addAction(Actions.alpha(0f, 0.3f));
		overlay.addAction(action);
		overlay.setTouchable(Touchable.disabled);
	}

	/**
	 * Sizes the overlay to the current world and centres it on the origin, so it covers the whole
	 * view.
	 */
	public void layoutOverlay() {
		overlay.setSize(SamlocGame.width, SamlocGame.height);
		overlay.setPosition(0, 0, Align.center);
	}
}
