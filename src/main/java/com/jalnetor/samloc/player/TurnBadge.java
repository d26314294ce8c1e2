package com.jalnetor.samloc.player;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.jalnetor.samloc.assets.Assets;

public class TurnBadge extends Group {

    public com.badlogic.gdx.scenes.scene2d.ui.Image icon;

    public TurnBadge( String turnName, int circleIndex, int index ) {
        setup( turnName, circleIndex,index );
    }

    void setup(String turnName, int circleIndex, int index) {

        // The turnName, circleIndex and index arguments are not used; every badge shows the same
        // hidden icon.
        icon = new com.badlogic.gdx.scenes.scene2d.ui.Image( Assets.getTexture("UI/imgBoLuot.png"));
        icon.setPosition( 0f, 0f , 4);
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
