package com.jalnetor.samloc;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.jalnetor.samloc.assets.Assets;
import com.jalnetor.samloc.gameplay.GameUi;

import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * Starts the real game once per test JVM through DesktopLauncher (preferences in a fresh home
 * folder), and acts on its GL thread as a player would.
 */
public final class GameDriver {
	public static final AtomicInteger adRequests = new AtomicInteger();
	public static Thread gameThread;

	/**
	 * Synchronized with the null check so that every test class in one JVM shares a single game. A
	 * second call returns at once.
	 */
	public static synchronized void start() throws Exception {
		if (gameThread != null) return;
		// Set before the game thread starts, so the game never reads the real home folder.
		System.setProperty("user.home", Files.createTempDirectory("samloc").toString());
		gameThread = new Thread(() -> DesktopLauncher.main(new String[0]), "game");
		// A daemon thread, so the test JVM can exit while the game loop is still running.
		gameThread.setDaemon(true);
		gameThread.start();
		long end = System.currentTimeMillis() + 60000;
		// Waits for the UI and three rendered frames, up to 60 s.
		while (GameUi.instance == null || Gdx.graphics == null || Gdx.graphics.getFrameId() < 3) {
			if (System.currentTimeMillis() > end) throw new AssertionError("the game did not start");
			Thread.sleep(50);
		}
		// From now on, each full-screen ad request from the game adds one to adRequests.
		gl(() -> SamlocGame.platform = adRequests::incrementAndGet);
	}

	/** Runs the call on the GL thread and returns its result. */
	public static <T> T gl(Callable<T> call) {
		CompletableFuture<T> result = new CompletableFuture<>();
		// The runnable runs on the next frame. Calling gl from the GL thread itself would wait for
		// its own frame and fail after 30 s.
		Gdx.app.postRunnable(() -> {
			try {
				result.complete(call.call());
			} catch (Throwable t) {
				result.completeExceptionally(t);
			}
		});
		try {
			return result.get(30, TimeUnit.SECONDS);
		} catch (Exception e) {
			// A failure inside the call, a timeout and an interrupt all surface as an
			// AssertionError carrying the cause.
			throw new AssertionError(e);
		}
	}

	public static void glRun(Runnable run) {
		gl(() -> {
			run.run();
			return null;
		});
	}

	/** Waits until the condition, read on the GL thread, holds. */
	public static void waitFor(String what, double seconds, BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + (long) (seconds * 1000);
		while (!gl(condition::getAsBoolean)) {
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
			Thread.sleep(50);
		}
	}

	/** From now on records each sound that is fetched from the asset manager to be played. */
	public static List<String> recordSounds() {
		List<String> played = new CopyOnWriteArrayList<>();
		AssetManager assets = Assets.assetManager;
		// Wraps the current manager. Each call adds another layer, so callers restore the old
		// manager when they are done. Only get(String, Class) is recorded.
		glRun(() -> Assets.assetManager = new AssetManager() {
			@Override
			public synchronized <T> T get(String fileName, Class<T> type) {
				if (fileName.startsWith("Sounds/")) played.add(fileName);
				return assets.get(fileName, type);
			}
		});
		return played;
	}

	public static void click(Actor actor) {
		click(actor, 0.5f);
	}

	/** A left-button click through the stage at a point of the actor (fx of its width across). */
	public static void click(Actor actor, float fx) {
		glRun(() -> {
			Stage stage = actor.getStage();
			// The point lies fx of the width across and halfway up, in stage coordinates. It is
			// then converted to screen coordinates, where y runs downward.
			Vector2 point = actor.localToStageCoordinates(new Vector2(actor.getWidth() * fx, actor.getHeight() / 2));
			stage.stageToScreenCoordinates(point);
			// Pointer 0 and button 0, the left button.
			stage.touchDown((int) point.x, (int) point.y, 0, 0);
			stage.touchUp((int) point.x, (int) point.y, 0, 0);
		});
	}

	public static boolean shown(Actor actor) {
		// Visible alone isn't enough: the actor must also hang in a stage.
		return gl(() -> actor.isVisible() && actor.hasParent() && actor.getStage() != null);
	}
}
