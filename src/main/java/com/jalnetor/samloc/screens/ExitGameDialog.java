package com.jalnetor.samloc.screens;

import com.badlogic.gdx.e.a.b.a_2;
import com.badlogic.gdx.e.a.b.d;
import com.badlogic.gdx.e.a.b.e;
import com.badlogic.gdx.e.a.f;
import com.badlogic.gdx.g;
import com.badlogic.gdx.utils.Align;
import com.jalnetor.samloc.assets.Assets;
import com.jalnetor.samloc.gameplay.SoundPlayer;
import com.jalnetor.samloc.listeners.LeftClickListener;
import com.jalnetor.samloc.ui.ActionHelper;

public class ExitGameDialog extends com.badlogic.gdx.e.a.e {
	public ExitGameDialog() {
		buildUi();
	}

	void buildUi() {
		d box = new d(Assets.getTexture("UI/imgBox.png"));
		box.a(0, 0, Align.center);
		a_2 close = ActionHelper.createButton(Assets.getTexture("UI/btnExit.png"));
		// Places the close button 20 units in from the box's top-right corner.
		ActionHelper.centerActor(close, box.j() + box.l() - 20, box.k() + box.m() - 20);
		e titleLabel = ActionHelper.createLabel("THOÁT GAME",
				Assets.getFont("Fonts/Saira_ExtraBold.fnt"));
		ActionHelper.setLabelScale(titleLabel, 2f);
		titleLabel.a(0, box.b(Align.top) - 60, Align.center);
		e messageLabel = ActionHelper.createLabel("Bạn có muốn thoát game không?",
				Assets.getFont("Fonts/Saira_ExtraBold.fnt"));
		ActionHelper.setLabelScale(messageLabel, 2f);
		messageLabel.b(box.l() - 30);
		messageLabel.c(true);
		messageLabel.e(Align.top);
		messageLabel.a(0, box.b(Align.top) - 150, Align.top);
		a_2 exit = ActionHelper.createButton(Assets.getTexture("UI/btnThoat.png"));
		ActionHelper.centerActor(exit, -260, -160);
		a_2 play = ActionHelper.createButton(Assets.getTexture("UI/btnTiepTuc.png"));
		ActionHelper.centerActor(play, 260, -160);
		b(box);
		b(close);
		b(titleLabel);
		b(messageLabel);
		b(exit);
		b(play);
		close.a(new LeftClickListener() {
			@Override
			public void b(f event, float x, float y) {
				SoundPlayer.instance.playClickSound();
				// Close and continue both dismiss the dialog without exiting.
				closeToMenu();
			}
		});
		play.a(new LeftClickListener() {
			@Override
			public void b(f event, float x, float y) {
				SoundPlayer.instance.playClickSound();
				closeToMenu();
			}
		});
		exit.a(new LeftClickListener() {
			@Override
			public void b(f event, float x, float y) {
				SoundPlayer.instance.playClickSound();
				// Asks the application to exit; unlike the other buttons, this one does not hide
				// the overlay first.
				g.a.d();
			}
		});
	}

	public void closeToMenu() {
		MainMenuScreen.hideOverlay();
		ActionHelper.hideSlide(ExitGameDialog.this);
	}
}
