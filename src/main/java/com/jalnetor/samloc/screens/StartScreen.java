package com.jalnetor.samloc.screens;

import com.badlogic.gdx.e.a.b.a_2;
import com.badlogic.gdx.e.a.b.d;
import com.badlogic.gdx.e.a.f;
import com.badlogic.gdx.utils.Align;
import com.jalnetor.samloc.SamlocGame;
import com.jalnetor.samloc.assets.Assets;
import com.jalnetor.samloc.gameplay.GameUi;
import com.jalnetor.samloc.gameplay.SoundPlayer;
import com.jalnetor.samloc.listeners.LeftClickListener;
import com.jalnetor.samloc.ui.ActionHelper;

public class StartScreen extends com.badlogic.gdx.e.a.e {
	d background, logo;
	a_2 startButton;

	public StartScreen() {
		buildStage();
		layoutStage();
	}

	void buildStage() {
		background = new d(Assets.getTexture("UI/backgroundStart.jpg"));
		background.c(SamlocGame.width, SamlocGame.height);
		ActionHelper.centerActor(background, 0, 0);
		logo = new d(Assets.getTexture("UI/logo.png"));
		logo.a(0, 0, Align.center);
		startButton = ActionHelper.createButton(Assets.getTexture("UI/btnBatDauMenu.png"));
		// This position is replaced by layoutStage, which centers the button at 0, -200.
		startButton.a(-SamlocGame.width / 2 + 250, -60, Align.center);
		b(background);
		b(logo);
		b(startButton);
		startButton.a(new LeftClickListener() {
			@Override
			public void b(f event, float x, float y) {
				SoundPlayer.instance.playClickSound();
				GameUi.instance.newGame();
			}
		});
		// The origin is centred so scaling grows from the middle of the button.
		startButton.c(Align.center);
		// This scale loop is built but never added to an actor, so the start button does not
		// pulse.
		com.badlogic.gdx.e.a.a.a_2.a(com.badlogic.gdx.e.a.a.a_2.a(com.badlogic.gdx.e.a.a.a_2.c(1.05f, 1.05f, 0.5f),
				com.badlogic.gdx.e.a.a.a_2.c(0.9f, 0.9f, 0.5f)));
	}

	public void show() {
		ActionHelper.showFade(this);
	}

	public void startGame() {
		// The overlay is shown first so it covers the screen behind the dealer panel as it slides
		// in.
		MainMenuScreen.showOverlay();
		SamlocGame.platform.notifyDialogShown();
		ActionHelper.showSlide(GameUi.instance.dealer);
	}

	public void layoutStage() {
		background.c(SamlocGame.width, SamlocGame.height);
		background.a(0, 0, Align.center);
		logo.a(0, 100, Align.center);
		startButton.a(0, -200, Align.center);
	}

}
