package com.jalnetor.samloc.app;

import com.badlogic.gdx.e.a.h;
import com.badlogic.gdx.g;
import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.graphics.j;
import com.badlogic.gdx.p;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.jalnetor.samloc.SamlocGame;
import com.jalnetor.samloc.assets.Assets;
import com.jalnetor.samloc.gameplay.GamePlayScreen;
import com.jalnetor.samloc.gameplay.GameUi;
import com.jalnetor.samloc.gameplay.SoundPlayer;

public class SamLocGame extends p {

	boolean viewportSet = false;
	int lastWidth = 0, lastHeight = 0;
	k batch = new k();
	h stage;

	public SamLocGame() {
		j camera = new j();
		// The world is at least 1334 by 750 and extends on the longer side, so SamlocGame.width
		// and height can exceed these.
		ExtendViewport viewport = new ExtendViewport(1334, 750, camera);
		stage = new h(viewport, batch);
		camera.a.a(0, 0, 0);
		g.d.a(stage);
		g.d.a(true);
		new Assets();
		Assets.loadCommonAssets();
		// block until every queued asset is loaded
		while (!Assets.assetManager.a()) {

		}
		// Screens must exist before the first resize, since afterResize reaches GameUi.instance
		// and GamePlayScreen.instance.
		initScreens();
		new SoundPlayer();
	}

	public void initScreens() {
		stage.b(new GamePlayScreen());
		stage.b(new GameUi());
	}

	@Override
	public void a(float delta) {
		g.g.glClearColor(1, 1, 1, 1);
		// clear the color buffer
		g.g.glClear(16384);
		stage.b();
		stage.a();
	}

	@Override
	public void a(int w, int h) {
		stage.f().update(w, h);
		int width = (int) stage.f().getWorldWidth();
		int height = (int) stage.f().getWorldHeight();
		// Layout is redone only when the world size actually changes, not on every resize call.
		if (lastWidth != width || lastHeight != height)
			viewportSet = false;
		SamlocGame.height = height;
		SamlocGame.width = width;
		// lastWidth and lastHeight are never updated here, so they stay 0 and any nonzero size
		// sets viewportSet back to false.
		if (!viewportSet) {
			viewportSet = true;
			afterResize();
		}
	}

	public void afterResize() {
		GameUi.instance.resetAll();
		GamePlayScreen.instance.layoutBackground();
	}

}
