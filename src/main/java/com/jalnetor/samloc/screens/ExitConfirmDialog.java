/*
 * Builds a pause confirmation panel centred on the origin: a box, a close button, a title, a
 * wrapped message, and exit and continue buttons. It starts hidden at once. The close and continue
 * buttons both call dismiss, which fades the overlay and slides the panel away. The exit button
 * clears the timer, hides the panel, the board and the overlay, stops the game and shows the
 * GameUi menu.
 */
package com.jalnetor.samloc.screens;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.jalnetor.samloc.assets.Assets;
import com.jalnetor.samloc.cards.Game;
import com.jalnetor.samloc.gameplay.GameUi;
import com.jalnetor.samloc.gameplay.SoundPlayer;
import com.jalnetor.samloc.listeners.LeftClickListener;
import com.jalnetor.samloc.ui.ActionHelper;

public class ExitConfirmDialog extends ActionHelper {

	public ExitConfirmDialog() {
		buildUi();
		ActionHelper.hideInstant(this);
	}

	private void buildUi() {
		Image box = new Image(Assets.getTexture("UI/imgBox.png"));
		box.setPosition(0, 0, Align.center);
		Button close = ActionHelper.createButton(Assets.getTexture("UI/btnExit.png"));
		// Centres the close button 20 units inside the top-right corner of the box.
		ActionHelper.centerActor(close, box.getX() + box.getWidth() - 20, box.getY() + box.getHeight() - 20);
		Label titleLabel = ActionHelper.createLabel("TẠM DỪNG", Assets.getFont("Fonts/Saira_ExtraBold.fnt"));
		ActionHelper.setLabelScale(titleLabel, 2f);
		titleLabel.setPosition(0, box.getY(Align.top) - 60, Align.center);
		Label messageLabel = ActionHelper.createLabel("Bạn có muốn thoát ra menu không?", Assets.getFont("Fonts/Saira_ExtraBold.fnt"));

		ActionHelper.setLabelScale(messageLabel, 2f);
		messageLabel.setWidth(box.getWidth() - 30);
		messageLabel.setWrap(true);
		messageLabel.setAlignment(Align.top);
		// The width of box minus 30 keeps the wrapped text inside the box. The top of the text
		// sits 150 units below the top of the box.
		messageLabel.setPosition(0, box.getY(Align.top) - 150, Align.top);
		Button exit = ActionHelper.createButton(Assets.getTexture("UI/btnThoat.png"));
		// The exit and continue buttons mirror each other at x = -260 and x = 260.
		ActionHelper.centerActor(exit, -260, -160);
		Button play = ActionHelper.createButton(Assets.getTexture("UI/btnTiepTuc.png"));
		ActionHelper.centerActor(play, 260, -160);
		// The box is added first so it draws behind every other part of the panel.
		addActor(box);
		addActor(close);
		addActor(titleLabel);
		addActor(messageLabel);
		addActor(exit);
		addActor(play);
		exit.addListener(new LeftClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.instance.playClickSound();
				// Removes every task scheduled on the shared Timer, so delayed callbacks queued
				// during play do not run after leaving.
				Timer.instance().clear();
				ActionHelper.hideSlide(ExitConfirmDialog.this);
				ActionHelper.hideInstant(GameUi.instance.board);
				MainMenuScreen.hideOverlay();
				// Stops the game before the start screen is brought back.
				Game.instance.running = false;
				GameUi.instance.menu.show();
			}
		});

		close.addListener(new LeftClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.instance.playClickSound();
				dismiss();
			}
		});
		play.addListener(new LeftClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.instance.playClickSound();
				dismiss();
			}
		});
	}

	/**
	 * Only hides things; game state is left untouched, so play resumes where it stopped.
	 */
	public void dismiss() {
		MainMenuScreen.hideOverlay();
		ActionHelper.hideSlide(ExitConfirmDialog.this);
	}
}
