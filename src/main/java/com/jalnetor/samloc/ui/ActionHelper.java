/*
 * Gathers static helpers for building buttons and labels, showing and hiding panels on the GameUi
 * singleton, color cycles, sizing and centering. Each show method enables touch, clears pending
 * actions, adds the panel to GameUi and brings it to the front. Each hide method disables touch
 * and removes the panel, and hideSlide removes it only after its slide ends.
 */
package com.jalnetor.samloc.ui;

import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ColorAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.jalnetor.samloc.SamlocGame;
import com.jalnetor.samloc.listeners.LeftClickListener;
import com.jalnetor.samloc.gameplay.GameUi;

public class ActionHelper extends Group {
    /**
     * Builds a button whose three style slots all show the same texture, sized to the texture's own
     * width and height, that flashes between two colors on left click.
     */
    public static Button createButton(Texture texture) {
        TextureRegion drawable = new TextureRegion(texture);
        TextureRegionDrawable background = new TextureRegionDrawable(drawable);
        Button.ButtonStyle style = new Button.ButtonStyle( background, background, background);
        Button button = new Button( style);
        button.setTransform(true);
        button.setBounds(0f, 0f,texture.getWidth(),texture.getHeight());
        button.addListener(new LeftClickListener(){
            @Override
            public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
                // When the pointer enters the button, it tints to gray over 0.2 seconds and then
                // back to white over 0.2 seconds.
                button.addAction(createColorCycle(Color.GRAY, 0.2f, Color.WHITE, 0.2f));
            }
        });
        return button;
    }

    public static void showSlide(final Group actor) {
        actor.setTouchable(Touchable.enabled);
        actor.clearActions();
        // The first move has no duration, so the panel jumps until its right edge sits one screen
        // width left of the origin. It then eases to centre over 0.5 seconds.
        actor.addAction(Actions.sequence(
                Actions.moveToAligned(-SamlocGame.width, 0f, Align.right),
                Actions.moveToAligned(0f,0f,Align.center,0.5f, Interpolation.pow2Out)
        ));
        actor.toFront();
        GameUi.instance.addActor(actor);
    }
    public static void showFade(final Group actor) {
        actor.setTouchable(Touchable.enabled);
        actor.clearActions();
        actor.setPosition(0f,0f);
        actor.addAction(Actions.fadeIn(0.3f));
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

    public static void hideSlide(final Group actor) {
        // Touch is turned off at once, so the panel cannot be tapped while it slides out to the
        // right. It is removed from GameUi only when the slide finishes.
        actor.setTouchable(Touchable.disabled);
        actor.clearActions();
        actor.addAction(Actions.sequence(
                Actions.moveToAligned( SamlocGame.width, 0f,Align.left,0.5f,Interpolation.pow2In),
                Actions.run(() -> {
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

    public static void setLabelScale(Label label, float ratio) {
        label.setFontScale( ratio);
    }

    public static Color toColor(float red, float green, float blue, float alpha) {
        // RGB channels run from 0 to 255 while alpha stays 0 to 1. For example, (255,128,0,1)
        // gives about (1, 0.502, 0, 1).
        return new Color(red / 255f, green / 255f, blue / 255f, alpha);
    }

    /**
     * Each ColorAction starts from whatever color the actor has when it begins, so the actor tints
     * to from and then to to.
     */
    public static SequenceAction createColorCycle(Color from,float fromDuration, Color to, float toDuration) {
        ColorAction first = new ColorAction();
        first.setDuration( fromDuration );
        first.setEndColor( from );
        ColorAction second = new ColorAction();
        second.setDuration( toDuration );
        second.setEndColor( to );

        return new SequenceAction(first,second);
    }

    /**
     * Uses the scaled size. Example: a 100×50 actor at scale 2 centred on (300,200) gets its
     * corner at (200,150).
     */
    public static void centerActor(Actor actor, float x, float y) {

        float width = actor.getWidth() * actor.getScaleX();
        float height = actor.getHeight() * actor.getScaleY();

        float cornerX = x - width /2;
        float cornerY = y - height /2;

        actor.setPosition( cornerX, cornerY );

    }

    public static void setBackgroundTexture(Button target, Texture texture) {

        TextureRegion drawable = new TextureRegion(texture);
        TextureRegionDrawable background = new TextureRegionDrawable(drawable);
        target.setStyle(new Button.ButtonStyle( background, background, background));
}

    /**
     * Changes the size, not the scale. A ratio of 0.7 turns 200×300 into 140×210.
     */
    public static void scaleActor(Actor actor, float ratio) {
        actor.setSize( actor.getWidth() * ratio, actor.getHeight() * ratio );
    }

    public static Label createLabel(String text, Label.LabelStyle d) {
        Label label =  new Label(text,d);
        label.setFontScale(1);
        return label;
    }

    public static Label createLabel( String text, BitmapFont font) {
        Label.LabelStyle labelStyle = new Label.LabelStyle(font, Color.WHITE);
        return createLabel(text,labelStyle);
    }
}
