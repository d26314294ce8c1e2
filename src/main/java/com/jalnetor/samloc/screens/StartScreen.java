/*
 * Builds the title screen group: a background stretched to the world size, a logo and a start
 * button. Pressing the start button plays a click and calls GameUi.newGame. show fades the whole
 * group in. startGame raises the overlay, requests a fullscreen ad from the platform and slides in
 * the exit dialog. layoutStage runs after the build and sets the final positions.
 */
package com.jalnetor.samloc.screens;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.jalnetor.samloc.SamlocGame;
import com.jalnetor.samloc.assets.Assets;
import com.jalnetor.samloc.gameplay.GameUi;
import com.jalnetor.samloc.gameplay.SoundPlayer;
import com.jalnetor.samloc.listeners.LeftClickListener;
import com.jalnetor.samloc.ui.ActionHelper;

public class StartScreen extends ActionHelper {
	Image background, logo;
	Button startButton;

	public StartScreen() {
		buildStage();
		layoutStage();
	}

	void buildStage() {
		background = new Image(Assets.getTexture("UI/backgroundStart.jpg"));
		background.setSize(SamlocGame.width, SamlocGame.height);
		ActionHelper.centerActor(background, 0, 0);
		logo = new Image(Assets.getTexture("UI/logo.png"));
		logo.setPosition(0, 0, Align.center);
		startButton = ActionHelper.createButton(Assets.getTexture("UI/btnBatDauMenu.png"));
		// This position is replaced by layoutStage, which moves the button to (0, -200).
		startButton.setPosition(-SamlocGame.width / 2 + 250, -60, Align.center);
		addActor(background);
		addActor(logo);
		addActor(startButton);
		startButton.addListener(new LeftClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.instance.playClickSound();
				GameUi.instance.newGame();
			}
		});
		// A centred origin makes any scaling of the button grow and shrink around its middle
		// rather than its corner.
		startButton.setOrigin(Align.center);
		Actions.forever(Actions.sequence(Actions.scaleTo(1.05f, 1.05f, 0.5f),
				Actions.scaleTo(0.9f, 0.9f, 0.5f)));
	}

	public void show() {
		ActionHelper.showFade(this);
	}

	public void startGame() {
		// The overlay is shown first so it covers the screen behind the exit dialog as it slides
		// in.
		MainMenuScreen.showOverlay();
		SamlocGame.platform.showFullscreenAd();
		ActionHelper.showSlide(GameUi.instance.exitDialog);
	}

	/**
	 * Sizes the background to the current world and centres it. The logo goes 100 units above the
	 * centre and the start button 200 units below it.
	 */
	public void layoutStage() {
		background.setSize(SamlocGame.width, SamlocGame.height);
		background.setPosition(0, 0, Align.center);
		logo.setPosition(0, 100, Align.center);
		startButton.setPosition(0, -200, Align.center);
	}

}
