/*
 * Holds one played set of cards together with its detected shape, and decides whether it beats
 * another set. Game.recordPlay stores these in history with cards sorted by rank.
 */
package com.jalnetor.samloc.cards;

import com.badlogic.gdx.utils.Array;

public class Play {
    public Array<Card> cards;

    public enum PlayType {
        NULL, SINGLE, PAIR, THREE_OF_KIND, STRAINGHT, FOUR_OF_KIND
    }

    public PlayType type;

    public Play() {
        cards = new Array<>();
        type = PlayType.NULL;
    }

    public Play(Array<Card> c) {
        // Keeps the given list itself, so later changes to it also change this play.
        cards = c;

        type = detectType(c);
    }

    /**
     * Builds a throwaway Play just to call detectType.
     */
    public static PlayType typeOf(Array<Card> cards) {
        Play play = new Play(cards);
        return play.detectType(cards);
    }

    /**
     * Works on a rank-sorted copy: equal first and last ranks mark a pair, triple or quad, and
     * longer mixed hands go to Game.getHandType for straights.
     */
    public PlayType detectType(Array<Card> curCards){
        PlayType currentType = PlayType.NULL;
        Array<Card> curCards2 = new Array<>();
        curCards2.addAll(curCards);

        Game.sortAscending(curCards2);
        if (curCards2.size == 1) currentType = PlayType.SINGLE;
        else if ( curCards2.size == 2 && curCards2.get(0).rank == curCards2.get(1).rank) currentType = PlayType.PAIR;
        else if ( curCards2.size == 3 && curCards2.get(0).rank == curCards2.get(2).rank) currentType = PlayType.THREE_OF_KIND;
        else if ( curCards2.size == 4 && curCards2.get(0).rank == curCards2.get(3).rank) currentType = PlayType.FOUR_OF_KIND;
        else if ( Game.getHandType(curCards2) == Game.HandType.SANH) currentType = PlayType.STRAINGHT;

        return currentType;
    }


    /**
     * Recomputes this play's type first, since cards may have changed since construction.
     */
    public boolean beats(Array<Card> curCards) {
        type = detectType(cards);
        PlayType currentType = detectType(curCards);

        // A quad beats a single two whatever its rank.
        if(currentType == PlayType.SINGLE && curCards.get(0).rank == Card.TWO) {
            if(type == PlayType.FOUR_OF_KIND) {
                return true;
            }
        }
        if(currentType == PlayType.STRAINGHT && type == PlayType.STRAINGHT) return Game.isStraightBeating(cards, curCards);

        if(type != currentType) return false;
        // Otherwise same type and size, with a higher last card as stored in each list.
        return cards.get(cards.size - 1).rank > curCards.get(curCards.size - 1).rank && cards.size == curCards.size;
    }

}
