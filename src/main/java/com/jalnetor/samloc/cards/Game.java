/*
 * Runs one table of the card game: it holds the deck, the players and the table state, deals cards
 * on a timer, classifies and ranks hands, and picks plays for bots. deal() schedules one timed
 * task per card plus a last task that calls the listener's onRoundStart, and clearing running
 * makes any pending task return early. The static helpers classify hands (getHandType,
 * isStraight), rank two hands (compareHands, isStraightBeating) and reorder card lists in place.
 * Bot play flows from findBeatingHand through pickBeatingCards into the find* helpers, shaped by
 * tableCards. endTurn, getPot and the rotate methods track a chain of twos and quads in
 * pendingPlayers and move bonusScore between its first two entries.
 */
package com.jalnetor.samloc.cards;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.jalnetor.samloc.data.SaveData;
import com.jalnetor.samloc.gameplay.GamePlayScreen;
import com.jalnetor.samloc.gameplay.SoundPlayer;
import com.jalnetor.samloc.ui.IndexedMap;

import java.util.Map;

public class Game {
    /**
     * Set by the constructor to the most recently built Game.
     */
    public static Game instance;
    public interface Listener {
        void onRoundStart();
    }

    public enum State {
        START, PLAYING, PAUSED, OVER
    }

    public enum Rule {
        ANTRANG, BAOSAM, BINHTHUONG, DENLANG, DANH2CUOI, DENLANGVIKHONGBAT
    }

    public enum HandType {
        RAC, DOI, XAM, TUQUY, SANH, KHONGXACDINH
    }
    Player winner;
    public int turns;
    public boolean running = false;
    Listener listener;

    public Array<Card> deck;
    public State state;
    public int playerCount;
    public Array<Player> players;
    public Array<Player> activePlayers;
    public Array<Player> turnOrder;
    public int hostIndex;
    public Array<Player> finishedPlayers;
    public Array<Card> playedCards; //Bai duoc hien ra
    public Array<Card> tableCards; //Bai dang trong ban
    public Player currentPlayer;
    public int finishedCount;
    /**
     * recordPlay appends a copy sorted by rank; endTurn reads the last entry, so at least one play
     * must be recorded before endTurn is called.
     */
    public Array<Play> playHistory;
    /**
     * Grows in step with playHistory: entry i is the host player when play i was recorded.
     */
    public Array<Player> historyWinners;
    /**
     * Index 0 is the latest player to top the chain with a two or a quad and index 1 is the player
     * just beaten; clearTable empties it.
     */
    public Array<Player> pendingPlayers; //Nguoi tham gia lan choi hien tai.
    public int bonusScore; //Cong them dua vao so nguoi choi


    public Rule rule; //Quy tac
    public Array<Player> passedPlayers;

    /**
     * Builds botCount players on seats 0 to botCount-1; the deck is copied in Deck order and is
     * not shuffled here, only reset() shuffles.
     */
    public Game(int playerCount, int botCount, boolean hasPlayer){
        instance = this;
        Deck deck = new Deck();
        this.deck = new Array<>();
        this.deck.addAll(deck.cards);
        state = State.START;
        this.playerCount = playerCount;
        players = new Array<>();
        for (int i = 0; i < botCount; i++) {
            Player player = new Player(this);
            players.add(player);
            player.seatIndex = i;
        }
        turnOrder = new Array<>();
        turnOrder.addAll(players);

        activePlayers = new Array<>();
        activePlayers.addAll(turnOrder);

        finishedPlayers = new Array<>();
        passedPlayers = new Array<>();
        // getHostPlayer uses this directly as an index into players, so it must be below
        // players.size; deal() wraps it with a modulo instead.
        hostIndex = SaveData.instance.prefs.getInteger("Host");
        playedCards = new Array<>();
        tableCards = new Array<>();
        finishedCount = 0;
        playHistory = new Array<>();
        historyWinners = new Array<>();
        pendingPlayers = new Array<>();
        bonusScore = 0;
    }

    /**
     * Each card is its own Timer task, 0.01 s after the previous one, so the hand fills gradually;
     * running must stay true until the last task fires.
     */
    public void deal() {
        running = true;
        int cardSentIndex = -1;
        int d = deck.size;

        Array<Card> trash = new Array<>(); // Bài rác
        trash.clear();
        deck.removeAll(trash, false);

        // With 4 players and 52 cards the inner bound is d > 0 and the outer d > 12, so passes of
        // 4 cards run until 12 remain: 40 tasks, 10 per player. With 2 players the loop stops at
        // 32 left, again 10 each.
        while (d > 52 - players.size *10){
            int maxa = players.size * 13;
            for (int i = 0; i < players.size && d > 52 - maxa; i++,d--){
                cardSentIndex++;
                final int seat = i;
                final int CARDSENT_INDEX = cardSentIndex;
                // The delay is cardSentIndex * 0.01 s, so card 39 is dealt at 0.39 s.
                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        //Bo qua khi khong con choi.
                        if (!running) return;

                        //===Xac dinh vi tri=========
                        Player p = players.get((hostIndex + seat) % players.size);
                        Card card;
                        //=====Chia bai tu bai rac========

                        if (p.seatIndex == 0 && trash.size > p.cards.size){
                            card = trash.get(p.cards.size);
                        } else
                            card = drawCard();

                        //=======Phat bai===========
                        p.addCard(card);
                        card.notifyDoubleTap();
                        // Sounds on cards 0, 6, 12 and so on, one sound per six cards.
                        if (CARDSENT_INDEX % 6 == 0 ) SoundPlayer.instance.playCardSound();
                    }
                },cardSentIndex * 0.01f);
            }
        }
        // Fires 1 s after the last card: for 40 cards, at 1.39 s, then tells the listener the
        // round can start.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                if (!running) return;
                notifyEnd();
            }
        }, 1f + cardSentIndex * 0.01f);
    }

    /**
     * Takes the card at the end of the deck; returns null once the deck is empty.
     */
    Card drawCard(){
        if (deck.size==0) return null;
        Card card = deck.peek();
        deck.removeValue(card, false);
        return card;
    }


    void notifyEnd(){
        if (listener == null) return;
        listener.onRoundStart();
    }

    public void setListener(Listener listener){
        this.listener = listener;
    }

    public Player getFirstPlayer(){
        return players.get(0);
    }

    public Player getHostPlayer(){
        return players.get(hostIndex);
    }



    /**
     * Folds a seat into 0..3: 5 gives 1 and -1 gives 3. Negatives only get one +4, so only -4..-1
     * map into range.
     */
    public static int normalizeSeat(int seat)
    {
        if(seat>=4){
            return seat%4;

        } else if(seat<0){
            //0,1,2,3
             return (4 + seat);
        }
        //0,1,2,3
        return seat;
    }

    //Sap xep bai.
    public static void sortCards(Array<Card> cards, boolean isDescending)
    {
        if(cards==null){
            return;
        }
        if(cards.size==0){
            return;
        }
        // Exchange sort: each position is compared with every later one and swapped when out of
        // order, giving O(n^2) compares. Ascending by compareByRank when isDescending is false.
        int index = 0;
        while(index < cards.size-1){
            int sort = index + 1;
            while(sort < cards.size){
                Card card1 = cards.get(index);
                Card card2 = cards.get(sort);
                if(isDescending){
                    if (Card.compareByRank(card1,card2)<0){
                        // After a swap, the next pass of the inner loop re-reads position index,
                        // so it always holds the best card seen so far.
                        swapCards(cards, card1, card2);
                    }
                } else{
                    if(Card.compareByRank(card1, card2)>0){
                        swapCards(cards, card1, card2);
                    }
                }
                sort++;
            }
            index++;
        }
    }
    /**
     * Same ordering as sortCards(cards, false).
     */
    public static void sortAscending(Array<Card> cards){
        if(cards==null){
            return;
        }
        if(cards.size==0){
            return;
        }
        int index = 0;
        while(index < cards.size-1){
            int sort = index + 1;
            while(sort < cards.size){
                Card card1 = cards.get(index);
                Card card2 = cards.get(sort);

                if(Card.compareByRank(card1, card2)>0){
                    swapCards(cards, card1, card2);
                }

                sort++;
            }
            index++;
        }
    }

    /**
     * Orders by getValue, not by rank, from low to high. The straight checks that contain a 2
     * depend on this ordering.
     */
    public static void sortByValue(Array<Card> cards){
        if(cards==null){
            return;
        }
        if(cards.size==0){
            return;
        }
        int index = 0;
        while(index < cards.size-1){
            int sort = index + 1;
            while(sort < cards.size){
                Card card1 = cards.get(index);
                Card card2 = cards.get(sort);

                // Only compareByValue decides the order, so cards equal in value keep no fixed
                // order between them.
                if(Card.compareByValue(card1, card2)>0){
                    swapCards(cards, card1, card2);
                }

                sort++;
            }
            index++;
        }
    }
    /**
     * Finds both positions with indexOf(…, false), which uses equals; both cards must be in the
     * list, since an index of -1 would fail on set.
     */
    public static void swapCards(Array<Card> cards, Card cardA, Card cardB)
    {
        int idx1 = cards.indexOf(cardA, false);
        int idx2 = cards.indexOf(cardB, false);
        cards.set(idx1, cardB);
        cards.set(idx2, cardA);
    }

    /**
     * Returns KHONGXACDINH for an empty hand and for any hand that is neither all one rank (2 to 4
     * cards) nor a straight.
     */
    public static HandType getHandType(Array<Card> hands){
        Array<Card> hand = new Array<>();
        // Works on a copy because isStraight sorts its argument in place.
        hand.addAll(hands);

        if (hand.size == 1) return HandType.RAC;
        if (hand.size == 0) return HandType.KHONGXACDINH;
        // A 5-card hand of one rank cannot occur in one deck; it would fall through to the
        // straight check.
        if (countRank(hand.get(0).rank, hands) == hand.size) {
            if (hand.size == 2) return HandType.DOI;
            else if (hand.size == 3) return HandType.XAM;
            else if (hand.size == 4) return HandType.TUQUY;
        }
        if (isStraight(hand)) return HandType.SANH;
        return HandType.KHONGXACDINH;
    }

    /**
     * Counts twos only when the hand holds nothing else, so a result of 1 means the hand is a
     * single two.
     */
    static int countTwos(Array<Card> hand){
        int n = countRank(Card.TWO, hand);
        if(n == hand.size) return n;
        else return 0;
    }

    /**
     * Returns 1 when hand1 beats hand2, -1 when it loses, and -10 when the hands cannot be
     * compared or tie on rank.
     */
    public static int compareHands(Array<Card> hand1, Array<Card> hand2){
        HandType handType1 = getHandType(hand1);
        HandType handType2 = getHandType(hand2);

        Array<Card> newHand1 = new Array<>();
        newHand1.addAll(hand1);

        Array<Card> newHand2 = new Array<>();
        newHand2.addAll(hand2);

        if(handType1  == handType2  && hand1.size == hand2.size){
            if(handType1 == HandType.SANH && handType2 == HandType.SANH) {
                sortForStraight(newHand1);
                sortForStraight(newHand2);

                // Straights are ranked by their last card after sortForStraight; equal tops return
                // -1, so a straight never beats one of the same height.
                if (newHand1.get(newHand1.size - 1).rank > newHand2.get(newHand2.size - 1).rank) return 1;
                return -1;
            }
            // Pairs, triples, quads and singles are ranked by their highest card's rank alone.
            Card c1 = getHighestCard(hand1);
            Card c2 = getHighestCard(hand2);
            int v = c1.rank - c2.rank;
            if (v > 0) return 1;
            else if (v < 0)   return -1;
            return -10;
        }
        else {
            // Across types only a single two against a quad is decided: the quad wins on either
            // side. Quad sevens as hand1 against a single two gives 1.
            if ((countTwos(hand1) == 1 || countTwos(hand2) == 1) && handType2 == HandType.TUQUY) {
                return -1;
            }
            else if ((countTwos(hand1) == 1 || countTwos(hand2) == 1) && handType1 == HandType.TUQUY){
                return 1;
            }
            return -10;
        }
    }

    /**
     * Hands with exactly one two are ordered by getValue, all others by rank, so the last card is
     * the one that decides the straight's height.
     */
    public static void sortForStraight(Array<Card> hand){
        if (countRank(Card.TWO, hand) == 1) sortByValue(hand);
        else sortAscending(hand);
    }

    /**
     * Sorts a copy, so the caller's order is kept; the hand must not be empty.
     */
    public static Card getHighestCard(Array<Card> hands){
        Array<Card> newHands = new Array<>();
        newHands.addAll(hands);
        sortCards(newHands, false);
        return newHands.get(newHands.size-1);
    }

    static Card randomCard(Array<Card> hand){
        return hand.random();
    }

    public static int countRank(int rank, Array<Card> hand){
        int count = 0;
        for (Card card: hand
             ) {
            if(card.rank == rank) count++;
        }

        return count;
    }

    /**
     * Needs at least 3 cards with each step rising by exactly one and no repeated rank. Sorts the
     * given hand in place.
     */
    static boolean isStraight(Array<Card> hand){
        if (hand.size < 3) return false;
        // A hand holding one card of rank 13 and one two is only accepted if it also holds exactly
        // one 3.
        if (countRank(13, hand) == 1
                && countRank(Card.TWO, hand) == 1
                && countRank(3, hand) != 1) return false;

        // With one two, the steps are checked on getValue instead of rank.
        if(countRank(Card.TWO, hand) == 1){
            sortByValue(hand);
            for (int i = 0; i < hand.size - 1; i++){
                if (hand.get(i).getValue() + 1 != hand.get(i+1).getValue()){
                    return false;
                }
            }
        }else {
            sortCards(hand, false);
            for (int i = 0; i < hand.size - 1; i++){
                if (hand.get(i).rank + 1 != hand.get(i+1).rank){
                    return false;
                }
            }
        }

        return true;
    }


    //Sap xep bai cho bot danh
    //xep sanh trc doi.
    public Array<Card> arrangeCombos(Array<Card> hand) {
        // Orders a bot's cards as sequences first, then same-rank groups, then the remaining
        // singles. The caller's hand is sorted and emptied of every card placed in a combo,
        // leaving only the singles.
        Array<Card> result = new Array<>();

        result.addAll(collectSequences(hand));
        removeCards(hand, result);

        Array<Card> pairs = new Array<>();
        pairs.addAll(collectPairs(hand));
        result.addAll(pairs);
        removeCards(hand, pairs);

        result.addAll(hand);
        return result;
    }


    //Gui doi lon nhat truoc
    public Array<Card> arrangeCombosReversed(Array<Card> hand) {
        // Same as arrangeCombos but groups of equal rank are taken first, so a card in both a pair
        // and a run goes to the pair.
        Array<Card> result = new Array<>();

        result.addAll(collectPairs(hand));
        removeCards(hand, result);

        Array<Card> seqs = new Array<>();
        seqs.addAll(collectSequences(hand));
        result.addAll(seqs);
        removeCards(hand, seqs);

        result.addAll(hand);

        return result;
    }

    /**
     * Removes from hand every card that is also in cards, matched with equals.
     */
    public static void removeCards(Array<Card> hand, Array<Card> cards) {
        if(hand==null||cards==null) return;

        for (int i = 0; i < hand.size; i++) {
            Card card = hand.get(i);

            if(cards.contains(card, false) && hand.contains(card, false)) {
                hand.removeValue(card, false);
                // Stepping back re-checks the slot that the next card shifted into; without it,
                // adjacent matches would be skipped.
                i--;
            }
        }
    }


    /**
     * Returns every card whose rank appears at least twice, grouped by rank, so triples and quads
     * come back whole.
     */
    Array<Card> collectPairs(Array<Card> hand) {
        Array<Card> result = new Array<>();
        // Sorts the caller's hand descending so equal ranks sit next to each other; the counting
        // below only resets on a change of rank.
        sortCards(hand, true);
        IndexedMap<Integer, Integer> pairRanks = new IndexedMap<>();
        if (hand == null) return new Array<>();
        if (hand.size == 0) return new Array<>();
        int curRank = 0;
        //Dem so doi.
        pairRanks.put(hand.get(curRank).rank, 1);
        curRank = hand.get(curRank).rank;

        for (int i = 1; i < hand.size; i++) {
            if (result.contains(hand.get(i), false)) continue;
            if (hand.get(i).rank != curRank)  {
                pairRanks.put(hand.get(i).rank, 1);
                curRank = hand.get(i).rank;
            }
            else pairRanks.put(curRank,pairRanks.get(curRank) + 1);
        }

        // Drops ranks seen once, stepping back after each removal so no entry is skipped.
        for (int i = 0; i < pairRanks.size(); i++) {
            Map.Entry<Integer, Integer> pair = pairRanks.getEntry(i);
            if (pair.getValue() < 2) {
                pairRanks.remove(pair.getKey());
                i--;
            }
        }

        // Ranks 9,9,9,5,5,4 count 9→3, 5→2, 4→1; 4 is dropped and the result is 9,9,9,5,5.
        while (pairRanks.size()>0){
            int key = pairRanks.getEntry(0).getKey();
            addRank(hand, key, result);
            pairRanks.remove(pairRanks.getEntry(0).getKey());
        }

        return result;
    }


    /**
     * Appends every card of rank key that dsCard does not already hold.
     */
    void addRank(Array<Card> hand, int key, Array<Card> dsCard){
        for (int i = 0; i < hand.size; i++) {
            Card card = hand.get(i);
            if (dsCard.contains(card, false)) continue;
            if (card.rank == key) dsCard.add(card);
        }
    }

    /**
     * Sorts the caller's hand ascending, then tries a run from each card not yet used; used cards
     * stay in sequences so runs never share a card.
     */
    Array<Card> collectSequences(Array<Card> hand) {
        sortAscending(hand);
        Array<Card> sequences = new Array<>();

        for (int i = 0; i < hand.size; i++){
            Card card = hand.get(i);

            if (sequences.contains(card, false)) continue;
            Array<Card> seq = extendSequence(hand, card, sequences);
            // Runs shorter than 3 are thrown away, and their cards may still start or join a later
            // run.
            if (seq.size >= 3) {
                sortCards(seq, false);
                sequences.addAll(seq);
            }
        }

        return sequences;
    }

    //Mo rong su tuan tu tu bai bat dau.
    Array<Card> extendSequence(Array<Card> hand, Card openCard, Array<Card> dsCard){
        // Scans the ascending hand for cards one rank above the current tail. Ranks 3,4,4,5,7 from
        // 3 give 3,4,5: the second 4 is skipped as a repeat and the 7 ends the run.
        Array<Card> result = new Array<>();
        result.add(openCard);
        Card nearest = openCard;

        for (int j = 0; j < hand.size; j++) {
            if (openCard == hand.get(j)) continue;
            // A repeat of the tail's rank is passed over, so duplicates neither extend nor end the
            // run.
            if (hand.get(j).rank  ==  nearest.rank) continue;
            if (Card.compareByRank(hand.get(j), nearest) >= 0
                    && !dsCard.contains(hand.get(j), false)) {
                // A two never joins a rank run, and any higher unused card that is not the next
                // rank ends the scan.
                if (hand.get(j).rank - nearest.rank == 1 && hand.get(j).rank != Card.TWO)  {
                    if (hand.get(j).rank - nearest.rank == 1) {
                        result.add(hand.get(j));
                        nearest = hand.get(j);
                    }
                } else {
                    return result;
                }
            }
        }
        return result;
    }


    //===================Autoplay===============
    public Array<Card> findBeatingHand(Array<Card> hand, Array<Card> tableCards){
        // Tries each card of a sorted copy as the seed of a candidate and returns one beating
        // candidate chosen at random, or null when none beats the table.
        Array<Card> newHand = new Array<>();
        newHand.addAll(hand);
        sortAscending(newHand);

        Array<Array<Card>> beatable = new Array<>();
        Array<Card> single = new Array<>();

        // With an empty table any single card may lead.
        if(tableCards.size == 0){
            single.add(randomCard(newHand));
            return single;
        }
        for (int i = 0; i < newHand.size; i++) {
            // Candidates are shaped by the tableCards field but compared against the tableCards
            // argument.
            Array<Card> thisCard = pickBeatingCards(newHand, newHand.get(i));
            if (compareHands(thisCard, tableCards) == 1){
                beatable.add(thisCard);
            }
        }
        if(beatable.size == 0) return null;
        Array<Card> max = beatable.random();
        return max;
    }


    /**
     * A lead is always allowed; otherwise the pick must strictly beat the table under
     * compareHands.
     */
    public boolean canPlay(Array<Card> pick) {
        if(tableCards.size==0) return true;
        return compareHands(pick, tableCards) == 1;
    }

    /**
     * Builds a candidate of the same shape as the table around openCard; if no such shape exists,
     * openCard alone is returned and usually loses in compareHands.
     */
    public Array<Card> pickBeatingCards(Array<Card> myHand, Card openCard){
        Array<Card> newHand = new Array<>();

        if (tableCards.size == 0) {
            newHand.add(openCard);
            return newHand;
        }

        // Quads and unknown table hands match no case and fall back to the single card.
        HandType ok = getHandType(tableCards);
        switch (ok){
            case RAC:
                // A single non-two is answered by any single, and a single two only by a quad.
                if(tableCards.get(0).rank != Card.TWO) {
                    newHand.add(openCard);
                }else{
                    Array<Card> cards = findQuadWith(myHand, openCard);
                    if (cards != null) newHand.addAll(cards);
                }
                break;

            case DOI:
                Array<Card> c = findPartner(myHand, openCard);
                if (c != null)  newHand.addAll(c);
                break;

            case XAM:
                Array<Card> cc = findTripleWith(myHand, openCard);
                if (cc != null)  newHand.addAll(cc);
                break;

            case SANH:
                Array<Card> ccc = findStraightWith(myHand, openCard, tableCards);
                if (ccc != null)  newHand.addAll(ccc);
                break;
        }

        if(newHand.size == 0){
            newHand.add(openCard);
        }

        return newHand;
    }


    /**
     * Returns openCard plus the first other card of its rank, or null when there is none.
     */
    Array<Card> findPartner(Array<Card> hand, Card openCard){
        int rank = openCard.rank;
        Array<Card> result = new Array<>();
        result.add(openCard);
        for (Card card : hand
                ) {
            if(card == openCard) continue;
            if(card.rank == rank) {
                result.add(card);
                if(result.size == 2) return result;
            }
        }
        return null;
    }

    /**
     * Returns openCard plus the first two other cards of its rank, or null when fewer exist.
     */
    Array<Card> findTripleWith(Array<Card> hand, Card openCard){
        int rank = openCard.rank;
        Array<Card> result = new Array<>();
        result.add(openCard);
        for (Card card : hand
                ) {
            if(card == openCard) continue;
            if(card.rank == rank) {
                result.add(card);
                if(result.size == 3) return result;
            }
        }
        return null;
    }

    /**
     * Returns openCard plus the three other cards of its rank, or null when the hand lacks them.
     */
    Array<Card> findQuadWith(Array<Card> hand, Card openCard){
        int rank = openCard.rank;
        Array<Card> result = new Array<>();
        result.add(openCard);
        for (Card card : hand
                ) {
            if(card == openCard) continue;
            if(card.rank == rank) {
                result.add(card);
                if(result.size == 4) return result;
            }
        }
        return null;
    }

    /**
     * Tries to build a straight through openCard as long as the table's. It first uses ranks
     * without twos, then getValue, where a two may take part.
     */
    Array<Card> findStraightWith(Array<Card> hand, Card openCard, Array<Card> tableCards) {
        Array<Card> cards = new Array<>();
        cards.addAll(hand);

        int p = openCard.rank + 1;
        int pp = openCard.rank - 1;

        Array<Card> normalSanh = new Array<>();
        normalSanh.add(openCard);

        // Grows upward first, stopping before rank TWO, so the run reaches as high as the hand
        // allows.
        while (findCardOfRank(cards, p) != null &&  normalSanh.size < tableCards.size && p < Card.TWO) {
            normalSanh.add(findCardOfRank(cards, p));
            p++;
        }

        // Fills downward only if the upward run was too short.
        while (findCardOfRank(cards, pp) != null && normalSanh.size < tableCards.size) {
            normalSanh.add(findCardOfRank(cards, pp));
            pp--;
        }

        sortAscending(normalSanh);
        // The run must also start above tableCards.get(0): for a table starting with a 5 and
        // openCard 6 with 7 and 8 in hand, 6,7,8 is returned.
        if (normalSanh.size >= tableCards.size
                && normalSanh.get(0).rank > tableCards.get(0).rank
                && countRank(Card.TWO, normalSanh) == 0) {
            return normalSanh;
        }
        //Abnormal

        cards.clear();
        cards.addAll(hand);

        // Second try on getValue, checked against the table by isStraightBeating rather than by
        // its first card.
        p = openCard.getValue() + 1 ;
        pp = openCard.getValue() - 1;

        normalSanh.clear();
        normalSanh.add(openCard);

        while (findCardOfRankByValue(cards, p) != null &&  normalSanh.size < tableCards.size) {
            normalSanh.add(findCardOfRankByValue(cards, p));
            p++;
        }

        while (findCardOfRankByValue(cards, pp) != null &&  normalSanh.size < tableCards.size) {
            normalSanh.add(findCardOfRankByValue(cards, pp));
            pp--;
        }

        sortByValue(normalSanh);
        if (isStraightBeating(normalSanh, tableCards)){
            return normalSanh;
        }

        return null;
    }

    /**
     * Returns the first card of the given rank, or null.
     */
    Card findCardOfRank(Array<Card> cards, int rank){
        for (Card card : cards
             ) {
            if(card.rank == rank) return card;
        }
        return null;
    }

    /**
     * Returns the first card whose getValue matches, or null.
     */
    Card findCardOfRankByValue(Array<Card> cards, int v){
        for (Card card : cards
                ) {
            if(card.getValue() == v) return card;
        }
        return null;
    }

    /**
     * True while some players are still playing and no turn has been handed out.
     */
    public boolean isWaiting(){
        return finishedCount < players.size && currentPlayer == null ;
    }

    public boolean hasCurrentPlayer(){
        return currentPlayer != null;
    }

    /**
     * Stores a copy so later sorting of the caller's list does not change the history.
     */
    public void recordPlay(Array<Card> cards) {
        Array<Card> newHand = new Array<>();
        newHand.addAll(cards);
        sortCards(newHand, false);
        playHistory.add(new Play(newHand));
        historyWinners.add(getHostPlayer());
    }

    /**
     * Ends a chain: no pending players and no bonus left.
     */
    void clearTable() {
        pendingPlayers.clear();
        bonusScore = 0;
    }

    /**
     * Settles a chain with the score helper: the player at index 1 loses bonusScore and the player
     * at index 0 gains it.
     */
    void rotateBack() {
        if(pendingPlayers.size < 2) return;

        Player runnerUp = pendingPlayers.get(1);
        Player winner = pendingPlayers.get(0);
        runnerUp.addHighScore(-bonusScore);
        winner.addHighScore(bonusScore);
    }

    /**
     * Shows the current chain result through onTurnResult without touching the stored score; fewer
     * than two pending players means nothing to show.
     */
    void rotateForward() {
        if(pendingPlayers.size < 2) return;
        GamePlayScreen.instance.hideLabels(GamePlayScreen.instance.extraLabels);
        Player runnerUp = pendingPlayers.get(1);
        Player winner = pendingPlayers.get(0);
        runnerUp.onTurnResult(false, -bonusScore);
        winner.onTurnResult(true, bonusScore);
    }

    /**
     * If the last recorded play is a single two or a quad and the host is not already leading the
     * chain, the host is pushed to the front and the pot grows; otherwise the chain is settled and
     * cleared.
     */
    public void endTurn() {
        if(isWinningPlay(playHistory.get(playHistory.size - 1).cards)
                && (pendingPlayers.size <= 0 || pendingPlayers.get(0) != getHostPlayer())
        ) {
            // Host A plays a two: pending [A], pot 0. Host B answers with a quad: pending [B, A],
            // bonus 20000. Host C answers with a two: pending [C, B, A], bonus 20000 + 40000 =
            // 60000, shown as -60000 for B and +60000 for C.
            pendingPlayers.insert(0, getHostPlayer());
            bonusScore += getPot();
            rotateForward();
        } else {
            rotateBack();
            clearTable();
        }
    }

    boolean isWinningPlay(Array<Card> cards) {
        return countTwos(cards) == 1 || getHandType(cards) == HandType.TUQUY;
    }

    /**
     * Grows by one unit per player behind the leader.
     */
    int getPot() {
        if(pendingPlayers.size < 2) return 0;

        //Gia tri ven
        int potValue = 20000;

        // Three pending players give 2 * 20000 = 40000.
        return (pendingPlayers.size - 1) * potValue;
    }


    /**
     * True when every card of whole is in cards; an empty whole gives true.
     */
    public static boolean containsAll(Array<Card> whole, Array<Card> cards){
        for (Card  c: whole
        ) {
            if(!cards.contains(c, false)) return false;
        }

        return true;
    }

    /**
     * Only equal-size straights are compared, by the last card after sortForStraight; a higher
     * rank wins and equal tops return false.
     */
    public static boolean isStraightBeating(Array<Card> hand, Array<Card> pick) {
        Array<Card> newHand = new Array<>();
        newHand.addAll(hand);

        Array<Card> newPick = new Array<>();
        newPick.addAll(pick);

        HandType handtype = getHandType(hand);
        HandType picktype = getHandType(pick);

        if(hand.size != pick.size) return false;
        if(handtype == HandType.SANH && picktype == HandType.SANH) {
            sortForStraight(newHand);
            sortForStraight(newPick);

            return newHand.get(newHand.size - 1).rank > newPick.get(newPick.size - 1).rank;
        }
        return false;
    }

    /**
     * Refills the deck from the shared Deck instance and shuffles it. playerCount, the table's
     * count, stands, and the players themselves stay in place.
     */
    public void reset() {
        deck.clear();
        deck.addAll(Deck.instance.cards);
        deck.shuffle();

        for (Player player: players) {
            player.reset();
        }

        state = State.START;
        turnOrder.clear();
        turnOrder.addAll(players);

        activePlayers.clear();
        activePlayers.addAll(turnOrder);

        finishedPlayers.clear();
        passedPlayers.clear();
        // Re-read here so a changed setting takes effect on the next deal.
        hostIndex = SaveData.instance.prefs.getInteger("Host");
        playedCards.clear();
        tableCards.clear();
        finishedCount = 0;
        // With currentPlayer null and finishedCount 0, isWaiting turns true until a turn is
        // assigned.
        currentPlayer = null;
        playHistory.clear();
        historyWinners.clear();
        pendingPlayers.clear();
        bonusScore = 0;
    }
}
