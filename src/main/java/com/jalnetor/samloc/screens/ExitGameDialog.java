/*
 * Builds a quit-the-app panel with the same box, title, message and button layout as the pause
 * panel. Unlike that panel, its constructor leaves it visible. The close and continue buttons both
 * call closeToMenu, which fades the overlay and slides the panel out. The exit button asks the
 * libGDX application to quit.
 */
package com.jalnetor.samloc.screens;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Align;
import com.jalnetor.samloc.assets.Assets;
import com.jalnetor.samloc.gameplay.SoundPlayer;
import com.jalnetor.samloc.listeners.LeftClickListener;
import com.jalnetor.samloc.ui.ActionHelper;

public class ExitGameDialog extends ActionHelper {
	public ExitGameDialog() {
		buildUi();
	}

	void buildUi() {
		Image box = new Image(Assets.getTexture("UI/imgBox.png"));
		box.setPosition(0, 0, Align.center);
		Button close = ActionHelper.createButton(Assets.getTexture("UI/btnExit.png"));
		// Centres the close button 20 units inside the top-right corner of the box.
		ActionHelper.centerActor(close, box.getX() + box.getWidth() - 20, box.getY() + box.getHeight() - 20);
		Label titleLabel = ActionHelper.createLabel("THOÁT GAME",
				Assets.getFont("Fonts/Saira_ExtraBold.fnt"));
		ActionHelper.setLabelScale(titleLabel, 2f);
		titleLabel.setPosition(0, box.getY(Align.top) - 60, Align.center);
		Label messageLabel = ActionHelper.createLabel("Bạn có muốn thoát game không?",
				Assets.getFont("Fonts/Saira_ExtraBold.fnt"));
		ActionHelper.setLabelScale(messageLabel, 2f);
		// A width of box minus 30 with wrapping keeps the message inside the box. Its top sits 150
		// units below the top of the box.
		messageLabel.setWidth(box.getWidth() - 30);
		messageLabel.setWrap(true);
		messageLabel.setAlignment(Align.top);
		messageLabel.setPosition(0, box.getY(Align.top) - 150, Align.top);
		Button exit = ActionHelper.createButton(Assets.getTexture("UI/btnThoat.png"));
		// The exit and continue buttons mirror each other at x = -260 and x = 260.
		ActionHelper.centerActor(exit, -260, -160);
		Button play = ActionHelper.createButton(Assets.getTexture("UI/btnTiepTuc.png"));
		ActionHelper.centerActor(play, 260, -160);
		addActor(box);
		addActor(close);
		addActor(titleLabel);
		addActor(messageLabel);
		addActor(exit);
		addActor(play);
		close.addListener(new LeftClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.instance.playClickSound();
				closeToMenu();
			}
		});
		play.addListener(new LeftClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.instance.playClickSound();
				closeToMenu();
			}
		});
		exit.addListener(new LeftClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.instance.playClickSound();
				Gdx.app.exit();
			}
		});
	}

	/**
	 * Changes no game state; it only hides the overlay and this panel.
	 */
	public void closeToMenu() {
		MainMenuScreen.hideOverlay();
		ActionHelper.hideSlide(ExitGameDialog.this);
	}
}
