/*
 * Represents one card as a Group around an Image, and every move, resize and tint acts on the
 * image, not the group. A CardRow positions the card through moveTo and slideTo, while moveUp and
 * moveDown raise or lower it against the row's baseline. A tap is passed to the Listener together
 * with the static tutorialDone flag. The face comes from the deck-index texture, and the back from
 * the theme skin. reset restores the default state and runs from the constructor.
 */
package com.jalnetor.samloc.player;

import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.jalnetor.samloc.assets.Assets;
import com.jalnetor.samloc.cards.Card;
import com.jalnetor.samloc.cards.Deck;
import com.jalnetor.samloc.gameplay.GamePlayScreen;
import com.jalnetor.samloc.theme.Theme;
import com.jalnetor.samloc.ui.ActionHelper;

public class Pawn extends Group {
    public Image image;
    public Direction direction;
    public CardRow row;
    /**
     * Set by playReveal and cleared only by reset, so each pawn runs at most one reveal between
     * resets.
     */
    public boolean animating;
    Listener listener;
    public String key;
    public boolean highlighted;
    /**
     * Static, so a single value is shared by every pawn, and it is passed to each listener call as
     * onTutorial.
     */
    static public boolean tutorialDone = false;
    int slotIndex;

    /**
     * The image starts with the texture at card image index 0. reset then swaps it for the theme
     * skin when the skin is loaded.
     */
    public Pawn() {
        image = new Image(Assets.getTexture(Assets.cardImagePath(0)));
        image.setOrigin(Align.center);
        addActor(image);
        addClickListener();
        reset();
    }


    public void setTexture(Texture texture){
        TextureRegion drawable = new TextureRegion(texture);
        TextureRegionDrawable background = new TextureRegionDrawable(drawable);
        image.setDrawable(background);
    }


    public enum Direction{
        UP, DOWN
    }

    void addClickListener() {

        //each card has a touch area
        image.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                onTap();
            }
        });
    }

    /**
     * A tap always reports selected as true, so the listener must work out any toggling itself.
     */
    void onTap() {
        notifyListener(true);
    }


    /**
     * Keeps the latest moveTo action so that moveUp and moveDown can cancel a pending layout move
     * before their own move. Their own moves are not stored here.
     */
    Action moveAction;

    public void moveUp() {

        if (moveAction != null)
            image.removeAction(moveAction);
        // The resting y is row.getY() - cardHeight/2, the same baseline the row layouts use, and a
        // raised card sits 60 units above it. A row must be set first.
        float newY = row.getY() - (row.cardHeight) / 2 + 60;
        image.addAction( Actions.moveTo(image.getX(), newY, 0.2f));
        direction = Direction.UP;
    }

    public void moveDown() {
        if (moveAction != null)
            image.removeAction(moveAction);
        float newY = row.getY() - (row.cardHeight) / 2;
        image.addAction( Actions.moveTo(image.getX(), newY, 0.2f));
        direction = Direction.DOWN;
    }
    public void setRow(CardRow row) {
        this.row =  row;
    }

    public void setCardInfo(Card card) {
        // The key joins rank and suit with an underscore, for example rank 7 gives "7_" followed
        // by the suit's toString.
        key = "" + card.rank + "_" + card.suit.toString();
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    /**
     * A face-down card shows the theme skin. A face-up card shows the texture at the card's deck
     * index.
     */
    public void setFaceImage(boolean faceUp, Card card) {

        TextureRegionDrawable background;
        if(!faceUp){
            TextureRegion drawable = new TextureRegion(Theme.instance.skin);
            background = new TextureRegionDrawable(drawable);
        }else{
            int index = Deck.instance.indexOfCard(card);
            TextureRegion drawable = new TextureRegion(Assets.getTexture(Assets.cardImagePath(index)));
            background = new TextureRegionDrawable(drawable);
        }

        image.setDrawable(background);
    }

    /**
     * The start is delayed by 0.1 × index seconds, so index 3 begins at 0.3 seconds and a hand
     * reveals one card after another. The call is ignored while an earlier reveal holds animating.
     */
    public void playReveal(Card card, int index) {

        if(animating)
            return;

        animating = true;

        Timer.schedule(new Timer.Task() {

            @Override
            public void run() {

                // animating is already true here, so a null card still blocks later reveals until
                // reset.
                if (card == null) {
                    return;
                }

                // flip the card face down, then reveal its face once the flip back starts
                image.addAction(
                        Actions.sequence(
                                Actions.scaleTo(0f,1f,0.2f),
                                Actions.run(() -> {
                                    // The image squeezes to zero width over 0.2 seconds, then
                                    // widens back in parallel with the face swap, so the new face
                                    // appears as the expansion starts.
                                    image.addAction(
                                            Actions.parallel(
                                                    Actions.scaleTo(1f,1f,0.2f),
                                                    Actions.run( () -> {

                                                        // The face is shown only while the board's
                                                        // running flag is set; otherwise the back stays
                                                        // visible.
                                                        if(!GamePlayScreen.instance.board.running) {
                                                            return;
                                                        }

                                                        // This index is the card's deck position, which
                                                        // shadows the delay index parameter.
                                                        int index = Deck.instance.indexOfCard(card);
                                                        TextureRegion drawable = new TextureRegion(Assets.getTexture(Assets.cardImagePath(index)));
                                                        TextureRegionDrawable background = new TextureRegionDrawable(drawable);
                                                        image.setDrawable(background);

                                                    })));
                                }))
                );
            }
        },0.1f* index);
    }

    /**
     * Resizes over 0.4 seconds and keeps the origin centred, so rotation and scaling pivot about
     * the middle.
     */
    public void slideTo(float width, float height) {
        image.addAction( Actions.sizeTo(width, height,0.4f));
        image.setOrigin(Align.center);
    }

    public void moveTo(float x,float y){
       moveAction = Actions.moveTo(x,y,0.4f);
       image.addAction(moveAction);
    }

    public void notifyListener(boolean selected) {
        if (listener != null)
            listener.onChange(selected,tutorialDone);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onChange(boolean selected,boolean onTutorial);
    }


    /**
     * Tints the image with the theme color at index. reset uses color 0.
     */
    public void setFrame(int index) {
        image.setColor( Theme.instance.colors[index] );
    }

    public void reset() {

        // Clears pending moves and flips before the size and texture are restored.
        image.clearActions();
        if(Theme.instance.skin != null) {
            TextureRegion drawable = new TextureRegion(Theme.instance.skin);
            image.setDrawable(new TextureRegionDrawable(drawable));
            image.setSize( Theme.instance.skin.getWidth(), Theme.instance.skin.getHeight() );
            // scaleActor shrinks the size to 0.7 of the skin size rather than setting a scale
            // factor.
            ActionHelper.scaleActor( image , 0.7f);
        }
        setFrame(0);

        animating = false;
        highlighted = false;
        direction = Direction.DOWN;
        slotIndex = -1;
    }

    /**
     * Brings the card to the front, then moves its centre to a random point within 20 units of the
     * row position and turns it to a random angle from 0 to 360 degrees, over 0.5 seconds.
     */
    public void shake() {
        toFront();
        float X =  row.getX() +  (float)(Math.random() * 40 + -20);
        float Y = row.getY() +  (float)(Math.random() * 40 + -20);
        Vector2 point  = new Vector2( X, Y);
        float angle = (float)(Math.random() * 360 + 0);
        Action moveIn = Actions.parallel(Actions.rotateTo(angle, 0.5f),Actions.moveToAligned(point.x,point.y,Align.center,0.5f));
        image.addAction(moveIn);
    }

    public void setRaised(boolean raised) {
        if(raised){
            moveUp();
        } else{
            moveDown();
        }
    }
}
