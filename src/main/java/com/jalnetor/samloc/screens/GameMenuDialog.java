/*
 * Holds the in-game controls: play, pass, declare, cancel declare, arrange, new game, menu and
 * sound buttons, plus a blinking title label. The constructor must run build, add, bind and layout
 * in that order, because layoutButtons positions buttons from each other's coordinates. Most
 * listeners forward straight to the GameUi or GamePlayScreen singletons. The menu button instead
 * raises the overlay and slides in the pause dialog.
 */
package com.jalnetor.samloc.screens;

import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.jalnetor.samloc.SamlocGame;
import com.jalnetor.samloc.assets.Assets;
import com.jalnetor.samloc.gameplay.GamePlayScreen;
import com.jalnetor.samloc.gameplay.GameUi;
import com.jalnetor.samloc.gameplay.SoundPlayer;
import com.jalnetor.samloc.listeners.LeftClickListener;
import com.jalnetor.samloc.ui.ActionHelper;

public class GameMenuDialog extends ActionHelper {

	/**
	 * Public so GameUi and other code can show, hide or restyle individual controls.
	 */
	public Button playButton, passButton, declareButton, cancelDeclareButton, arrangeButton, newGameButton, soundButton;
	Button menuButton;
	public Label titleLabel;

	public GameMenuDialog() {
		buildButtons();
		addButtons();
		bindListeners();
		layoutButtons();
	}

	void buildButtons() {
		playButton = ActionHelper.createButton(Assets.getTexture("UI/btnDanh.png"));
		// These starting positions are overwritten by layoutButtons, which the constructor calls
		// last.
		playButton.setPosition(750, -300, Align.center);
		arrangeButton = ActionHelper.createButton(Assets.getTexture("UI/btnXep.png"));
		arrangeButton.setPosition(750, -450, Align.center);
		newGameButton = ActionHelper.createButton(Assets.getTexture("UI/btnVanMoi.png"));
		// The new game button is not moved by layoutButtons, so it stays at the centre.
		ActionHelper.centerActor(newGameButton, 0, 0);
		passButton = ActionHelper.createButton(Assets.getTexture("UI/btnBoLuot.png"));
		declareButton = ActionHelper.createButton(Assets.getTexture("UI/btnBaoSam.png"));
		cancelDeclareButton = ActionHelper.createButton(Assets.getTexture("UI/btnHuyBao.png"));
		menuButton = ActionHelper.createButton(Assets.getTexture("UI/btnMenu.png"));
		menuButton.setPosition(845, 440, Align.center);
		// Starts with empty text; other code sets it through the public field.
		titleLabel = ActionHelper.createLabel("", Assets.getFont("Fonts/Saira_ExtraBold.fnt"));
		ActionHelper.setLabelScale(titleLabel, 2f);
		titleLabel.setPosition(0, -220, Align.center);
		titleLabel.setColor(Color.YELLOW);
		// Fades to fully transparent over 1 s and back over 1 s. Wrapped in forever, this makes a
		// 2-second blink that never ends.
		SequenceAction sequence = Actions.sequence(Actions.alpha(0f, 1f),
				Actions.alpha(1f, 1f));
		titleLabel.addAction(Actions.forever(sequence));
		soundButton = ActionHelper.createButton(Assets.getTexture("UI/btnSoundOn.png"));
	}

	void addButtons() {
		addActor(arrangeButton);
		addActor(playButton);
		addActor(newGameButton);
		addActor(menuButton);
		addActor(titleLabel);
		addActor(declareButton);
		addActor(cancelDeclareButton);
		addActor(passButton);
		addActor(soundButton);
	}

	void bindListeners() {
		newGameButton.addListener(new LeftClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.instance.playClickSound();
				GamePlayScreen.instance.onActivated(false);
			}
		});

		menuButton.addListener(new LeftClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.instance.playClickSound();
				openMenu();
			}
		});

		arrangeButton.addListener(new LeftClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.instance.playClickSound();
				GameUi.instance.arrangeHand();
			}
		});

		// The declare and cancel declare listeners also play no click sound.
		declareButton.addListener(new LeftClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				GameUi.instance.declare();
			}
		});

		cancelDeclareButton.addListener(new LeftClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				GameUi.instance.cancelDeclare();
			}
		});

		playButton.addListener(new LeftClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Neither the play nor the pass button plays a click sound.
				GameUi.instance.submitSelected();
			}
		});

		passButton.addListener(new LeftClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				GameUi.instance.passTurn();
			}
		});

		soundButton.addListener(new LeftClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.instance.playClickSound();
				GameUi.instance.toggleSound();
			}
		});
	}

	public void refresh() {
	}

	/**
	 * Showing the overlay first also brings the MainMenuScreen group to the front of its siblings
	 * before the pause dialog slides in.
	 */
	public void openMenu() {
		MainMenuScreen.showOverlay();
		ActionHelper.showSlide(GameUi.instance.pauseDialog);
	}

	/**
	 * Everything is placed relative to SamlocGame.width and height. In a 1334 by 750 world, the
	 * arrange button centres at (547, -305). The play button's bottom sits 50 above the arrange
	 * button's top, offset 250 to the left. The pass button mirrors the play button across the
	 * vertical axis.
	 */
	public void layoutButtons() {
		arrangeButton.setPosition(SamlocGame.width / 2 - 120, -SamlocGame.height / 2 + 70, Align.center);
		playButton.setPosition(arrangeButton.getX(Align.center) - 250, arrangeButton.getY(Align.top) + 50, Align.bottom);
		passButton.setPosition(-playButton.getX(Align.center), playButton.getY(Align.center), Align.center);
		declareButton.setPosition(0, 120, Align.center);
		cancelDeclareButton.setPosition(0, -120, Align.center);
		// Pins the menu button's top-right corner 30 units from the right edge and 20 from the
		// top. The sound button then sits 10 units left of it, centred vertically with it.
		menuButton.setPosition(SamlocGame.width / 2 - 30, SamlocGame.height / 2 - 20, Align.right | Align.top);
		soundButton.setPosition(menuButton.getX(Align.left) - 10, menuButton.getY(Align.center), Align.right);
	}
}
