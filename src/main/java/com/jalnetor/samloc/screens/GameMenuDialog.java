package com.jalnetor.samloc.screens;

import com.badlogic.gdx.e.a.a.m;
import com.badlogic.gdx.e.a.b.a_2;
import com.badlogic.gdx.e.a.b.e;
import com.badlogic.gdx.e.a.f;
import com.badlogic.gdx.utils.Align;
import com.jalnetor.samloc.SamlocGame;
import com.jalnetor.samloc.assets.Assets;
import com.jalnetor.samloc.gameplay.GamePlayScreen;
import com.jalnetor.samloc.gameplay.GameUi;
import com.jalnetor.samloc.gameplay.SoundPlayer;
import com.jalnetor.samloc.listeners.LeftClickListener;
import com.jalnetor.samloc.ui.ActionHelper;

public class GameMenuDialog extends com.badlogic.gdx.e.a.e {

	public a_2 playButton, passButton, declareButton, cancelDeclareButton, arrangeButton, newGameButton, soundButton;
	a_2 menuButton;
	public e titleLabel;

	public GameMenuDialog() {
		buildButtons();
		addButtons();
		bindListeners();
		// layoutButtons replaces the fixed positions set in buildButtons with ones based on the
		// current world size.
		layoutButtons();
	}

	void buildButtons() {
		playButton = ActionHelper.createButton(Assets.getTexture("UI/btnDanh.png"));
		playButton.a(750, -300, Align.center);
		arrangeButton = ActionHelper.createButton(Assets.getTexture("UI/btnXep.png"));
		arrangeButton.a(750, -450, Align.center);
		newGameButton = ActionHelper.createButton(Assets.getTexture("UI/btnVanMoi.png"));
		ActionHelper.centerActor(newGameButton, 0, 0);
		passButton = ActionHelper.createButton(Assets.getTexture("UI/btnBoLuot.png"));
		declareButton = ActionHelper.createButton(Assets.getTexture("UI/btnBaoSam.png"));
		cancelDeclareButton = ActionHelper.createButton(Assets.getTexture("UI/btnHuyBao.png"));
		menuButton = ActionHelper.createButton(Assets.getTexture("UI/btnMenu.png"));
		menuButton.a(845, 440, Align.center);
		titleLabel = ActionHelper.createLabel("", Assets.getFont("Fonts/Saira_ExtraBold.fnt"));
		ActionHelper.setLabelScale(titleLabel, 2f);
		titleLabel.a(0, -220, Align.center);
		titleLabel.a(com.badlogic.gdx.graphics.b_2.b);
		// Fades the title out over one second and back in over one second.
		m sequence = com.badlogic.gdx.e.a.a.a_2.a(com.badlogic.gdx.e.a.a.a_2.b(0f, 1f),
				com.badlogic.gdx.e.a.a.a_2.b(1f, 1f));
		// The fade repeats for as long as the label stays on stage.
		titleLabel.a(com.badlogic.gdx.e.a.a.a_2.a(sequence));
		soundButton = ActionHelper.createButton(Assets.getTexture("UI/btnSoundOn.png"));
	}

	/**
	 * The order of adding sets the draw order: later buttons draw on top and receive touches
	 * first.
	 */
	void addButtons() {
		b(arrangeButton);
		b(playButton);
		b(newGameButton);
		b(menuButton);
		b(titleLabel);
		b(declareButton);
		b(cancelDeclareButton);
		b(passButton);
		b(soundButton);
	}

	void bindListeners() {
		newGameButton.a(new LeftClickListener() {
			@Override
			public void b(f event, float x, float y) {
				SoundPlayer.instance.playClickSound();
				GamePlayScreen.instance.onActivated(false);
			}
		});

		menuButton.a(new LeftClickListener() {
			@Override
			public void b(f event, float x, float y) {
				SoundPlayer.instance.playClickSound();
				openMenu();
			}
		});

		arrangeButton.a(new LeftClickListener() {
			@Override
			public void b(f event, float x, float y) {
				SoundPlayer.instance.playClickSound();
				GameUi.instance.showHelp();
			}
		});

		declareButton.a(new LeftClickListener() {
			@Override
			public void b(f event, float x, float y) {

				// Button names and actions differ: declare opens the shop and cancel-declare opens
				// about.
				GameUi.instance.showShop();
			}
		});

		cancelDeclareButton.a(new LeftClickListener() {
			@Override
			public void b(f event, float x, float y) {
				GameUi.instance.showAbout();
			}
		});

		playButton.a(new LeftClickListener() {
			@Override
			public void b(f event, float x, float y) {
				// The play button opens settings and the pass button opens ranking; neither plays
				// a click sound.
				GameUi.instance.showSettings();
			}
		});

		passButton.a(new LeftClickListener() {
			@Override
			public void b(f event, float x, float y) {
				GameUi.instance.showRanking();
			}
		});

		soundButton.a(new LeftClickListener() {
			@Override
			public void b(f event, float x, float y) {
				SoundPlayer.instance.playClickSound();
				GameUi.instance.toggleSound();
			}
		});
	}

	public void refresh() {
	}

	public void openMenu() {
		MainMenuScreen.showOverlay();
		ActionHelper.showSlide(GameUi.instance.winPanel);
	}

	public void layoutButtons() {
		// Anchored from the bottom-right edge of the world, so it follows the visible area at any
		// aspect ratio.
		arrangeButton.a(SamlocGame.width / 2 - 120, -SamlocGame.height / 2 + 70, Align.center);
		// Sits 250 units left of the arrange button and 50 units above its top edge.
		playButton.a(arrangeButton.a(Align.center) - 250, arrangeButton.b(Align.top) + 50, Align.bottom);
		// Mirrored across the vertical center line from the play button, at the same height.
		passButton.a(-playButton.a(Align.center), playButton.b(Align.center), Align.center);
		declareButton.a(0, 120, Align.center);
		cancelDeclareButton.a(0, -120, Align.center);
		// Kept 30 units from the right edge and 20 from the top.
		menuButton.a(SamlocGame.width / 2 - 30, SamlocGame.height / 2 - 20, Align.right | Align.top);
		// Placed 10 units left of the menu button, centred on the same height.
		soundButton.a(menuButton.a(Align.left) - 10, menuButton.b(Align.center), Align.right);
	}
}
