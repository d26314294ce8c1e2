package com.jalnetor.samloc.player;

import com.badlogic.gdx.e.a.e;
import com.jalnetor.samloc.assets.Assets;

public class TurnBadge extends e {

    public com.badlogic.gdx.e.a.b.d icon;

    public TurnBadge( String turnName, int circleIndex, int index ) {
        setup( turnName, circleIndex,index );
    }

    void setup(String turnName, int circleIndex, int index) {

        // The turnName, circleIndex and index arguments are not used; every badge shows the same
        // hidden icon.
        icon = new com.badlogic.gdx.e.a.b.d( Assets.getTexture("UI/imgBoLuot.png"));
        icon.a( 0f, 0f , 4);
        icon.a( false );
        b(icon);
    }

    public void hideBadge() {
        setBadgeVisible(false);
    }

    public void setBadgeVisible(boolean visible) {
        icon.a(visible);
    }
}
