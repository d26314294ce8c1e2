package com.jalnetor.samloc.player;

import com.badlogic.gdx.e.a.c.j;
import com.badlogic.gdx.e.a.e;
import com.badlogic.gdx.e.a.f;
import com.badlogic.gdx.graphics.m;
import com.badlogic.gdx.math.l;
import com.badlogic.gdx.utils.Timer;
import com.jalnetor.samloc.assets.Assets;
import com.jalnetor.samloc.cards.Card;
import com.jalnetor.samloc.cards.Deck;
import com.jalnetor.samloc.gameplay.GamePlayScreen;
import com.jalnetor.samloc.theme.Theme;
import com.jalnetor.samloc.ui.ActionHelper;

public class Pawn extends e {
    public com.badlogic.gdx.e.a.b.d image;
    public Direction direction;
    public com.jalnetor.samloc.player.CardRow row;
    public boolean animating;
    Listener listener;
    public String key;
    public boolean highlighted;
    static public boolean tutorialDone = false;
    int slotIndex;

    /**
     * Starts with the first card image so the image has a size before reset applies the theme skin
     * when one is loaded.
     */
    public Pawn() {
        image = new com.badlogic.gdx.e.a.b.d(Assets.getTexture(Assets.cardImagePath(0)));
        image.c(1);
        b(image);
        addClickListener();
        reset();
    }


    public void setTexture(m texture){
        com.badlogic.gdx.graphics.g2d.m drawable = new com.badlogic.gdx.graphics.g2d.m(texture);
        j background = new j(drawable);
        image.a(background);
    }


    public enum Direction{
        UP, DOWN
    }

    void addClickListener() {

        //each card has a touch area
        com.badlogic.gdx.e.a.b.d cardImage = this.image;
        cardImage.a(new com.badlogic.gdx.e.a.c.c() {

            @Override
            public void b(f event, float x, float y) {
                onTap();
            }
        });
    }

    void onTap() {
        notifyListener(true);
    }


    /**
     * Holds only the latest moveTo action, which moveUp and moveDown cancel so two position tweens
     * do not fight.
     */
    com.badlogic.gdx.e.a.a_2 moveAction;

    public void moveUp() {

        if (moveAction != null)
            image.b(moveAction);
        // Raised position is 60 units above the resting position that moveDown uses.
        float newY = row.k() - (row.cardHeight) / 2 + 60;
        image.a( com.badlogic.gdx.e.a.a.a_2.a(image.j(), newY, 0.2f));
        direction = Direction.UP;
    }

    public void moveDown() {
        if (moveAction != null)
            image.b(moveAction);
        float newY = row.k() - (row.cardHeight) / 2;
        image.a( com.badlogic.gdx.e.a.a.a_2.a(image.j(), newY, 0.2f));
        // Direction is set to UP here as well as in moveUp, so after any raise or lower the
        // direction reads UP until reset.
        direction = Direction.UP;
    }
    public void setRow(CardRow row) {
        this.row =  row;
    }

    /**
     * Key is rank then suit joined by an underscore, so two cards with equal rank and suit share a
     * key.
     */
    public void setCardInfo(Card card) {
        key = "" + card.rank + "_" + card.suit.toString();
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public void setFaceImage(boolean faceUp, Card card) {

        j background;
        if(!faceUp){
            com.badlogic.gdx.graphics.g2d.m drawable = new com.badlogic.gdx.graphics.g2d.m(Theme.instance.skin);
            background = new j(drawable);
        }else{
            int index = Deck.instance.indexOfCard(card);
            com.badlogic.gdx.graphics.g2d.m drawable = new com.badlogic.gdx.graphics.g2d.m(Assets.getTexture(Assets.cardImagePath(index)));
            background = new j(drawable);
        }

        image.a(background);
    }

    /**
     * Calls made while a reveal is running are dropped; animating goes back to false only in
     * reset. Calls are staggered by 0.1 seconds per index.
     */
    public void playReveal(Card card, int index) {

        if(animating)
            return;

        animating = true;

        Timer.schedule(new Timer.Task() {

            @Override
            public void run() {

                // A null card still leaves animating true, so later reveals on this pawn are
                // ignored until reset.
                if (card == null) {
                    return;
                }

                // flip the card face down, then reveal its face once the flip back starts
                image.a(
                        com.badlogic.gdx.e.a.a.a_2.a(
                                com.badlogic.gdx.e.a.a.a_2.c(0f,1f,0.2f),
                                com.badlogic.gdx.e.a.a.a_2.a(() -> {
                                    image.a(
                                            com.badlogic.gdx.e.a.a.a_2.b(
                                                    com.badlogic.gdx.e.a.a.a_2.c(1f,1f,0.2f),
                                                    com.badlogic.gdx.e.a.a.a_2.a( () -> {

                                                        // The face is shown only while the board's
                                                        // playerInfos flag is set; otherwise the back stays
                                                        // visible.
                                                        if(!GamePlayScreen.instance.board.playerInfos) {
                                                            return;
                                                        }

                                                        int index = Deck.instance.indexOfCard(card);
                                                        com.badlogic.gdx.graphics.g2d.m drawable = new com.badlogic.gdx.graphics.g2d.m(Assets.getTexture(Assets.cardImagePath(index)));
                                                        j background = new j(drawable);
                                                        image.a(background);

                                                    })));
                                }))
                );
            }
        },0.1f* index);
    }

    /**
     * Tweens the image to the given size over 0.4 seconds.
     */
    public void slideTo(float width, float height) {
        image.a( com.badlogic.gdx.e.a.a.a_2.b(width, height,0.4f));
        image.c(1);
    }

    public void moveTo(float x,float y){
       moveAction = com.badlogic.gdx.e.a.a.a_2.a(x,y,0.4f);
       image.a(moveAction);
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


    public void setFrame(int index) {
        image.a( Theme.instance.colors[index] );
    }

    /**
     * Clears running actions and returns every state flag to its default; slotIndex -1 means no
     * slot.
     */
    public void reset() {

        image.b();
        if(Theme.instance.skin != null) {
            com.badlogic.gdx.graphics.g2d.m drawable = new com.badlogic.gdx.graphics.g2d.m(Theme.instance.skin);
            image.a(new j(drawable));
            image.c( Theme.instance.skin.a(), Theme.instance.skin.b() );
            ActionHelper.scaleActor( image , 0.7f);
        }
        setFrame(0);

        animating = false;
        highlighted = false;
        direction = Direction.DOWN;
        slotIndex = -1;
    }

    /**
     * Rotates to a random angle and moves to a random point within 20 units of the row origin on
     * each axis, at the same time.
     */
    public void shake() {
        w();
        // Needs row to be set, as do moveUp and moveDown.
        float X =  row.j() +  (float)(Math.random() * 40 + -20);
        float Y = row.k() +  (float)(Math.random() * 40 + -20);
        l point  = new l( X, Y);
        float angle = (float)(Math.random() * 360 + 0);
        com.badlogic.gdx.e.a.a_2 moveIn = com.badlogic.gdx.e.a.a.a_2.b(com.badlogic.gdx.e.a.a.a_2.a(angle, 0.5f),com.badlogic.gdx.e.a.a.a_2.a(point.d,point.e,1,0.5f));
        image.a(moveIn);
    }

    public void setRaised(boolean raised) {
        if(raised){
            moveUp();
        } else{
            moveDown();
        }
    }
}
