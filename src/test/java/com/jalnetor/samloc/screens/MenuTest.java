/*
 * Uses the menus of the running desktop game with clicks and back presses on the GL thread: the
 * start screen, the table's menu, the pause and exit dialogs, the sound button and a window
 * resize. Tests share one game, so toStartScreen and toTable first bring it to the screen they
 * need from wherever the previous test left it. Dialog buttons are found by child index, and a
 * dialog counts as open only once it shows and has no running actions, so clicks land on the
 * buttons. After a dialog closes, the shared MainMenuScreen.overlay must stop taking touches.
 */
package com.jalnetor.samloc.screens;

import static com.jalnetor.samloc.GameDriver.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.jalnetor.samloc.SamlocGame;
import com.jalnetor.samloc.assets.Assets;
import com.jalnetor.samloc.cards.Game;
import com.jalnetor.samloc.data.SaveData;
import com.jalnetor.samloc.gameplay.GameUi;
import com.jalnetor.samloc.gameplay.SoundPlayer;
import com.jalnetor.samloc.ui.ActionHelper;

import org.junit.BeforeClass;
import org.junit.Test;

import java.util.List;

/** The start screen, the table's menu, the pause and exit dialogs, sound and resize, used with the mouse. */
public class MenuTest {
	static GameUi ui;

	@BeforeClass
	public static void startGame() throws Exception {
		start();
		ui = GameUi.instance;
	}

	/** The dialogs' buttons in the order they are added: close 1, exit 4, continue 5. */
	static Actor button(ActionHelper dialog, int index) {
		return gl(() -> dialog.getChildren().get(index));
	}

	static void toStartScreen() throws Exception {
		// Already on the start screen: nothing to do; otherwise the pause dialog's exit button
		// leads there.
		if (gl(ui.menu::isShowing)) return;
		click(ui.board.menuButton);
		opens(ui.pauseDialog);
		click(button(ui.pauseDialog, 4));
		waitFor("the start screen", 5, () -> ui.menu.isShowing() && !ui.pauseDialog.isShowing());
	}

	static void toTable() throws Exception {
		if (gl(ui.board::isShowing)) return;
		click(ui.menu.startButton);
		// The deal is done once seat 0 holds ten cards.
		waitFor("the deal", 10, () -> Game.instance.players.get(0).cards.size == 10);
	}

	/** Waits until the dialog has slid in, so its buttons are where they are drawn. */
	static void opens(ActionHelper dialog) throws Exception {
		waitFor("the dialog to open", 5, () -> dialog.isShowing() && !dialog.hasActions());
	}

	static void closes(ActionHelper dialog) throws Exception {
		waitFor("the dialog to close", 5, () -> !dialog.isShowing());
		// Disabled again, the overlay no longer catches clicks meant for the screen under it.
		assertEquals(Touchable.disabled, gl(() -> MainMenuScreen.overlay.getTouchable()));
	}

	@Test
	public void theStartScreenStartsANewGame() throws Exception {
		toStartScreen();
		click(ui.menu.startButton);
		gl(() -> {
			assertFalse(ui.menu.isShowing());
			assertTrue(ui.board.isShowing());
			return null;
		});
		waitFor("the deal", 10, () -> Game.instance.players.get(3).cards.size == 10);
	}

	@Test
	public void thePauseDialogContinuesClosesAndExitsToTheStartScreen() throws Exception {
		toTable();
		click(ui.board.menuButton);
		opens(ui.pauseDialog);
		// While a dialog is open the overlay takes touches.
		assertEquals(Touchable.enabled, gl(() -> MainMenuScreen.overlay.getTouchable()));
		click(button(ui.pauseDialog, 5));
		closes(ui.pauseDialog);
		click(ui.board.menuButton);
		opens(ui.pauseDialog);
		click(button(ui.pauseDialog, 1));
		closes(ui.pauseDialog);
		// Continue and close both leave the round running.
		assertTrue(gl(() -> Game.instance.running));

		click(ui.board.menuButton);
		opens(ui.pauseDialog);
		// Exit stops the round, hides the table and shows the start screen.
		click(button(ui.pauseDialog, 4));
		closes(ui.pauseDialog);
		String table = gl(MenuTest::tableState);
		gl(() -> {
			assertFalse(Game.instance.running);
			assertFalse(ui.board.isShowing());
			assertTrue(ui.menu.isShowing());
			return null;
		});
		Thread.sleep(2500);
		// Two and a half seconds later the table is unchanged, so no round timer acted after
		// leaving.
		assertEquals("no round timer fires after leaving", table, gl(MenuTest::tableState));
	}

	static String tableState() {
		Game board = Game.instance;
		return board.hostIndex + " " + board.state + " " + board.tableCards + " " + board.players.get(0).cards.size + " "
				+ board.players.get(1).cards.size + " " + board.players.get(2).cards.size + " " + board.players.get(3).cards.size;
	}

	@Test
	public void backClosesOneLayerAtATime() throws Exception {
		toTable();
		glRun(ui::onBackPressed);
		opens(ui.pauseDialog);
		// A click on the overlay near its left edge closes the pause dialog.
		click(MainMenuScreen.overlay, 0.05f);
		closes(ui.pauseDialog);
		assertTrue(gl(ui.board::isShowing));

		toStartScreen();
		int ads = adRequests.get();
		glRun(ui::onBackPressed);
		opens(ui.exitDialog);
		// Back on the start screen opens the exit dialog and asks for one full-screen ad.
		assertEquals(ads + 1, adRequests.get());
		// A second back press closes the exit dialog again.
		glRun(ui::onBackPressed);
		closes(ui.exitDialog);
		// Continue and close both shut the exit dialog while the game keeps running.
		for (int index : new int[] {5, 1}) {
			glRun(ui::onBackPressed);
			opens(ui.exitDialog);
			click(button(ui.exitDialog, index));
			closes(ui.exitDialog);
		}
		assertTrue(gl(ui.menu::isShowing));
	}

	@Test
	public void theSoundButtonTogglesTheStoredFlagItsIconAndTheSounds() throws Exception {
		toTable();
		AssetManager assets = Assets.assetManager;
		List<String> played = recordSounds();
		try {
			// The first click turns sound off and the second turns it back on, so sound must start
			// on.
			for (boolean on : new boolean[] {false, true}) {
				click(ui.board.soundButton);
				gl(() -> {
					assertEquals(on, SaveData.instance.prefs.getBoolean("IsSound"));
					Texture icon = ((TextureRegionDrawable) ui.board.soundButton.getStyle().up).getRegion().getTexture();
					assertSame(Assets.getTexture(on ? "UI/btnSoundOn.png" : "UI/btnSoundOff.png"), icon);
					int before = played.size();
					SoundPlayer.instance.playWinSound();
					// A sound is fetched from the assets only while sound is on.
					assertEquals(on ? before + 1 : before, played.size());
					return null;
				});
			}
		} finally {
			// Puts back the real asset manager, which recordSounds replaced with a recording one.
			Assets.assetManager = assets;
		}
	}

	@Test
	public void aResizeLaysTheScreensOutAgain() throws Exception {
		toTable();
		glRun(() -> Gdx.graphics.setWindowedMode(1600, 750));
		try {
			waitFor("the new size", 5, () -> SamlocGame.width == 1600);
			gl(() -> {
				assertEquals(1600, ui.menu.background.getWidth(), 0.5f);
				assertEquals(1600, MainMenuScreen.overlay.getWidth(), 0.5f);
				// The arrange button is centred 120 left of the middle: 1600 / 2 - 120 = 680.
				assertEquals(1600 / 2 - 120, ui.board.arrangeButton.getX(Align.center), 0.5f);
				return null;
			});
		} finally {
			// Restores the 1334 by 750 window for the tests that follow.
			glRun(() -> Gdx.graphics.setWindowedMode(1334, 750));
		}
	}
}
