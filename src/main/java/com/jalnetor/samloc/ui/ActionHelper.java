package com.jalnetor.samloc.ui;

import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.graphics.Texture;
import com.jalnetor.samloc.SamlocGame;
import com.jalnetor.samloc.listeners.LeftClickListener;
import com.jalnetor.samloc.gameplay.GameUi;

public class ActionHelper extends Group {
    /**
     * Builds a pane whose three style slots all show the same texture, sized to the texture's own
     * width and height, that flashes between two colors on left click.
     */
    public static com.badlogic.gdx.scenes.scene2d.ui.Button createButton(Texture texture) {
        // One-element array so the click listener below can reach the pane it is attached to,
        // since the field is assigned after the listener is created.
        final com.badlogic.gdx.scenes.scene2d.ui.Button[] scrollPane = new com.badlogic.gdx.scenes.scene2d.ui.Button[1];
        com.badlogic.gdx.graphics.g2d.TextureRegion drawable = new com.badlogic.gdx.graphics.g2d.TextureRegion(texture);
        TextureRegionDrawable background = new TextureRegionDrawable(drawable);
        com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle style = new com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle( background, background, background);
        scrollPane[0] = new com.badlogic.gdx.scenes.scene2d.ui.Button( style);
        scrollPane[0].setTransform(true);
        scrollPane[0].setBounds(0f, 0f,texture.getWidth(),texture.getHeight());
        scrollPane[0].addListener(new LeftClickListener(){
            @Override
            public void enter(InputEvent event, float x, float y, int pointer, com.badlogic.gdx.scenes.scene2d.Actor fromActor) {
                scrollPane[0].addAction(createColorCycle(com.badlogic.gdx.graphics.Color.GRAY, 0.2f, com.badlogic.gdx.graphics.Color.WHITE, 0.2f));
            }
        });
        return scrollPane[0];
    }

    /**
     * Slides the actor in from one screen width to the left, then eases it to the origin; input is
     * enabled before any motion starts.
     */
    public static void showSlide(final Group actor) {
        actor.setTouchable(Touchable.enabled);
        // Existing actions are cleared first so an unfinished hide does not remove the actor after
        // this show.
        actor.clearActions();
        actor.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(
                com.badlogic.gdx.scenes.scene2d.actions.Actions.moveToAligned(-SamlocGame.width, 0f,16),
                com.badlogic.gdx.scenes.scene2d.actions.Actions.moveToAligned(0f,0f,1,0.5f, com.badlogic.gdx.math.Interpolation.pow2Out)
        ));
        actor.toFront();
        GameUi.instance.addActor(actor);
    }
    public static void showFade(final Group actor) {
        actor.setTouchable(Touchable.enabled);
        actor.clearActions();
        actor.setPosition(0f,0f);
        actor.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn(0.3f));
        actor.toFront();
        GameUi.instance.addActor(actor);
    }
    public static void showInstant(final Group actor) {
        actor.setTouchable(Touchable.enabled);
        actor.clearActions();
        actor.setPosition(0f,0f);
        GameUi.instance.addActor(actor);
        actor.toFront();

    }

    /**
     * Input is disabled at once so the actor cannot be clicked while it slides out; it is removed
     * only after the slide ends.
     */
    public static void hideSlide(final Group actor) {
        actor.setTouchable(Touchable.disabled);
        actor.clearActions();
        actor.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(
                com.badlogic.gdx.scenes.scene2d.actions.Actions.moveToAligned( SamlocGame.width, 0f,8,0.5f,com.badlogic.gdx.math.Interpolation.pow2In),
                com.badlogic.gdx.scenes.scene2d.actions.Actions.run(() -> {
                    GameUi.instance.removeActor(actor);
                })
        ));
    }

    /**
     * A panel shows while it stands on the GameUi stage: the show methods add it there and the hide
     * methods remove it.
     */
    public boolean isShowing() {
        return getParent() == GameUi.instance;
    }

    public static void hideInstant(final Group actor) {
        actor.setTouchable( Touchable.disabled );
        actor.clearActions();
        GameUi.instance.removeActor(actor);
    }

    public static void setLabelScale(com.badlogic.gdx.scenes.scene2d.ui.Label label, float ratio) {
        label.setFontScale( ratio);
    }

    /**
     * Takes red, green and blue on a 0 to 255 scale but alpha on a 0 to 1 scale, e.g. (255, 128,
     * 0, 1) gives about (1.0, 0.5, 0.0, 1).
     */
    public static com.badlogic.gdx.graphics.Color toColor(float red, float green, float blue, float alpha) {
        return new com.badlogic.gdx.graphics.Color((float) red / 255f, (float) green / 255f, (float) blue / 255f, alpha);
    }

    /**
     * Returns a sequence of two color steps, first to the from color and then to the to color,
     * each with its own duration.
     */
    public static com.badlogic.gdx.scenes.scene2d.actions.SequenceAction createColorCycle(com.badlogic.gdx.graphics.Color from,float fromDuration, com.badlogic.gdx.graphics.Color to, float toDuration) {
        com.badlogic.gdx.scenes.scene2d.actions.ColorAction first = new com.badlogic.gdx.scenes.scene2d.actions.ColorAction();
        first.setDuration( fromDuration );
        first.setEndColor( from );
        com.badlogic.gdx.scenes.scene2d.actions.ColorAction second = new com.badlogic.gdx.scenes.scene2d.actions.ColorAction();
        second.setDuration( toDuration );
        second.setEndColor( to );

        return new com.badlogic.gdx.scenes.scene2d.actions.SequenceAction(first,second);
    }

    /**
     * Uses the scaled size, so a 100 by 40 actor at scale 2 centered on (300, 200) gets its corner
     * at (200, 160).
     */
    public static void centerActor(com.badlogic.gdx.scenes.scene2d.Actor actor, float x, float y) {

        float width = actor.getWidth() * actor.getScaleX();
        float height = actor.getHeight() * actor.getScaleY();

        float cornerX = x - width /2;
        float cornerY = y - height /2;

        actor.setPosition( cornerX, cornerY );

    }

    public static void setBackgroundTexture(com.badlogic.gdx.scenes.scene2d.ui.Button target, Texture texture) {

        com.badlogic.gdx.graphics.g2d.TextureRegion drawable = new com.badlogic.gdx.graphics.g2d.TextureRegion(texture);
        TextureRegionDrawable background = new TextureRegionDrawable(drawable);
        target.setStyle(new com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle( background, background, background));
}

    /**
     * Changes the size, not the scale, so the result is not folded into the scale factors read by
     * centerActor.
     */
    public static void scaleActor(com.badlogic.gdx.scenes.scene2d.Actor actor, float ratio) {
        actor.setSize( actor.getWidth() * ratio, actor.getHeight() * ratio );
    }

    /**
     * Applies a font scale of 1 to every label made here.
     */
    public static com.badlogic.gdx.scenes.scene2d.ui.Label createLabel(String text, com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle d) {
        com.badlogic.gdx.scenes.scene2d.ui.Label label =  new com.badlogic.gdx.scenes.scene2d.ui.Label(text,d);
        label.setFontScale(1);
        return label;
    }

    public static com.badlogic.gdx.scenes.scene2d.ui.Label createLabel( String text, com.badlogic.gdx.graphics.g2d.BitmapFont font) {
        com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle labelStyle = new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle(font, com.badlogic.gdx.graphics.Color.WHITE);
        return createLabel(text,labelStyle);
    }
}
