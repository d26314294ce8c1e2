/*
 * Builds the full 52-card set when constructed and publishes the most recently built Deck through
 * the static instance.
 */
package com.jalnetor.samloc.cards;

import com.badlogic.gdx.utils.Array;

public class Deck
{
    public Array<Card> cards;

    public static Deck instance;

    public Deck()
    {
        instance = this;

        build();
    }

    /**
     * Suit cycles 0 to 3 and rank steps up each time suit wraps. This groups cards by rank: i =
     * 0..3 are the four aces (rank 1, stored as 14), and i = 4 starts the twos.
     */
    void build()
    {
        cards = new Array<Card> ();

        int rank = 1;
        int suit = -1;
        for(int i = 0; i < 52; i++)
        {
            suit++;

            if(suit == 4)
            {
                rank++;
                suit = 0;
            }

            // Ace and two rank above the king
            int cardRank = rank;
            if(rank == 1 || rank == 2) cardRank = rank + 13;

            cards.add(new Card(cardRank, Card.Suit.values()[suit]));
        }
    }

    public int indexOfCard(Card card)
    {
        // With identity false, libGDX compares with equals. Card does not override equals, so this
        // matches the same object only, and it returns -1 if the card is absent.
        return cards.indexOf(card, false);
    }
}
