/*
 * Holds an id and a growable list of Play entries that starts empty.
 */
package com.jalnetor.samloc.cards;

import com.badlogic.gdx.utils.Array;

public class CardPile
{
    public int id;
    public Array<Play> cards;

    public CardPile(int _id)
    {
        id = _id;

        cards = new Array<Play>();
    }

}
