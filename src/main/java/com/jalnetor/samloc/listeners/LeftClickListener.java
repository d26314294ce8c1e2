/*
 * Extends ClickListener so that presses from mouse buttons other than the primary one are ignored.
 */
package com.jalnetor.samloc.listeners;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

public class LeftClickListener extends ClickListener {
	// only the primary button may start a click
	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		// Returning false leaves the touch untracked, so clicked() never fires for right or middle
		// presses.
		if (button > 0)
			return false;
		return super.touchDown(event, x, y, pointer, button);
	}
}
