/*
 * Marks a player's turn with a single icon image that starts hidden, and showing or hiding the
 * badge only toggles that icon's visibility.
 */
package com.jalnetor.samloc.player;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.jalnetor.samloc.assets.Assets;

public class TurnBadge extends Group {

    public Image icon;

    public TurnBadge( String turnName, int circleIndex, int index ) {
        setup( turnName, circleIndex,index );
    }

    void setup(String turnName, int circleIndex, int index) {

        icon = new Image( Assets.getTexture("UI/imgBoLuot.png"));
        // Align.bottom places the icon's bottom edge at the group's origin.
        icon.setPosition( 0f, 0f , Align.bottom);
        icon.setVisible( false );
        addActor(icon);
    }

    public void hideBadge() {
        setBadgeVisible(false);
    }

    public void setBadgeVisible(boolean visible) {
        icon.setVisible(visible);
    }
}
