/*
 * Models one seat in a card round. It holds the hand and plays or skips turns, either on request
 * or through autoPlay and its MoveChooser. It settles the round by setting the shared Game's rule
 * and winner, and it stores scores in libGDX Preferences. Round state lives in the shared Game:
 * tableCards, playHistory, passedPlayers, activePlayers, turnOrder and finishedPlayers are read or
 * changed here, so playCards, finishTurn and canBeat rely on that state already being set up.
 * Views react mostly through single-method listener interfaces, each fired only when non-null,
 * plus a few direct calls to the play screen, game UI and sound player. The static finders sort
 * their input in place and pick pairs, triples, four of a kind, straights and runs of pairs for
 * splitCombos, findSingles and classifyHand.
 */
package com.jalnetor.samloc.cards;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.jalnetor.samloc.data.SaveData;
import com.jalnetor.samloc.gameplay.GamePlayScreen;
import com.jalnetor.samloc.gameplay.GameUi;
import com.jalnetor.samloc.gameplay.SoundPlayer;
import com.jalnetor.samloc.b.ai.MoveChooser;

public class Player {
	/**
	 * Declaration order is the strength order used by isStronger, from NULL weakest to SANHRONG
	 * strongest, so reordering the constants changes which special hand wins.
	 */
	public enum HandType {
		NULL, BAXAM, NAMDOI, CUNGMAU, TUQUY2, SANHRONG
	}

	public enum PlayerState {
		PLAYING, SKIPED, WON, DEAD
	}

	CountListener countListener;
	EmptyListener emptyListener;
	MarkerListener markerListener;
	WonListener wonListener;
	RoundListener roundListener;
	EndListener endListener;
	/**
	 * Last card of the hand, recorded by setLead when a play leaves exactly one card; canBeat
	 * compares against its rank, and finishTurn runs that check only when it is set.
	 */
	Card leadCard;
	TurnListener turnListener;
	PassListener passListener;
	ScoreListener scoreListener;
	ClearListener clearListener;
	LeadListener leadListener;
	public Array<Card> cards = new Array<Card>();
	/**
	 * Copy of the table cards at the moment leadCard was recorded; reset clears both.
	 */
	public Array<Card> leadCards;
	
	/**
	 * Shared round state; this class reads and changes its rule, winner, card piles and player
	 * lists directly.
	 */
	public Game table;
	ResetListener resetListener;
	public PlayerState state;
	WinListener winListener;

	/**
	 * Neighbours are found with Game.normalizeSeat(seatIndex ± 1), and seat 0 stores its score
	 * under the HighScore key instead of a per-player key.
	 */
	public int seatIndex;
	MoveChooser ruleset;
	IntListener intListener;
	BoolListener boolListener;
	/**
	 * scoreBoard.count picks the preference key for non-zero seats, and scoreBoard.total receives
	 * the stored total after each score change.
	 */
	public Counter scoreBoard;
	PowerListener powerListener;
	SeatListener seatListener;
	PointListener pointListener;

	/**
	 * New players start PLAYING with an empty hand and their own MoveChooser.
	 */
	public Player(Game table) {
		this.table = table;
		this.state = PlayerState.PLAYING;
		this.ruleset = new MoveChooser();
	}

	/**
	 * Every card is told to move, not only the new one, so the whole hand is laid out again; the
	 * card-count listener fires last with the new size.
	 */
	public void addCard(Card c) {
		this.cards.add(c);
		fireLead(0);
		for (Card card : cards) {
			card.notifyMove(this, 0);
		}
		fireCards(this.cards.size);
	}

	/**
	 * Redraws the hand without changing it: fires the count and power listeners with 0 and moves
	 * every card.
	 */
	public void refresh() {
		this.fireLead(0);
		for (Card card : cards) {
			card.notifyMove(this, 0);
		}
		this.firePoints(0);
	}

	public void firePoints(int points) {
		if (this.powerListener != null) {
			this.powerListener.onPower(points);
		}
	}

	public void setPowerListener(PowerListener listener) {
		this.powerListener = listener;
	}

	static public interface PowerListener {
		public void onPower(int points);
	}

	void fireLead(int dimension) {
		if (this.countListener != null) {
			this.countListener.onCount(dimension);
		}
	}

	public void setCountListener(CountListener listener) {
		this.countListener = listener;
	}

	static public interface CountListener {
		public void onCount(int count);
	}

	public void playAll() {
		for (Card card : this.cards) {
			card.notifyFlip(true);
		}
	}

	/**
	 * The card sound plays on every call, even when no empty listener is set.
	 */
	void fireClear() {
		SoundPlayer.instance.playCardSound();
		if (emptyListener != null) {
			emptyListener.onEmpty();
		}
	}

	public void setEmptyListener(EmptyListener listener) {
		this.emptyListener = listener;
	}

	static public interface EmptyListener {
		public void onEmpty();
	}

	public void setMarkerListener(MarkerListener listener) {
		this.markerListener = listener;
	}

	static public interface MarkerListener {
	}

	/**
	 * The rule becomes ANTRANG and the seat joins passedPlayers before the hand is sorted and
	 * redrawn, so the won listener fires with both already in place.
	 */
	public void win() {
		this.table.rule = Game.Rule.ANTRANG;
		this.table.passedPlayers.add(this);
		this.state = PlayerState.WON;
		Game.sortAscending(this.cards);
		this.refresh();
		if (wonListener != null) {
			wonListener.onWon();
		} 
	}

	public void setWonListener(WonListener listener) {
		this.wonListener = listener;
	}

	static public interface WonListener {
		public void onWon();
	}

	/**
	 * Called from playCards when the final play was made only of Card.TWO cards. This player
	 * becomes table.winner under DANH2CUOI and every other seat is added to passedPlayers.
	 */
	public void lose() {
		this.table.rule = Game.Rule.DANH2CUOI;
		this.table.winner = this;
		for (Player player : this.table.players) {
			if (player == this) {
				continue;
			}
			this.table.passedPlayers.add(player);
		}

		if (roundListener != null) {
			roundListener.onRound();
		}

	}

	public void setRoundListener(RoundListener listener) {
		this.roundListener = listener;
	}

	static public interface RoundListener {
		public void onRound();
	}

	/**
	 * Seats other than 0 use the key "ScoreOfPlayer" plus scoreBoard.count. Seat 0 uses
	 * "HighScore", with the sum floored at 50000, so a stored 49990 plus 5 is saved as 50000. The
	 * stored string must parse as a long or Long.parseLong throws. Unlike addScore, it refreshes
	 * the play screen's hands before flushing and fires no point listener.
	 */
	public void addHighScore(int point) {
		Preferences instance = SaveData.instance.prefs;
		long res = 0;
		if (seatIndex != 0) {
			res = Long.parseLong(instance.getString(
					"ScoreOfPlayer" + scoreBoard.count))
					+ point;
			instance.putString("ScoreOfPlayer" + this.scoreBoard.count,
					res + "");
		} else {
			res = Long.parseLong(instance.getString("HighScore")) + point;
			if (res <= 50000L) {
				res = 50000L;
			}
			instance.putString("HighScore", res + "");
		}
		GamePlayScreen.instance.refreshHands();
		instance.flush();
		this.scoreBoard.total = res;
		fireCount();
	}

	/**
	 * Same storage rules as addHighScore, but it flushes first and then fires the point listener
	 * with the raw delta, not the new total. scoreBoard.total and the count callback come last.
	 */
	public void addScore(int point) {
		Preferences instance = SaveData.instance.prefs;
		long res = 0;
		if (seatIndex != 0) {
			res = Long.parseLong(instance.getString(
					"ScoreOfPlayer" + scoreBoard.count))
					+ point;
			instance.putString("ScoreOfPlayer" + this.scoreBoard.count,
					res + "");
		} else {
			res = Long.parseLong(instance.getString("HighScore")) + point;
			if (res <= 50000L) {
				res = 50000L;
			}
			instance.putString("HighScore", res + "");
		}
		instance.flush();
		if (pointListener != null) {
			pointListener.onPoint(point);
		}

		this.scoreBoard.total = res;
		fireCount();
	}

	public void setPointListener(PointListener listener) {
		this.pointListener = listener;
	}

	static public interface PointListener {
		public void onPoint(int points);
	}

	public void fireScore(int delta) {
		if (this.scoreListener != null) {
			this.scoreListener.onScore(delta);
		}
	}

	public void setScoreListener(ScoreListener listener) {
		this.scoreListener = listener;
	}

	static public interface ScoreListener {
		public void onScore(int delta);
	}

	/**
	 * Makes the automatic move for this seat. If the table is waiting it declares when it can go out;
	 * if another player holds the turn it tries to beat the table cards; if the next player has a
	 * lead card it follows the rule-set suggestion; otherwise it plays the rule-set choice.
	 * Whenever no play is found the turn is skipped.
	 */
	public void autoPlay() {
		// Set before any branch, so the table knows whose turn it is even when this seat only
		// declares or skips.
		this.table.turns = this.seatIndex;
		if (this.table.isWaiting()) {
			// The MoveChooser's answer becomes the declaration: true makes this seat the current
			// player, while false clears it through setActive.
			this.setActive(this.ruleset.canFinish(this.seatIndex));
			return;
		}
		int nextIndex = Game.normalizeSeat(this.seatIndex + 1);
		Player nextPlayer = this.table.players.get(nextIndex);
		if (this.table.currentPlayer != null && this.table.currentPlayer.seatIndex != this.seatIndex) {
			// A null result means nothing in the hand beats tableCards.
			Array<Card> plays = this.table.findBeatingHand(this.cards, this.table.tableCards);
			if (plays == null) {
				this.skipTurn();
				return;
			}
			this.playCards(plays);
			return;
		}
		if (nextPlayer.leadCard != null) {
			Array<Card> plays = this.ruleset.suggestCards(this.seatIndex, nextPlayer);
			if (plays != null && plays.size != 0) {
				this.playCards(plays);
			} else {
				this.skipTurn();
			}

			return;
		}
		// Only this branch is deferred: the chosen move is played half a second later through
		// playLater, while the other branches act at once.
		this.playLater(this.ruleset.chooseMove(this.seatIndex));
	}

	/**
	 * canPlay is checked when the timer fires, not when the task is scheduled, so the move is
	 * played only if Game.instance still accepts it then; a null play is skipped.
	 */
	void playLater(final Play play) {
		Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
				if (play != null && Game.instance.canPlay(play.cards))
					playCards(play.cards);
				else {
					skipTurn();
				}
			}
		}, 0.5f);
	}

	/**
	 * The end listener fires first. The seat then leaves activePlayers, where removeValue with
	 * identity false compares with equals. The card sound and empty listener run last.
	 */
	public void skipTurn() {
		this.fireEnd();
		this.table.activePlayers.removeValue(this, false);
		this.fireClear();
	}

	public void fireEnd() {
		if (this.endListener != null) {
			this.endListener.onEnd();
		}
	}

	public void setEndListener(EndListener listener) {
		this.endListener = listener;
	}

	static public interface EndListener {
		public void onEnd();
	}

	/**
	 * Makes the given cards the new table cards and moves the game on. Emptying the hand removes
	 * the seat from turnOrder and activePlayers. Holding one card records a lead. A finished hand
	 * ends through lose or finishTurn, and otherwise the table moves to the next turn.
	 */
	public void playCards(Array<Card> plays) {
		for (Card card : this.table.tableCards) {
			card.notifyRelease();
		}

		this.table.playedCards.addAll(plays);

		// Both notify loops over the old table cards must run before tableCards.clear below, which
		// empties the array they iterate.
		for (Card card : this.table.tableCards) {
			card.notifyDrop();
		}

		this.fireMark();
		this.table.tableCards.clear();
		this.table.tableCards.addAll(plays);

		// A straight containing one rank-15 card is ordered by face value, low to high; every
		// other play is ordered by rank, low to high.
		if (Game.getHandType(plays) == Game.HandType.SANH
				&& Game.countRank(Card.TWO, plays) == 1) {
			Game.sortByValue(plays);
		} else {
			Game.sortAscending(plays);
		}
		this.table.recordPlay(this.table.tableCards);
		for (Card card : plays) {
			card.notifyHover(true);
			card.notifySelect();
			// After its view is hovered and selected, each played card leaves the hand, matched by
			// equals.
			this.cards.removeValue(card, false);
		}

		// An empty hand takes the seat out of the turn rotation before the round checks below.
		if (this.cards.size == 0) {
			this.table.turnOrder.removeValue(this, false);
			this.table.activePlayers.removeValue(this, false);
			this.table.finishedPlayers.add(this);
		}

		this.refresh();

		this.fireRound();

		// If another seat is the current player, this play ends the game. That player wins under
		// DENLANG through fireWon, this seat joins passedPlayers, and the method returns before
		// endTurn and the card-count update.
		if (this.table.hasCurrentPlayer() && this.table.currentPlayer != this) {
			this.table.currentPlayer.fireWon();
			this.table.passedPlayers.add(this);
			GamePlayScreen.instance.endGame();
			return;
		}
		if (this.cards.size == 1) {
			// A fresh array is needed because tableCards is cleared and refilled by the next play;
			// sharing it would change the recorded lead cards.
			Array<Card> leadCards = new Array<Card>();
			leadCards.addAll(this.table.tableCards);
			this.setLead(this.cards.get(0), leadCards);
		}
		if (this.cards.size == 0) {
			if (this.allTwos(plays)) {
				this.lose();
			} else {
				this.finishTurn();
			}

		}
		// Reached by every play that did not end the game above, including after lose or
		// finishTurn.
		this.table.endTurn();
		this.fireCards(this.cards.size);
		this.fireClear();
	}

	/**
	 * finishedCount grows on every call, whether or not the seat declares. An inactive seat only
	 * gets the clear sound and empty listener. An active one hides the board title, becomes
	 * table.currentPlayer and starts the play screen's turn.
	 */
	public void setActive(boolean active) {
		if (this.turnListener != null) {
			this.turnListener.onTurn(active);
		}
		this.table.finishedCount++;
		if (!active) {
			this.fireClear();
			return;
		}
		GameUi.instance.board.titleLabel.setVisible(false);
		this.table.currentPlayer = this;
		GamePlayScreen.instance.startTurn();
	}

	public void setTurnListener(TurnListener listener) {
		this.turnListener = listener;
	}

	static public interface TurnListener {
		public void onTurn(boolean actived);
	}

	/**
	 * The flag goes to the bool listener, and data is forwarded to the score listener as its
	 * delta.
	 */
	public void onTurnResult(boolean win, int data) {
		if (this.boolListener != null) {
			this.boolListener.onBool(win);
		}
		this.fireScore(data);
	}

	public void setBoolListener(BoolListener listener) {
		this.boolListener = listener;
	}

	static public interface BoolListener {
		public void onBool(boolean isCorrect);
	}

	void fireCards(int cardCount) {
		if (this.intListener != null) {
			this.intListener.onInt(cardCount);
		}
	}

	public void setIntListener(IntListener listener) {
		this.intListener = listener;
	}

	static public interface IntListener {
		public void onInt(int cardCount);
	}

	Callback callback;

	static public interface Callback {
		public void call();
	}

	public void fireCount() {
		if (this.callback != null) {
			this.callback.call();
		}
	}

	/**
	 * Gives each card its index in the hand, so it belongs after any reordering of cards.
	 */
	public void reindex() {
		for (int i = 0; i < this.cards.size; i++) {
			Card card = this.cards.get(i);
			card.notifyRank(i);
		}
	}

	public void fireCount2(int dimension) {
		if (this.seatListener != null) {
			this.seatListener.onSeat(dimension);
		}
	}

	public void setSeatListener(SeatListener listener) {
		this.seatListener = listener;
	}

	static public interface SeatListener {
		public void onSeat(int dimension);
	}

	/**
	 * The score board is reinitialised only if one has been attached.
	 */
	public void reset() {
		this.state = PlayerState.PLAYING;
		this.cards.clear();
		if (this.scoreBoard != null) {
			this.scoreBoard.init();
		}
		this.leadCard = null;
		this.leadCards = null;
	}

	/**
	 * The lead is stored before the reset listener fires, so the listener can read leadCard and
	 * leadCards.
	 */
	public void setLead(Card leadCard, Array<Card> leadCards) {
		this.leadCards = leadCards;
		this.leadCard = leadCard;
		if (this.resetListener != null) {
			this.resetListener.onReset();
		}
	}

	public void setResetListener(ResetListener listener) {
		this.resetListener = listener;
	}

	static public interface ResetListener {
		public void onReset();
	}

	/**
	 * Called from playCards when this seat empties its hand with a play not made only of Card.TWO.
	 * The rule is BINHTHUONG with no current player and BAOSAM otherwise. If a lead was recorded
	 * and canBeat finds the previous seat could have beaten it, fireLastWon overwrites the rule
	 * with DENLANGVIKHONGBAT and makes that seat the winner. Both branches add this seat to
	 * passedPlayers.
	 */
	public void finishTurn() {
		if (!this.table.hasCurrentPlayer()) {
			this.table.rule = Game.Rule.BINHTHUONG;
		} else {
			this.table.rule = Game.Rule.BAOSAM;
		}
		if (this.leadCard != null && this.canBeat(this.seatIndex)) {
			Player winner = this.table.players.get(Game.normalizeSeat(this.seatIndex - 1));
			this.table.winner = winner;
			winner.fireLastWon();
			this.table.passedPlayers.add(this);
		} else {
			this.table.passedPlayers.add(this);
		}
		this.state = PlayerState.WON;
		if (this.winListener != null) {
			this.winListener.onWin();
		}
	}

	public void setWinListener(WinListener listener) {
		this.winListener = listener;
	}

	static public interface WinListener {
		public void onWin();
	}

	public void fireRound() {
		if (this.passListener != null) {
			this.passListener.onPass();
		}
	}

	public void setPassListener(PassListener listener) {
		this.passListener = listener;
	}

	static public interface PassListener {
		public void onPass();
	}

	public void fireMark() {
		if (this.clearListener != null) {
			this.clearListener.onClear();
		}
	}

	public void setClearListener(ClearListener listener) {
		this.clearListener = listener;
	}

	static public interface ClearListener {
		public void onClear();
	}

	/**
	 * playCards calls this on the declared current player when a different seat plays.
	 */
	public void fireWon() {
		this.table.rule = Game.Rule.DENLANG;
		this.table.winner = this;
		if (this.leadListener != null) {
			this.leadListener.onLead();
		}
	}

	/**
	 * Same as fireWon but with rule DENLANGVIKHONGBAT; finishTurn uses it for the seat before the
	 * one that went out.
	 */
	void fireLastWon() {
		this.table.rule = Game.Rule.DENLANGVIKHONGBAT;
		this.table.winner = this;
		if (this.leadListener != null) {
			this.leadListener.onLead();
		}
	}

	public void setLeadListener(LeadListener listener) {
		this.leadListener = listener;
	}

	static public interface LeadListener {
		public void onLead();
	}

	/**
	 * Sorts allCards in place, then slides a four-card window; because the input is sorted, equal
	 * ranks at both ends mean all four match. Each hit is added as i, i+3, i+2, i+1, and the scan
	 * jumps past it, so ranks 3,5,5,5,5,9 give the four 5s. For fewer than 4 cards or no match it
	 * returns an empty array, never null.
	 */
	static public Array<Card> findFourPairs(Array<Card> allCards) {
		int i = 0;
		Game.sortAscending(allCards);
		Array<Card> fourPairCards = new Array<Card>();
		int count = allCards.size;
		if (count < 4) {
			return fourPairCards;
		}
		int l = count - 3;
		for (i = 0; i < l; ++i) {
			Card mainCard = allCards.get(i);
			Card mainCard2 = allCards.get(i + 3);
			if (mainCard2.rank != mainCard.rank) {
				continue;
			}
			fourPairCards.add(mainCard);
			fourPairCards.add(mainCard2);
			fourPairCards.add(allCards.get(i + 2));
			fourPairCards.add(allCards.get(i + 1));
			i += 3;
		}
		return fourPairCards;
	}

	/**
	 * Same window scan over three cards, added in order i, i+1, i+2. Ranks 7,7,7,7,8 give one
	 * triple of 7s, because after the jump to index 3 no full window is left. For fewer than 3
	 * cards it returns an empty array.
	 */
	static public Array<Card> findTriples(Array<Card> allCards) {
		int i = 0;
		Game.sortAscending(allCards);
		Array<Card> triplePairCards = new Array<Card>();
		int count = allCards.size;
		if (count < 3) {
			return triplePairCards;
		}
		int l = count - 2;
		for (i = 0; i < l; ++i) {
			Card mainCard = allCards.get(i);
			Card mainCard2 = allCards.get(i + 2);
			if (mainCard2.rank != mainCard.rank) {
				continue;
			}
			triplePairCards.add(mainCard);
			triplePairCards.add(allCards.get(i + 1));
			triplePairCards.add(mainCard2);
			i += 2;
		}
		return triplePairCards;
	}

	/**
	 * Sorts in place and returns pairs back to back, with pair k at indexes 2k and 2k+1. It
	 * returns null, not an empty array, for fewer than 2 cards. j marks the last card already
	 * used, and indexes below it are skipped.
	 */
	static public Array<Card> findPairs(Array<Card> allCards) {
		int count;
		int i;
		Game.sortAscending(allCards);
		int j = 0;
		count = allCards.size;
		Array<Card> pairCards = new Array<Card>();
		if (count < 2)
			return null;
		for (i = 0; i < count - 1; ++i) {
			if (i < j)
				continue;
			pairCards.add(allCards.get(i));
			int rank = allCards.get(i).rank;

			j = i + 1;
			boolean hit = false;
			for (int m = j; m < count; ++m) {
				if ((allCards.get(m)).rank != rank)
					continue;
				hit = true;
				pairCards.add(allCards.get(m));
				j = m;
				// A third card of the same rank is skipped as well, so 5,5,5 give one pair and
				// 5,5,5,5 give the pairs at indexes 0-1 and 2-3.
				if (m < count - 1 && (allCards.get(m + 1)).rank == rank) {

					j = m + 1;
				}
				break;
			}
			if (hit)
				continue;
			// No partner was found, so the card added at the start of this pass is taken back out.
			pairCards.removeValue(allCards.get(i), false);
		}
		return pairCards;
	}

	/**
	 * Sorts in place and returns the first run of at least three consecutive ranks, one card per
	 * rank. It returns null when there is no such run or fewer than three cards are given.
	 */
	static public Array<Card> findStraight(Array<Card> allCards) {
		int i = 0;
		Game.sortAscending(allCards);
		Array<Card> straightCards = new Array<Card>();
		int count = allCards.size;
		if (count < 3) {
			return null;
		}
		while (i < count) {
			straightCards.add(allCards.get(i));
			int rank = allCards.get(i).rank;
			// ++i also advances the outer start, so the next attempt begins one card later. Equal
			// ranks are passed over without ending the run, and Card.TWO never extends it, so
			// ranks 3,3,4,5,9 give 3,4,5.
			for (int j = ++i; j < count; ++j) {
				Card nextCard = allCards.get(j);
				if (nextCard.rank != Card.TWO && nextCard.rank == rank + 1) {
					rank = nextCard.rank;
					straightCards.add(nextCard);
				} else if (nextCard.rank != rank) {
					break;
				}
			}
			if (straightCards.size >= 3) {
				return straightCards;
			}
			straightCards.clear();
		}
		return null;
	}

	/**
	 * Sorts in place and returns the first run of at least three pairs with consecutive ranks, or
	 * null. The first pass counts whole pairs in the run starting at i. The second pass collects
	 * two cards per rank until the run breaks or totalPairs pairs are taken. Ranks 4,4,5,5,6,6,9
	 * give the six cards from 4 to 6.
	 */
	static public Array<Card> findConsecutivePairs(Array<Card> allCards) {
		int k = 0;
		Game.sortAscending(allCards);
		int count = allCards.size;
		int totalPairs = 0;
		// Start positions stop once fewer than six cards remain, and a start inside an already
		// scanned run is skipped through k.
		for (int i = k; i < count - 5; ++i) {
			if (i < k) {
				continue;
			}
			int paircount = 0;
			int rank = allCards.get(i).rank;
			totalPairs = 0;
			// k stops on the card that breaks the run, or on the last card
			for (k = i; k < count; ++k) {
				Card mainCard = allCards.get(k);
				if (mainCard.rank == rank) {
					++paircount;
					if (paircount != 2)
						continue;
					++totalPairs;
					continue;
				}
				// The run ends when the previous rank had fewer than two cards, the next card is
				// Card.TWO, or the rank gap is not exactly 1.
				if (paircount < 2 || mainCard.rank == Card.TWO || mainCard.rank - rank != 1)
					break;
				paircount = 1;
				rank = mainCard.rank;
			}
			if (k >= count) {
				k = count - 1;
			}
			// Fewer than three pairs is not a run; the scan resumes from the card that ended it.
			if (totalPairs <= 2)
				continue;
			Array<Card> pairCards = new Array<Card>();
			int count2 = 0;
			int rank2 = allCards.get(i).rank;
			for (int j = i; j < count; ++j) {
				Card mainCard = allCards.get(j);
				if (mainCard.rank == rank2) {
					++count2;
					if (count2 >= 3)
						continue;
					pairCards.add(mainCard);
					continue;
				}
				if (count2 < 2 || mainCard.rank == Card.TWO || mainCard.rank - rank2 != 1
						|| pairCards.size >= totalPairs * 2)
					return pairCards;
				rank2 = mainCard.rank;
				pairCards.add(mainCard);
				count2 = 1;
			}
			return pairCards;
		}

		return null;
	}

	/**
	 * Collects candidate plays in a fixed order: consecutive pairs, four of a kind, straights,
	 * triples, pairs, then the cards findSingles leaves. Each finder sees the whole hand, so the
	 * same card can appear in several plays. allCards is sorted in place.
	 */
	static public Array<Play> splitCombos(Array<Card> allCards) {
		Game.sortAscending(allCards);
		Array<Play> plays = new Array<Play>();
		int count = allCards.size;
		if (count >= 6) {
			Array<Card> consecutiveCards = new Array<Card>();
			consecutiveCards = Player.findConsecutivePairs(allCards);
			if (consecutiveCards != null && consecutiveCards.size > 0) {
				plays.add(new Play(consecutiveCards));
			}
		}
		// Four of a kind is looked for only when the hand has 4 to 6 cards.
		if (count >= 4 && count <= 6) {
			Array<Card> fourPairCards = new Array<Card>();
			fourPairCards = Player.findFourPairs(allCards);
			if (fourPairCards != null && fourPairCards.size > 0) {
				// findFourPairs returns groups back to back, so group i sits at indexes 4i to
				// 4i+3.
				for (int i = 0; i < fourPairCards.size / 4; ++i) {
					Array<Card> cards = new Array<Card>();
					cards.add(fourPairCards.get(0 + i * 4));
					cards.add(fourPairCards.get(1 + i * 4));
					cards.add(fourPairCards.get(2 + i * 4));
					cards.add(fourPairCards.get(3 + i * 4));
					plays.add(new Play(cards));
				}
			}
		}
		if (count >= 3) {
			Array<Card> allCardsClone = new Array<Card>();
			for (Card c : allCards)
				allCardsClone.add(c);
			Array<Card> straightCards = new Array<Card>();
			// The straight search runs on a copy that loses at least one leading card per pass, so
			// the loop ends and allCards keeps every card for the finders below.
			while (allCardsClone.size >= 3) {
				straightCards = Player.findStraight(allCardsClone);
				if (straightCards != null && straightCards.size >= 3) {
					plays.add(new Play(straightCards));
					// drop the straight's starting card if it leads the remaining cards
					while (allCardsClone.get(0).rank * 4 + allCardsClone.get(0).suit.ordinal() == straightCards.get(0).rank * 4
							+ straightCards.get(0).suit.ordinal()) {
						allCardsClone.removeIndex(0);
					}
				}
				allCardsClone.removeIndex(0);
			}

		}
		if (count >= 3) {
			Array<Card> tripleCards = new Array<Card>();
			tripleCards = Player.findTriples(allCards);
			if (tripleCards != null && tripleCards.size >= 3) {
				for (int i = 0; i < tripleCards.size / 3; ++i) {
					Array<Card> cards = new Array<Card>();
					cards.add(tripleCards.get(0 + i * 3));
					cards.add(tripleCards.get(1 + i * 3));
					cards.add(tripleCards.get(2 + i * 3));
					plays.add(new Play(cards));
				}
			}
		}
		if (count >= 2) {
			Array<Card> pairCards = new Array<Card>();
			pairCards = Player.findPairs(allCards);
			if (pairCards != null && pairCards.size > 0) {
				for (int i = 0; i < pairCards.size / 2; ++i) {
					Array<Card> cards = new Array<Card>();
					cards.add(pairCards.get(0 + i * 2));
					cards.add(pairCards.get(1 + i * 2));
					plays.add(new Play(cards));
				}
			}
		}
		if (count >= 1) {
			Array<Card> singleCards = new Array<Card>();
			singleCards = Player.findSingles(allCards);
			for (int i = 0; i < singleCards.size; ++i) {
				Array<Card> cards = new Array<Card>();
				cards.add(singleCards.get(i));
				plays.add(new Play(cards));
			}
		}
		return plays;
	}

	/**
	 * Returns what is left of a sorted copy after removing, in turn, runs of pairs (6+ cards
	 * left), four of a kind (4+), triples (more than 3), every straight (more than 3) and pairs
	 * (more than 2). Each size check uses the cards still left, so two cards of one rank that are
	 * all that remain stay as singles. allCards itself is sorted in place first.
	 */
	static public Array<Card> findSingles(Array<Card> allCards) {
		Game.sortAscending(allCards);
		Array<Card> singleCards = new Array<Card>();
		for (Card c : allCards) {
			singleCards.add(c);
		}
		Array<Card> straightCards = new Array<Card>();
		Array<Card> tripleCards = new Array<Card>();
		Array<Card> fourPairCards = new Array<Card>();
		Array<Card> pairCards = new Array<Card>();
		Array<Card> consecutiveCards = new Array<Card>();
		if (singleCards.size >= 6) {
			consecutiveCards = Player.findConsecutivePairs(singleCards);
			if (consecutiveCards != null && consecutiveCards.size > 0) {
				for (Card c : consecutiveCards) {
					singleCards.removeValue(c, false);
				}
			}
		}
		if (singleCards.size >= 4) {
			fourPairCards = Player.findFourPairs(singleCards);
			if (fourPairCards != null && fourPairCards.size > 0) {
				for (Card c : fourPairCards) {
					singleCards.removeValue(c, false);
				}
			}
		}
		if (singleCards.size > 3) {
			tripleCards = Player.findTriples(singleCards);
			if (tripleCards != null && tripleCards.size > 0) {
				for (Card c : tripleCards) {
					singleCards.removeValue(c, false);
				}
			}
		}
		// Straights are removed one after another until findStraight returns null.
		if (singleCards.size > 3) {
			straightCards = Player.findStraight(singleCards);
			while (straightCards != null) {
				for (Card c : straightCards) {
					singleCards.removeValue(c, false);
				}
				straightCards = Player.findStraight(singleCards);
			}
			if (straightCards != null) {
				straightCards.clear();
			}
		}
		if (singleCards.size > 2) {
			pairCards = Player.findPairs(singleCards);
			if (pairCards != null) {
				for (Card c : pairCards) {
					// Pair cards of rank Card.TWO are not removed, so they count as singles.
					if (c.rank == Card.TWO) {
						continue;
					}
					singleCards.removeValue(c, false);
				}
				pairCards.clear();
			}
		}
		return singleCards;
	}

	/**
	 * Returns null for an empty hand, and ties keep the earlier card. A rank 10 card of suit
	 * ordinal 3 scores 43 and beats one of suit ordinal 1 at 41.
	 */
	public Card getHighestCard() {
		if (this.cards.size > 0) {
			Card highest = this.cards.get(0);
			for (Card card : this.cards) {
				// cards compare by rank first, then by suit
				if (highest.rank * 4 + highest.suit.ordinal() < card.rank * 4 + card.suit.ordinal()) {
					highest = card;
				}
			}
			return highest;
		}
		return null;
	}

	/**
	 * Works on a sorted copy, so the caller's order is kept. The checks run from SANHRONG down, so
	 * the first match wins. The order is: Game.isStraight on the whole hand; a last four of a kind
	 * of rank Card.TWO; every card in one suit group; exactly five pairs (10 cards); exactly three
	 * triples (9 cards); otherwise NULL.
	 */
	static public HandType classifyHand(Array<Card> cards) {
		Array<Card> allCards1 = new Array<Card>();
		allCards1.addAll(cards);
		Game.sortAscending(allCards1);
		Array<Card> cards2 = new Array<Card>();
		Array<Card> cards3 = new Array<Card>();
		Array<Card> cards4 = new Array<Card>();
		if (Game.isStraight(allCards1)) {
			return HandType.SANHRONG;
		}
		cards4 = Player.findFourPairs(allCards1);
		if (cards4.size >= 4 && cards4.get(cards4.size - 1).rank == Card.TWO) {
			return HandType.TUQUY2;
		}
		if (Player.isSameSuit(allCards1)) {
			return HandType.CUNGMAU;
		}
		cards2 = Player.findPairs(allCards1);
		if (cards2 != null && cards2.size == 10) {
			return HandType.NAMDOI;
		}
		cards3 = Player.findTriples(allCards1);
		if (cards3 != null && cards3.size == 9) {
			return HandType.BAXAM;
		}
		return HandType.NULL;
	}

	/**
	 * Suit ordinals 0 and 1 form one group, and 2 and 3 the other; ordinals 0,1,1 give true, while
	 * 0,2 give false. At least one card is needed, since get(0) is read unconditionally.
	 */
	static boolean isSameSuit(Array<Card> cards) {
		Card firstCard = cards.get(0);
		Array<Integer> mutils = new Array<Integer>();
		if (firstCard.suit.ordinal() <= 1) {
			mutils.add(0);
			mutils.add(1);
		} else {
			mutils.add(2);
			mutils.add(3);
		}
		for (int i = 1; i < cards.size; ++i) {
			Card c = cards.get(i);
			if (!mutils.contains(c.suit.ordinal(), false))
				return false;
		}
		return true;
	}

	/**
	 * An empty play also counts as all twos, since 0 equals 0.
	 */
	boolean allTwos(Array<Card> plays) {
		int total = Game.countRank(Card.TWO, plays);
		if (plays.size == total) {
			return true;
		}
		return false;
	}

	/**
	 * Compares declaration order, so SANHRONG beats TUQUY2 and every constant beats NULL.
	 */
	static public boolean isStronger(HandType h1, HandType h2) {
		return h1.ordinal() > h2.ordinal();
	}

	/**
	 * Counts on a sorted copy, so the hand's order is untouched; 8 matched cards mean 2 bombs.
	 */
	public int countBombs() {
		int bombCount = 0;
		Array<Card> allCards = new Array<Card>();
		allCards.addAll(this.cards);
		Game.sortAscending(allCards);
		Array<Card> fourCards = new Array<Card>();
		fourCards = Player.findFourPairs(allCards);
		bombCount = fourCards.size / 4;
		return bombCount;
	}

	public int countTwos() {
		Array<Card> allCards = new Array<Card>();
		allCards = this.cards;
		int total = Game.countRank(Card.TWO, allCards);
		return total;
	}

	boolean canSkipLead() {
		return this.cards.size == 10 && !this.table.isWaiting() && this.table.rule != Game.Rule.ANTRANG;
	}

	/**
	 * Scores this seat for the rule the table ended on. Under ANTRANG, 2 twos and 1 four of a kind
	 * give 20 + 10 + 10 = 40. Under BINHTHUONG a seat that canSkipLead starts from 15 instead of
	 * its card count; otherwise 7 cards with one two give 7 + 5 = 12. DENLANG, DANH2CUOI and
	 * DENLANGVIKHONGBAT pay only table.winner: 20; players.size * 10 - 1, which is 39 for four
	 * players; or the cards, twos and bombs of every seat, the winner's own included.
	 */
	public int computeScore() {
		int bombPoint = 0;
		int twoPoint = 0;
		int cardsLeftScore = 0;
		switch (this.table.rule) {
		case ANTRANG: {
			cardsLeftScore = 20;
			cardsLeftScore += 5 * this.countTwos();
			cardsLeftScore += 10 * this.countBombs();
			return cardsLeftScore;
		}
		case BAOSAM: {
			cardsLeftScore = 20;
			return cardsLeftScore;
		}
		case BINHTHUONG: {
			if (this.canSkipLead()) {
				cardsLeftScore = 15;
				cardsLeftScore += 5 * this.countTwos();
				cardsLeftScore += 10 * this.countBombs();
				return cardsLeftScore;
			}
			twoPoint = 5 * this.countTwos();
			bombPoint = 10 * this.countBombs();
			cardsLeftScore = this.cards.size + twoPoint + bombPoint;
			return cardsLeftScore;
		}
		case DENLANG: {
			if (this != this.table.winner) {
				return 0;
			}
			cardsLeftScore = 20;
			return cardsLeftScore;
		}
		case DANH2CUOI: {
			if (this != this.table.winner) {
				return 0;
			}
			cardsLeftScore = this.table.players.size * 10 - 1;
			return cardsLeftScore;
		}
		case DENLANGVIKHONGBAT: {
			if (this != this.table.winner) {
				return 0;
			}
			bombPoint = 0;
			twoPoint = 0;
			cardsLeftScore = 0;
			for (Player player : this.table.players) {
				cardsLeftScore += player.cards.size;
				twoPoint += player.countTwos();
				bombPoint += player.countBombs();
			}
			cardsLeftScore += 5 * twoPoint;
			cardsLeftScore += 10 * bombPoint;
			return cardsLeftScore;
		}
		default: {
			return 0;
		}
		}
	}

	/**
	 * Decides whether the seat before seatIndex could have beaten the play two entries back in
	 * playHistory, so the history needs at least two entries. For a single card, that seat needs a
	 * card ranked above both that card and this player's leadCard, so leadCard must be set.
	 * Otherwise it asks findBeatingHand for a non-empty answer.
	 */
	boolean canBeat(int seatIndex) {
		int prevIndex = Game.normalizeSeat(seatIndex - 1);
		Player prevPlayer = this.table.players.get(prevIndex);
		Array<Card> prevMove = this.table.playHistory.get(this.table.playHistory.size - 2).cards;
		if (prevMove.size == 1) {
			Card c1 = prevMove.get(0);
			for (Card c2 : prevPlayer.cards) {
				if (c2.rank <= c1.rank || c2.rank <= this.leadCard.rank)
					continue;
				return true;
			}
			return false;
		}
		Array<Card> plays = this.table.findBeatingHand(prevPlayer.cards, prevMove);
		if (plays == null || plays.size <= 0) {
			return false;
		}
		return true;
	}
}
