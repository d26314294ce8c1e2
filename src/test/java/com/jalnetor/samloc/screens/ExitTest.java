package com.jalnetor.samloc.screens;

import static com.jalnetor.samloc.GameDriver.*;
import static org.junit.Assert.assertFalse;

import com.jalnetor.samloc.gameplay.GameUi;

import org.junit.Test;

/** The exit dialog's exit button quits the application (a test JVM of its own). */
public class ExitTest {
	@Test
	public void theExitDialogsExitButtonQuits() throws Exception {
		start();
		glRun(GameUi.instance::onBackPressed);
		MenuTest.opens(GameUi.instance.exitDialog);
		click(MenuTest.button(GameUi.instance.exitDialog, 4));
		// The exit must end the game thread within 10 s. start() runs only once, so no later test
		// in this JVM could get a game back.
		gameThread.join(10000);
		assertFalse(gameThread.isAlive());
	}
}
