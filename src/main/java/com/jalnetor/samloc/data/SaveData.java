/*
 * Keeps the "SamLoc" Preferences store as a static singleton. On first run, when there is no
 * "Host" key, the constructor seeds the defaults. It then rerolls any player score below 500000
 * and flushes. All scores are stored as decimal strings.
 */
package com.jalnetor.samloc.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class SaveData {
	public static SaveData instance;
	public Preferences prefs;

	public SaveData() {
		instance = this;
		prefs = Gdx.app.getPreferences("SamLoc");
		ensureDefaults();
		randomizeScores();
		prefs.flush();
	}

	private void ensureDefaults() {
		if (!prefs.contains("Host"))
			resetData();
	}

	// gives every player whose stored score is too low a new random score
	void randomizeScores() {
		// Runs i from 1 to 12, covering the keys ScoreOfPlayer1 to ScoreOfPlayer12.
		for (int i = 1; i < 13; i++) {
			if (Long.parseLong(prefs.getString("ScoreOfPlayer" + i)) < 500000L) {
				// Truncating gives 10 to 29, so the stored score ranges from 10000000 to 29000000,
				// which fits in an int.
				int score = (int) (Math.random() * 20 + 10);
				prefs.putString("ScoreOfPlayer" + i, String.valueOf((long) (score * 1000000)));
				prefs.flush();
			}
		}
	}

	public void resetData() {
		// Wipes every key, the high score included, before the defaults are written.
		prefs.clear();
		prefs.flush();
		prefs.putInteger("Host", 0);
		prefs.putInteger("NumberPlayer", 4);
		prefs.putString("HighScore", "100000");
		prefs.putBoolean("IsSound", true);
		for (int i = 1; i < 13; i++) {
			int score = (int) (Math.random() * 20 + 10);
			prefs.putString("ScoreOfPlayer" + i, String.valueOf((long) (score * 1000000)));
			prefs.flush();
		}
	}
}
