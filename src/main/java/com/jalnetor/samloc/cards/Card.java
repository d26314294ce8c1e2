/*
 * Models a playing card as a rank plus suit and gives two static orderings, and lets other code
 * attach one optional listener per card event. Ace and two get the ranks 14 and 15 so that rank
 * order puts them above the king, while getValue maps them back to face values 1 and 2. Both
 * comparators break rank or value ties by suit ordinal and return only -1, 0 or 1. Each event
 * listener is held in its own field, and each notify method calls its listener only when one has
 * been set.
 */
package com.jalnetor.samloc.cards;

public class Card
{
    /**
     * Ranks above the king's 13 make these two the highest cards under compareByRank.
     */
    public static final int ACE = 14;
    public static final int TWO = 15;


    public static enum Suit { BICH, CHUON, RO, CO }

    /**
     * As built by Deck, rank runs 3 to 13 for the other cards plus ACE and TWO, so it never holds
     * 1 or 2.
     */
    public int rank;
    public Suit suit;

    public Card(int _rank, Suit _suit)
    {
        rank = _rank;
        suit = _suit;
    }

    /**
     * Example: rank 14 gives 1, rank 15 gives 2, and rank 9 gives 9.
     */
    public int getValue()
    {
        if (rank == ACE) return 1;
        if (rank == TWO) return 2;

        return rank;
    }

    /**
     * Orders two above ace above king. Equal ranks fall back to suit order, with BICH lowest and
     * CO highest, so the result is 0 only when both rank and suit match.
     */
    public static int compareByRank(Card c1, Card c2)
    {
        if (c1.rank == c2.rank)
        {
            if (c1.suit.ordinal() < c2.suit.ordinal()) return -1;
            else if (c1.suit.ordinal() > c2.suit.ordinal()) return 1;
            else return 0;
        }
        else if (c1.rank > c2.rank) return 1;
        else return -1;
    }

    /**
     * Uses face value, so ace (1) and two (2) sort below a three. Example: the ace of CO against
     * the three of BICH gives 1 < 3, so -1 is returned before the suits are compared.
     */
    public static int compareByValue(Card c1, Card c2)
    {
        if (c1.getValue() == c2.getValue())
        {
            if (c1.suit.ordinal() < c2.suit.ordinal()) return -1;
            else if (c1.suit.ordinal() > c2.suit.ordinal()) return 1;
            else return 0;
        }
        else if (c1.getValue() > c2.getValue()) return 1;
        else  return -1;
    }

    /**
     * An unmatched suit leaves the initial empty string.
     */
    public static String suitName(Card.Suit suit)
    {
        String suitName = "";
        switch (suit)
        {
            case BICH:
                suitName = "SPADE";
                break;

            case CHUON:
                suitName = "CLUB";
                break;

            case RO:
                suitName = "DIAMOND";
                break;

            case CO:
                suitName = "HEART";
                break;

            default: break;
        }
        return suitName;
    }

    //------------------------------------------------------------------

    public interface MoveCallback { void onMove(Player player, int way); }

    /**
     * The event is dropped silently when no listener is set.
     */
    public void notifyMove(Player player, int way) { if(moveListener != null) moveListener.onMove(player, way); }

    /**
     * Only one listener is held per event, so setting a new one replaces the old one.
     */
    MoveCallback moveListener;

    public void setMoveListener(MoveCallback _listener) { moveListener = _listener; }

    //------------------------------------------------------------------

    public interface SelectCallback { void onSelect(); }

    SelectCallback selectListener;

    public void notifySelect() { if(selectListener != null) selectListener.onSelect(); }

    public void setSelectListener(SelectCallback _listener) { selectListener = _listener; }

    //------------------------------------------------------------------

    public interface DropCallback { void onDrop(); }

    DropCallback dropListener;

    public void notifyDrop() { if(dropListener != null) dropListener.onDrop(); }

    public void setDropListener(DropCallback _listener){ dropListener = _listener; }

    //------------------------------------------------------------------

    public interface FlipCallback { void onFlip(boolean faceUp); }

    FlipCallback flipListener;
    public void notifyFlip(boolean isFaceUp) { if(flipListener != null) flipListener.onFlip(isFaceUp); }

    public void setFlipListener(FlipCallback _listener) { flipListener = _listener; }

    //------------------------------------------------------------------

    public interface HoverCallback { void onHover(boolean isHoverable); }

    HoverCallback hoverListener;

    public void notifyHover(boolean isHoverable) { if(hoverListener != null) hoverListener.onHover(isHoverable); }

    public void setHoverListener(HoverCallback _listener) { hoverListener = _listener; }

    //------------------------------------------------------------------

    public interface TapCallback { }

    /**
     * This interface declares no method and the class has no notify for it, so the stored listener
     * is kept but never called here.
     */
    TapCallback tapListener;

    public void setTapListener(TapCallback _listener) { tapListener = _listener; }

    //------------------------------------------------------------------

    public interface ReleaseCallback { void onRelease(); }

    ReleaseCallback releaseListener;

    public void notifyRelease() { if(releaseListener != null) releaseListener.onRelease(); }

    public void setReleaseListener(ReleaseCallback _listener) { releaseListener = _listener; }

    //------------------------------------------------------------------

    public interface LockCallback { void onLock(boolean isLocked); }

    LockCallback lockListener;

    public void notifyLock(boolean isLocked) { if(lockListener != null) lockListener.onLock(isLocked); }

    public void setLockListener(LockCallback _listener) { lockListener = _listener; }

    //------------------------------------------------------------------

    public interface DoubleTapCallback { void onDoubleTap(); }

    DoubleTapCallback doubleTapListener;

    public void notifyDoubleTap() { if (doubleTapListener != null) doubleTapListener.onDoubleTap(); }

    public void setDoubleTapListener(DoubleTapCallback _listener) { doubleTapListener = _listener; }

    //------------------------------------------------------------------

    public interface RankCallback { void onRank(int order); }

    RankCallback rankListener;

    /**
     * The order value is passed to the listener unchanged.
     */
    public void notifyRank(int order) { if (rankListener != null) rankListener.onRank(order); }

    public void setRankListener(RankCallback _listener) { rankListener = _listener; }

    //------------------------------------------------------------------

    public interface ShowCallback { void onShow(boolean isShown); }

    ShowCallback showListener;

    public void notifyShow(boolean isShown) { if (showListener != null) showListener.onShow(isShown); }

    public void setShowListener(ShowCallback _listener) { showListener = _listener; }
}
