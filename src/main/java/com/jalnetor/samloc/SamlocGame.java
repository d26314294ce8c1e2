/*
 * libGDX entry point that keeps the platform service and itself in static fields for global
 * access, then opens the SamLocGame screen.
 */
package com.jalnetor.samloc;

import com.badlogic.gdx.Game;
import com.jalnetor.samloc.app.SamLocGame;

public class SamlocGame extends Game {
    static public int width = 1334;
    static public int height = 750;
    static public PlatformService platform;
    static public SamlocGame 	instance;
    public SamlocGame(PlatformService platform)
    {
        super();

        // Assigns the static field, so the last constructed game's service is the one used
        // everywhere.
        this.platform = platform;
    }

    @Override
    public void create () {
        instance = this;
        setScreen(new SamLocGame());
    }
}
