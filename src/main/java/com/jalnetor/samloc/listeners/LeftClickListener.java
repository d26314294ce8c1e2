package com.jalnetor.samloc.listeners;

import com.badlogic.gdx.e.a.c.c;
import com.badlogic.gdx.e.a.f;

public class LeftClickListener extends c {
	// only the primary button may start a click
	@Override
	public boolean a(f event, float x, float y, int pointer, int button) {
		// Any button other than the primary one (index 0) is refused before the base class sees
		// it, so no click starts.
		if (button > 0)
			return false;
		return super.a(event, x, y, pointer, button);
	}
}
