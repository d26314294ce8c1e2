/*
 * Lays out a row of Pawn cards inside an inner holder group, using the row's own x and y as the
 * anchor for every card. addCard and removeCard keep the cards array and the holder's children in
 * step. Each layout method then derives an offset for a card from its index and the card count,
 * and queues resize and move actions on that card's image. Card width and height come from the
 * texture at card image index 0 times the row's scale. animateDeal first drops the cards 400 units
 * below their spots, then timers lift them in one by one.
 */
package com.jalnetor.samloc.player;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.jalnetor.samloc.assets.Assets;

public class CardRow extends Group {

    public int slotCount;
    public Array<Pawn> cards;
    public float cardWidth;
    public float cardHeight;
    public float scale;
    Group holder;

    /**
     * Example: a texture 100 wide at scale 0.45 gives a cardWidth of 45, and every layout below
     * spaces cards in multiples of this width.
     */
    public CardRow( float scale, int slotCount ) {
        this.scale = scale;
        this.slotCount = slotCount;
        Pawn sampleCard = new Pawn();
        sampleCard.setTexture( Assets.getTexture( Assets.cardImagePath( 0 ) ));
        cardWidth = Assets.getTexture( Assets.cardImagePath( 0 ) ).getWidth() * scale;
        cardHeight = Assets.getTexture( Assets.cardImagePath( 0 ) ).getHeight() * scale;
        cards = new Array<>();
        sampleCard.image.setSize( cardWidth, cardHeight );
        sampleCard.image.setPosition( getX() - cardWidth / 2, getY() - cardHeight / 2 );
        holder = new Group();
        addActor(holder);
    }

    /**
     * The order in which cards are added becomes their index, which the layouts use for both their
     * offset and their z-order.
     */
    public void addCard( Pawn card ) {
        cards.add(card);
        card.setRow(this);
        holder.addActor(card);
    }

    public void removeCard( Pawn card ) {
        cards.removeValue(card,false);
        holder.removeActor(card);
    }

    /**
     * yPadding is the horizontal step as a fraction of card width. With 4 cards, pivotIndex is 2
     * and rangeIndex is 1, so index 0 lands at -2 steps plus half a step, which is -1.5 steps, and
     * the row centres on the anchor. With 3 cards, rangeIndex is 0 and the offsets are -1, 0 and 1
     * steps.
     */
    public void animateDeal( float yPadding ) {
        int cardCount = cards.size;
        int pivotIndex = cardCount / 2;
        int rangeIndex = (cardCount + 1) % 2;
        for (Pawn card : cards) {
            card.slideTo(cardWidth, cardHeight);
            int index = cards.indexOf(card, false);
            card.setZIndex( index );
            float x = ((index - pivotIndex) * cardWidth * yPadding) + (yPadding * cardWidth * rangeIndex / 2);
            // The card starts 400 units below its final y, and the timed action below raises it.
            card.moveTo(getX() - cardWidth / 2 + x, getY() - cardHeight / 2 - 400);

            // after a pause, drop each card into place one after another
            Timer.schedule( new Timer.Task() {
                @Override
                public void run() {
                    // This runs after the outer 0.5 second wait, with a further index × 0.2
                    // seconds, so the card at index 2 starts rising at 0.9 seconds.
                    Timer.schedule( new Timer.Task() {
                        @Override
                        public void run() {
                            card.image.addAction(Actions.moveTo( getX() - cardWidth / 2 + x, getY() - cardHeight / 2, 0.5f,Interpolation.pow2Out));
                        }
                    }, cards.indexOf( card, false ) * 0.2f );
                }
            }, 0.5f );
        }
    }


    /**
     * Uses the same centred spacing as animateDeal. A card keeps its current image y only when it
     * is both raised (UP) and highlighted, so a selected card stays lifted while the row re-spaces
     * around it.
     */
    public void layoutRaised( float yPadding ) {
        int cardCount = cards.size;
        int pivotIndex = cardCount / 2;
        int rangeIndex = (cardCount + 1) % 2;
        for (Pawn card : cards) {
            card.slideTo(cardWidth, cardHeight);
            int index = cards.indexOf(card, false);
            card.setZIndex( index );
            float x = ((index - pivotIndex) * cardWidth * yPadding) + (yPadding * cardWidth * rangeIndex / 2);
            float y = getY() - cardHeight/2;
            if(card.direction == Pawn.Direction.UP){
                if(card.highlighted){
                    y = card.image.getY();
                }
            }
            card.moveTo(getX() - cardWidth / 2 + x, y);
        }
    }

    /**
     * The first card sits at the anchor and the others run to the right. With yPadding 0.3 and
     * width 100, the offsets are 0, 30 and 60.
     */
    public void layoutLeft( float yPadding ) {
        for (Pawn card : cards) {
            card.slideTo(cardWidth, cardHeight);
            int index = cards.indexOf(card, false);
            card.setZIndex( index );
            float x = (index * cardWidth * yPadding);
            card.moveTo(getX() - cardWidth / 2 + x, getY() - cardHeight / 2);
        }
    }

    public void layoutRight( float yPadding ) {
        for (Pawn card : cards) {
            card.slideTo(cardWidth, cardHeight);
            int index = cards.indexOf(card, false);
            card.setZIndex( index );
            // The last card sits at the anchor and earlier cards reach left. With 3 cards the
            // offsets are -2, -1 and 0 steps.
            float x = ((index - cards.size + 1) * cardWidth * yPadding);
            card.moveTo(getX() - cardWidth / 2 + x, getY() - cardHeight / 2);
        }
    }

    /**
     * Centres the cards vertically with the same pivot formula, using card height in place of
     * width.
     */
    public void layoutVertical( float rowHeight ) {
        int cardCount = cards.size;
        int pivotIndex = cardCount / 2;
        int rowIndex = (cardCount + 1) % 2;
        for ( int i = 0; i < cards.size; i++) {
            Pawn card = cards.get(i);
            card.slideTo(cardWidth, cardHeight);
            int index = cards.indexOf(card, false);
            // Each toBack pushes this card behind all those handled before it, so card 0 ends up
            // in front and the last card at the back.
            card.toBack();
            float y = ((index - pivotIndex) * cardHeight * rowHeight) + (rowHeight * cardHeight * rowIndex / 2);
            card.moveTo(getX() - cardWidth / 2, getY() - cardHeight / 2 + y);

        }
    }

    /**
     * Stacks every card on the row's anchor, with no spacing between them.
     */
    public void snapToPositions() {
        for (Pawn card : cards) {
            card.slideTo(cardWidth, cardHeight);
            card.moveTo(getX() - cardWidth / 2, getY() - cardHeight / 2);
        }
    }

    /**
     * Moves the holder so that its origin coincides with the parent's origin. Card positions are
     * computed from getX and getY in parent space, so this makes them land where those values say.
     * Example: a row at (200,100) with no rotation or scale gets its holder at (-200,-100).
     */
    public void syncHolder() {
        Vector2 point= new Vector2(0,0);
        Vector2 localPoint = parentToLocalCoordinates(point);
        holder.setPosition( localPoint.x, localPoint.y);

    }

    public void clearCards() {
        holder.clearChildren();
        cards.clear();
    }
}
