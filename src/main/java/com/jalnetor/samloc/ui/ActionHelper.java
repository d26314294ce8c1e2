package com.jalnetor.samloc.ui;

import com.badlogic.gdx.e.a.c.j;
import com.badlogic.gdx.e.a.e;
import com.badlogic.gdx.e.a.f;
import com.badlogic.gdx.e.a.i;
import com.badlogic.gdx.graphics.m;
import com.jalnetor.samloc.SamlocGame;
import com.jalnetor.samloc.listeners.LeftClickListener;
import com.jalnetor.samloc.gameplay.GameUi;

public class ActionHelper extends e {
    /**
     * Builds a pane whose three style slots all show the same texture, sized to the texture's own
     * width and height, that flashes between two colors on left click.
     */
    public static com.badlogic.gdx.e.a.b.a_2 createScrollPane(m texture) {
        // One-element array so the click listener below can reach the pane it is attached to,
        // since the field is assigned after the listener is created.
        final com.badlogic.gdx.e.a.b.a_2[] scrollPane = new com.badlogic.gdx.e.a.b.a_2[1];
        com.badlogic.gdx.graphics.g2d.m drawable = new com.badlogic.gdx.graphics.g2d.m(texture);
        j background = new j(drawable);
        com.badlogic.gdx.e.a.b.a_2.a_3 style = new com.badlogic.gdx.e.a.b.a_2.a_3( background, background, background);
        scrollPane[0] = new com.badlogic.gdx.e.a.b.a_2( style);
        scrollPane[0].c(true);
        scrollPane[0].a(0f, 0f,texture.a(),texture.b());
        scrollPane[0].a(new LeftClickListener(){
            @Override
            public void a(f event, float x, float y, int pointer, com.badlogic.gdx.e.a.b_2 fromActor) {
                scrollPane[0].a(createColorCycle(com.badlogic.gdx.graphics.b_2.e, 0.2f, com.badlogic.gdx.graphics.b_2.c, 0.2f));
            }
        });
        return scrollPane[0];
    }

    /**
     * Slides the actor in from one screen width to the left, then eases it to the origin; input is
     * enabled before any motion starts.
     */
    public static void showSlide(final e actor) {
        actor.a(i.enabled);
        // Existing actions are cleared first so an unfinished hide does not remove the actor after
        // this show.
        actor.b();
        actor.a(com.badlogic.gdx.e.a.a.a_2.a(
                com.badlogic.gdx.e.a.a.a_2.a(-SamlocGame.width, 0f,16),
                com.badlogic.gdx.e.a.a.a_2.a(0f,0f,1,0.5f, com.badlogic.gdx.math.e.M)
        ));
        actor.w();
        GameUi.instance.b(actor);
    }
    public static void showFade(final e actor) {
        actor.a(i.enabled);
        actor.b();
        actor.a(0f,0f);
        actor.a(com.badlogic.gdx.e.a.a.a_2.a(0.3f));
        actor.w();
        GameUi.instance.b(actor);
    }
    public static void showInstant(final e actor) {
        actor.a(i.enabled);
        actor.b();
        actor.a(0f,0f);
        GameUi.instance.b(actor);
        actor.w();

    }

    /**
     * Input is disabled at once so the actor cannot be clicked while it slides out; it is removed
     * only after the slide ends.
     */
    public static void hideSlide(final e actor) {
        actor.a(i.disabled);
        actor.b();
        actor.a(com.badlogic.gdx.e.a.a.a_2.a(
                com.badlogic.gdx.e.a.a.a_2.a( SamlocGame.width, 0f,8,0.5f,com.badlogic.gdx.math.e.L),
                com.badlogic.gdx.e.a.a.a_2.a(() -> {
                    GameUi.instance.c(actor);
                })
        ));
    }

    public static void hideInstant(final e actor) {
        actor.a( i.disabled );
        actor.b();
        GameUi.instance.c(actor);
    }

    public static void setLabelScale(com.badlogic.gdx.e.a.b.e label, float ratio) {
        label.e( ratio);
    }

    /**
     * Takes red, green and blue on a 0 to 255 scale but alpha on a 0 to 1 scale, e.g. (255, 128,
     * 0, 1) gives about (1.0, 0.5, 0.0, 1).
     */
    public static com.badlogic.gdx.graphics.b_2 toColor(float red, float green, float blue, float alpha) {
        return new com.badlogic.gdx.graphics.b_2((float) red / 255f, (float) green / 255f, (float) blue / 255f, alpha);
    }

    /**
     * Returns a sequence of two color steps, first to the from color and then to the to color,
     * each with its own duration.
     */
    public static com.badlogic.gdx.e.a.a.m createColorCycle(com.badlogic.gdx.graphics.b_2 from,float fromDuration, com.badlogic.gdx.graphics.b_2 to, float toDuration) {
        com.badlogic.gdx.e.a.a.c first = new com.badlogic.gdx.e.a.a.c();
        first.d( fromDuration );
        first.a( from );
        com.badlogic.gdx.e.a.a.c second = new com.badlogic.gdx.e.a.a.c();
        second.d( toDuration );
        second.a( to );

        return new com.badlogic.gdx.e.a.a.m(first,second);
    }

    /**
     * Uses the scaled size, so a 100 by 40 actor at scale 2 centered on (300, 200) gets its corner
     * at (200, 160).
     */
    public static void centerActor(com.badlogic.gdx.e.a.b_2 actor, float x, float y) {

        float width = actor.l() * actor.s();
        float height = actor.m() * actor.t();

        float cornerX = x - width /2;
        float cornerY = y - height /2;

        actor.a( cornerX, cornerY );

    }

    public static void setBackgroundTexture(com.badlogic.gdx.e.a.b.a_2 target, m texture) {

        com.badlogic.gdx.graphics.g2d.m drawable = new com.badlogic.gdx.graphics.g2d.m(texture);
        j background = new j(drawable);
        target.a(new com.badlogic.gdx.e.a.b.a_2.a_3( background, background, background));
}

    /**
     * Changes the size, not the scale, so the result is not folded into the scale factors read by
     * centerActor.
     */
    public static void scaleActor(com.badlogic.gdx.e.a.b_2 actor, float ratio) {
        actor.c( actor.l() * ratio, actor.m() * ratio );
    }

    /**
     * Applies a font scale of 1 to every label made here.
     */
    public static com.badlogic.gdx.e.a.b.e createLabel(String text, com.badlogic.gdx.e.a.b.e.a_2 d) {
        com.badlogic.gdx.e.a.b.e label =  new com.badlogic.gdx.e.a.b.e(text,d);
        label.e(1);
        return label;
    }

    public static com.badlogic.gdx.e.a.b.e createLabel( String text, com.badlogic.gdx.graphics.g2d.b_2 font) {
        com.badlogic.gdx.e.a.b.e.a_2 labelStyle = new com.badlogic.gdx.e.a.b.e.a_2(font, com.badlogic.gdx.graphics.b_2.c);
        return createLabel(text,labelStyle);
    }
}
