/*
 * Plays fixed sound effects from the shared asset manager, doing nothing while
 * Theme.instance.soundOn is false. The constructor publishes itself as the static instance that
 * callers use.
 */
package com.jalnetor.samloc.gameplay;

import com.jalnetor.samloc.assets.Assets;
import com.jalnetor.samloc.theme.Theme;
import com.badlogic.gdx.audio.Sound;

public class SoundPlayer {
    public static SoundPlayer instance;

    public SoundPlayer() {
        instance = this;
    }

    public void playClickSound() {
        playSound("Sounds/buttonClick.mp3");
    }

    public void playLoseSound() {
        playSound("Sounds/lose.wav");
    }

    public void playCardSound() {
        playSound("Sounds/playcard.wav");
    }

    public void playWinSound() {
        playSound("Sounds/win.mp3");
    }

    void playSound(String path) {
        if (!Theme.instance.soundOn) {
            return;
        }
        // The sound must already be loaded, because AssetManager.get throws when the asset is
        // missing.
        Assets.assetManager.get(path, Sound.class).play();
    }
}
