/*
 * Holds shared look settings: the first card-back texture, a three-colour palette and the sound
 * flag that GameUi loads from preferences. The most recently built Theme is published as instance.
 */
package com.jalnetor.samloc.theme;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.jalnetor.samloc.assets.Assets;
import com.jalnetor.samloc.ui.ActionHelper;

public class Theme
{
    public Color[] colors;
    public Texture skin;

    public boolean soundOn;

    public static Theme instance;

    public Theme()
    {
        instance = this;

        skin = Assets.getTexture (Assets.backImagePath (0));

        // White, then mid grey (143) and dark grey (56), with channels given on a 0–255 scale.
        colors = new Color[3];
        colors[0] = Color.WHITE;
        colors[1] = ActionHelper.toColor (143f, 143f, 143f, 255f);
        colors[2] = ActionHelper.toColor (56f, 56f, 56f, 255f);
    }

}
