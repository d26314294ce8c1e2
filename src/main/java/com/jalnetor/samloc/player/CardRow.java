package com.jalnetor.samloc.player;

import com.badlogic.gdx.e.a.e;
import com.badlogic.gdx.math.l;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.jalnetor.samloc.assets.Assets;

public class CardRow extends e {

    public int slotCount;
    public Array<Pawn> cards;
    public float cardWidth;
    public float cardHeight;
    public float scale;
    e holder;

    /**
     * The sample card is used only while building the row; card size is the first card image size
     * times scale.
     */
    public CardRow( float scale, int slotCount ) {
        this.scale = scale;
        this.slotCount = slotCount;
        Pawn sampleCard = new Pawn();
        sampleCard.setTexture( Assets.getTexture( Assets.cardImagePath( 0 ) ));
        cardWidth = Assets.getTexture( Assets.cardImagePath( 0 ) ).a() * scale;
        cardHeight = Assets.getTexture( Assets.cardImagePath( 0 ) ).b() * scale;
        cards = new Array<>();
        sampleCard.image.c( cardWidth, cardHeight );
        sampleCard.image.a( j() - cardWidth / 2, k() - cardHeight / 2 );
        holder = new e();
        b(holder);
    }

    public void addCard( Pawn card ) {
        cards.add(card);
        card.setRow(this);
        holder.b(card);
    }

    public void removeCard( Pawn card ) {
        cards.removeValue(card,false);
        holder.c(card);
    }

    public void animateDeal( float yPadding ) {
        int cardCount = cards.size;
        int pivotIndex = cardCount / 2;
        // 1 when the count is even, so even rows shift by half a step and stay centered on the
        // row's origin.
        int rangeIndex = (cardCount + 1) % 2;
        for (Pawn card : cards) {
            card.slideTo(cardWidth, cardHeight);
            int index = cards.indexOf(card, false);
            card.d( index );
            // With 4 cards, padding 0.5 and width 100: pivot 2, shift 25, so offsets are -75, -25,
            // 25, 75.
            float x = ((index - pivotIndex) * cardWidth * yPadding) + (yPadding * cardWidth * rangeIndex / 2);
            // Cards start 400 units below their final spot, then after 0.5 seconds each drops 0.2
            // seconds after the one before it.
            card.moveTo(j() - cardWidth / 2 + x, k() - cardHeight / 2 - 400);

            // after a pause, drop each card into place one after another
            Timer.schedule( new Timer.Task() {
                @Override
                public void run() {
                    Timer.schedule( new Timer.Task() {
                        @Override
                        public void run() {
                            card.image.a(com.badlogic.gdx.e.a.a.a_2.a( j() - cardWidth / 2 + x, k() - cardHeight / 2, 0.5f,com.badlogic.gdx.math.e.M));
                        }
                    }, cards.indexOf( card, false ) * 0.2f );
                }
            }, 0.5f );
        }
    }


    public void layoutRaised( float yPadding ) {
        int cardCount = cards.size;
        int pivotIndex = cardCount / 2;
        int rangeIndex = (cardCount + 1) % 2;
        for (Pawn card : cards) {
            card.slideTo(cardWidth, cardHeight);
            int index = cards.indexOf(card, false);
            card.d( index );
            float x = ((index - pivotIndex) * cardWidth * yPadding) + (yPadding * cardWidth * rangeIndex / 2);
            float y = k() - cardHeight/2;
            if(card.direction == Pawn.Direction.UP){
                if(card.highlighted){
                    // A raised, highlighted card keeps its current height instead of dropping back
                    // to the row line.
                    y = card.image.k();
                }
            }
            card.moveTo(j() - cardWidth / 2 + x, y);
        }
    }

    public void layoutLeft( float yPadding ) {
        for (Pawn card : cards) {
            card.slideTo(cardWidth, cardHeight);
            int index = cards.indexOf(card, false);
            card.d( index );
            // Fans cards rightward from the origin, index 0 at the origin.
            float x = (index * cardWidth * yPadding);
            card.moveTo(j() - cardWidth / 2 + x, k() - cardHeight / 2);
        }
    }

    public void layoutRight( float yPadding ) {
        for (Pawn card : cards) {
            card.slideTo(cardWidth, cardHeight);
            int index = cards.indexOf(card, false);
            card.d( index );
            // Fans cards leftward so the last card sits at the origin.
            float x = ((index - cards.size + 1) * cardWidth * yPadding);
            card.moveTo(j() - cardWidth / 2 + x, k() - cardHeight / 2);
        }
    }

    public void layoutVertical( float rowHeight ) {
        int cardCount = cards.size;
        int pivotIndex = cardCount / 2;
        int rowIndex = (cardCount + 1) % 2;
        for ( int i = 0; i < cards.size; i++) {
            Pawn card = cards.get(i);
            card.slideTo(cardWidth, cardHeight);
            int index = cards.indexOf(card, false);
            card.x();
            float y = ((index - pivotIndex) * cardHeight * rowHeight) + (rowHeight * cardHeight * rowIndex / 2);
            card.moveTo(j() - cardWidth / 2, k() - cardHeight / 2 + y);

        }
    }

    public void snapToPositions() {
        for (Pawn card : cards) {
            card.slideTo(cardWidth, cardHeight);
            card.moveTo(j() - cardWidth / 2, k() - cardHeight / 2);
        }
    }

    /**
     * Moves the holder to the row's local point converted from origin (0, 0), so cards laid out in
     * row coordinates follow it.
     */
    public void syncHolder() {
        l point= new l(0,0);
        l localPoint = a(point);
        holder.a( localPoint.d, localPoint.e);

    }

    /**
     * Removes the cards from both the holder and the list so they stay matched.
     */
    public void clearCards() {
        holder.C();
        cards.clear();
    }
}
