/*
 * Sets up one scene2d Stage with an ExtendViewport of at least 1334 by 750 world units and the
 * camera at the origin, so actors placed around (0, 0) appear at screen centre. The constructor
 * loads the common assets fully before it adds the gameplay and UI actors. render clears the
 * screen to white and runs the stage. resize publishes the world size to SamlocGame.width and
 * SamlocGame.height and then lays the UI out again.
 */
package com.jalnetor.samloc.app;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.graphics.GL20;
import com.jalnetor.samloc.SamlocGame;
import com.jalnetor.samloc.assets.Assets;
import com.jalnetor.samloc.gameplay.GamePlayScreen;
import com.jalnetor.samloc.gameplay.GameUi;
import com.jalnetor.samloc.gameplay.SoundPlayer;

public class SamLocGame extends ScreenAdapter {

	boolean viewportSet = false;
	int lastWidth = 0, lastHeight = 0;
	SpriteBatch batch = new SpriteBatch();
	Stage stage;

	public SamLocGame() {
		OrthographicCamera camera = new OrthographicCamera();
		ExtendViewport viewport = new ExtendViewport(1334, 750, camera);
		stage = new Stage(viewport, batch);
		camera.position.set(0, 0, 0);
		Gdx.input.setInputProcessor(stage);
		Gdx.input.setCatchBackKey(true);
		new Assets();
		Assets.loadCommonAssets();
		// block until every queued asset is loaded
		while (!Assets.assetManager.update()) {

		}
		initScreens();
		new SoundPlayer();
	}

	public void initScreens() {
		stage.addActor(new GamePlayScreen());
		// Added after the play screen, so the UI draws over it and receives touches first.
		stage.addActor(new GameUi());
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(1, 1, 1, 1);
		// clear the color buffer
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// The no-argument act() reads its own frame time, capped at 1/30 s, so the delta parameter
		// goes unused.
		stage.act();
		stage.draw();
	}

	@Override
	public void resize(int w, int h) {
		stage.getViewport().update(w, h);
		// ExtendViewport stretches one axis to fit the window. A 2400 by 1080 window gives height
		// 750 and width 750*2400/1080, cast down to 1666.
		int width = (int) stage.getViewport().getWorldWidth();
		int height = (int) stage.getViewport().getWorldHeight();
		if (lastWidth != width || lastHeight != height)
			viewportSet = false;
		SamlocGame.height = height;
		SamlocGame.width = width;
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
