/*
 * Chooses and suggests plays for one seat of a four-seat card game, reading hands, table cards and
 * play history from Game.instance. Each decision rebuilds a list of candidate combos for every
 * seat: bombs from findBombs, then groups from splitIntoRuns partitioned by expandCombos and
 * minimalPartition, then leftover cards as singles from addSingles. classifyCombos sorts the
 * acting seat's combos into the five shared lists, and usesLeadCards, shouldHold and canFinish
 * read those lists, so it must run before them in each decision. chooseMove leads with
 * pickBestMove on an empty table and otherwise answers the last history entry through
 * findBeatingCombo, which weighs each option with isSafeToPlay, refineMove, shouldHold and
 * findCounter.
 */
package com.jalnetor.samloc.b.ai;

import com.badlogic.gdx.utils.Array;
import com.jalnetor.samloc.cards.Card;
import com.jalnetor.samloc.cards.CardPile;
import com.jalnetor.samloc.cards.Game;
import com.jalnetor.samloc.cards.Game.HandType;
import com.jalnetor.samloc.cards.Play;
import com.jalnetor.samloc.cards.Play.PlayType;
import com.jalnetor.samloc.cards.Player;
import com.jalnetor.samloc.cards.Player.PlayerState;

import java.util.Iterator;

public class MoveChooser {

	/**
	 * These lists hold the results of the latest classifyCombos call for one seat. Each call
	 * clears and refills all five, so they describe only the seat and hands of that call, and
	 * every method that reads them depends on it having run first.
	 */
	Array<Play> freeCombos = new Array<Play>();
	Array<Play> blockedCombos = new Array<Play>();
	Array<Play> deferredCombos = new Array<Play>();
	Array<Play> leadCombos = new Array<Play>();
	Array<Play> pairedCombos = new Array<Play>();

	/**
	 * Builds a hint for seat n from the table. On an empty table it offers the first two cards of
	 * Player.findPairs, the first four of Player.findFourPairs, the first three of
	 * Player.findTriples or a run, and otherwise the highest card. Against one table card it
	 * offers the highest card if that outranks it. Against more cards it offers a beating hand
	 * only when the table holds all of player's leadCards. The hand is read from seat n, while
	 * leadCards come from the player argument.
	 */
	public Array<Card> suggestCards(int n, Player player) {
		int k;
		Array<Card> cards = Game.instance.tableCards;
		Array<Card> selectedCards = new Array<Card>();
		Array<Card> bCards;
		
		Player p = Game.instance.players.get(n);
		
		Array<Card> sortedCards = new Array<Card>();
		sortedCards.addAll(p.cards);
		Game.sortAscending(sortedCards);

		if (cards.size == 0) {
			bCards = Player.findPairs(sortedCards);
			if (bCards != null && bCards.size > 0) {
				for (k = 0; k < 2; k++) {
					selectedCards.add(bCards.get(k));
				}
				return selectedCards;
			}
			
			selectedCards.clear();
			bCards = Player.findFourPairs(sortedCards);
			if (bCards != null && bCards.size > 0) {
				for (k = 0; k < 4; k++) {
					selectedCards.add(bCards.get(k));
				}
				return selectedCards;
			}
			
			selectedCards.clear();
			bCards = Player.findTriples(sortedCards);
			if (bCards != null && bCards.size > 0) {
				for (k = 0; k < 3; k++) {
					selectedCards.add(bCards.get(k));
				}
				return selectedCards;
			}
			
			selectedCards.clear();
			// A run needs at least three cards. After the first three, a later card is kept only
			// when its rank is exactly one above the last card kept. Example: ranks 3,4,5,6,8 give
			// 3,4,5,6, because 8 minus 6 is 2.
			bCards = Player.findStraight(sortedCards);
			if (bCards != null && bCards.size >= 3) {
				for (k = 0; k < 3; k++) {
					selectedCards.add(bCards.get(k));
				}
				for (int i = 3; i < bCards.size; i++) {
					int newRank = bCards.get(i).rank;
					int oldRank = selectedCards.get(selectedCards.size - 1).rank;
					int rankDiff = newRank - oldRank;
					if (rankDiff == 1) {
						selectedCards.add(bCards.get(i));
					}
				}

				return selectedCards;
			}
			
			selectedCards.clear();
			// No combo was found, so the single highest card is led.
			Card highestCard = Game.getHighestCard(sortedCards);
			selectedCards.add(highestCard);
			return selectedCards;

		} else if (cards.size == 1) {
			selectedCards.clear();
			Card c = Game.getHighestCard(sortedCards);
			if (c.rank > cards.get(0).rank) {
				selectedCards.add(c);
			}
			return selectedCards;
		} else if (Game.containsAll(cards, player.leadCards)) {
			selectedCards = Game.instance.findBeatingHand(sortedCards, cards);
			return selectedCards;
		}
		
		return null;
	}
	
	/**
	 * Returns the play for playerNum: pickBestMove when the table is empty, otherwise a move
	 * against the cards of the last playHistory entry, with a null result from findBeatingCombo
	 * passed through.
	 */
	public Play chooseMove(int playerNum) {
		Play play = new Play();
		if (Game.instance.tableCards.size == 0) {

			play = pickBestMove(playerNum);

		} else {

			if (Game.instance.playHistory.size > 0) {
				play = findBeatingCombo(playerNum,
						Game.instance.playHistory.get(Game.instance.playHistory.size - 1).cards);
			}

		}
		
		// After the chosen play, if the cards left in hand would all be twos, the chosen play is
		// replaced. The leftover twos are grown one card at a time in hand order, and the first
		// prefix that Game.canPlay accepts is returned, or null if it accepts none. Example:
		// leftover 2,2 where only the pair is accepted returns the pair.
		if (play != null && play.cards != null) {
			Array<Card> hand = new Array<Card>();
			hand.addAll(Game.instance.players.get(playerNum).cards);
			Game.removeCards(hand, play.cards);
			Array<Card> sublist = new Array<Card>();
			if (Game.countRank(Card.TWO, hand) == hand.size && hand.size > 0) {
				for (int i = 0; i < hand.size; i++) {
					sublist.add(hand.get(i));
					if (Game.instance.canPlay(sublist)) {
						return new Play(sublist);
					}
				}
				return null;
			}
		}

		return play;
	}

	/**
	 * Chooses a lead on an empty table. Every seat's hand is cut into candidate combos, with none
	 * for dead seats, and the acting seat's combos are classified. The checks then run in this
	 * order: play the whole hand if it is one valid play; lead a paired or lead combo when the
	 * rest of the hand forms one valid play; play a four of a kind whose leftover is a valid play
	 * starting with a two; pick the lowest free, blocked or deferred combo; then fall back.
	 */
	Play pickBestMove(int playerNum) {
		@SuppressWarnings("unchecked")
		Array<Play>[] playsPerSeat = (Array<Play>[]) new Array[4];
		for (int i = 0; i < 4; i++) {
			Array<Card> card = new Array<Card>();
			Player player = Game.instance.players.get(i);

			for (Card c : player.cards) {
				card.add(c);
			}

			// A dead seat's cards are emptied, so it contributes no combos to classification.
			if (player.state == PlayerState.DEAD) {
				card.clear();
			}

			// Bombs are taken out before the runs are split, so their cards are not reused in runs
			// or singles. They are appended at the end of the seat's list.
			Array<Play> plays = findBombs(card);
			
			for (Play play : plays) {
				for (Card c : play.cards) {
					card.removeValue(c, false);
				}
			}

			Array<Play> tempCombos = splitIntoRuns(card);

			// Each group is partitioned into pairs, triples and straights, and the cards that
			// partition leaves loose are added back as singles.
			Array<Play> combos = expandCombos(tempCombos);
			combos = addSingles(card, combos, false);

			for (Play bomb : plays) {
				Play b = new Play(bomb.cards);
				combos.add(b);
			}

			playsPerSeat[i] = combos;
		}

		// Fills the five shared lists for this seat; everything below reads them.
		classifyCombos(playerNum, playsPerSeat);

		Player me = Game.instance.players.get(playerNum);
		// A hand that is one valid play is played whole, which empties it.
		if (Play.typeOf(me.cards) != PlayType.NULL) {
			Array<Card> sublist = new Array<Card>();
			for (Card c : me.cards) {
				sublist.add(c);
			}
			return new Play(sublist);
		}

		// The cards of all lead and paired combos are removed from a copy of the hand. If what
		// remains is one valid play, the hand splits into those combos plus that play, so a paired
		// combo is led first, or else a lead combo.
		Array<Card> subsublist = new Array<Card>();
		for (Card c : me.cards) {
			subsublist.add(c);
		}
		for (int i = 0; i < leadCombos.size; i++) {
			for (Card c : leadCombos.get(i).cards) {
				subsublist.removeValue(c, false);
			}
		}
		for (int i = 0; i < pairedCombos.size; i++) {
			for (Card c : pairedCombos.get(i).cards) {
				subsublist.removeValue(c, false);
			}
		}
		if (Play.typeOf(subsublist) != PlayType.NULL) {
			if (pairedCombos.size > 0) {
				return pairedCombos.get(0);
			} else if (leadCombos.size > 0) {
				return leadCombos.get(0);
			}
		}

		// Looks for a four of a kind whose removal leaves a valid play starting with a two, and
		// plays that bomb now.
		for (int i = 0; i < playsPerSeat[playerNum].size; i++) {
			if (playsPerSeat[playerNum].get(i).type == PlayType.FOUR_OF_KIND) {
				Array<Card> remainingCards = new Array<Card>();
				for (Card c : me.cards) {
					remainingCards.add(c);
				}
				for (Card c : playsPerSeat[playerNum].get(i).cards) {
					remainingCards.removeValue(c, false);
				}
				if (Play.typeOf(remainingCards) != PlayType.NULL) {
					if (remainingCards.get(0).rank == Card.TWO) {
						return playsPerSeat[playerNum].get(i);
					}
				}
			}
		}

		// Candidates are the free, blocked and deferred combos that share no card with any lead or
		// paired combo, so those combos are kept back for later.
		Array<Play> newCombos = new Array<Play>();
		for (int i = 0; i < freeCombos.size; i++) {
			if (!usesLeadCards(freeCombos.get(i).cards)) {
				newCombos.add(new Play(freeCombos.get(i).cards));
			}
		}
		for (int i = 0; i < blockedCombos.size; i++) {
			if (!usesLeadCards(blockedCombos.get(i).cards)) {
				newCombos.add(new Play(blockedCombos.get(i).cards));
			}
		}
		for (int i = 0; i < deferredCombos.size; i++) {
			if (!usesLeadCards(deferredCombos.get(i).cards)) {
				newCombos.add(new Play(deferredCombos.get(i).cards));
			}
		}

		if (newCombos.size > 0) {
			Play cardToPick = newCombos.get(0);
			for (Play p : newCombos) {
				// The first pass takes the combo with the lowest first-card rank, choosing the
				// last one on ties because of <=. The second pass prefers a longer combo of that
				// same rank. Example: a single 5, a pair of 5s and a 7 yield the pair of 5s.
				if (p.cards.get(0).rank <= cardToPick.cards.get(0).rank) {
					cardToPick = p;
				}
			}
			for (Play p : newCombos) {
				if (p.cards.get(0).rank == cardToPick.cards.get(0).rank) {
					if (p.cards.size > cardToPick.cards.size) {
						cardToPick = p;
					}
				}
			}
			return cardToPick;
		} else if (leadCombos.size > 0) {
			return leadCombos.get(0);
		} else if (pairedCombos.size > 0) {
			return pairedCombos.get(0);
		} else {
			Array<Play> cards = Player.splitCombos(me.cards);
			if (cards.size > 0) {
				return cards.get(0);
			}
		}

		return null;
	}

	/**
	 * Picks a response to opponentCards for playerNum, or returns null to not play. The order is:
	 * bombs against twos; the whole hand when it beats the table; a pass when isLastToBeat holds;
	 * the lowest beating combo, refined by refineMove or dropped by shouldHold; a counter from
	 * findCounter when its rank is not higher; and, only when isThreatened holds, a wider search
	 * over sub-combos and all singles.
	 */
	Play findBeatingCombo(int playerNum, Array<Card> opponentCards) {
		Player player = Game.instance.players.get(playerNum);
		Array<Play> userBombs = findBombs(player.cards);

		// A single two is answered with the first bomb found. Against a pair of twos, the bomb
		// list is searched for a four of a kind.
		if (opponentCards.size > 0 && opponentCards.get(0).rank == Card.TWO) {
			if (userBombs.size > 0) {
				if (Play.typeOf(opponentCards) == PlayType.SINGLE) {
					Array<Card> bCards = new Array<Card>();
					for (Card c : userBombs.get(0).cards) {
						bCards.add(c);
					}
					return new Play(bCards);
				} else if (Play.typeOf(opponentCards) == PlayType.PAIR) {
					for (Play b : userBombs) {
						if (Play.typeOf(b.cards) == PlayType.FOUR_OF_KIND) {
							Array<Card> bCards = new Array<Card>();
							for (Card c : b.cards) {
								bCards.add(c);
							}
							return new Play(bCards);
						} else if (b.cards.size == 8) {
							Array<Card> bCards = new Array<Card>();
							for (Card c : b.cards) {
								bCards.add(c);
							}
							return new Play(bCards);
						}
					}
				}
			}
		}
		
		if (userBombs.size > 0 && Play.typeOf(opponentCards) == PlayType.FOUR_OF_KIND) {
			for (Play play : userBombs) {
				if (play.cards.size >= 8) {
					Array<Card> bCards = new Array<Card>();
					for (Card c : play.cards) {
						bCards.add(c);
					}
					return new Play(bCards);
				}
			}
		}

		// If the whole hand has as many cards as the table and beats it, playing it empties the
		// hand.
		if (Game.instance.players.get(playerNum).cards.size == opponentCards.size) {
			Play myHand = new Play(Game.instance.players.get(playerNum).cards);
			if (myHand.beats(opponentCards)) {
				Array<Card> bCards = new Array<Card>();
				for (Card c : Game.instance.players.get(playerNum).cards) {
					bCards.add(c);
				}
				return new Play(bCards);
			}
		}

		// This builds each seat's combos the same way pickBestMove does, so classifyCombos and the
		// safety checks below see every seat's options.
		Array<Play>[] nextCombos = new Array[4];
		for (int i = 0; i < 4; i++) {
			Array<Card> card = new Array<Card>();
			Player player2 = Game.instance.players.get(i);
			for (Card c : player2.cards) {
				card.add(c);
			}

			if (Game.instance.players.get(i).state == PlayerState.DEAD) {
				card.clear();
			}

			Array<Play> plays = findBombs(card);
			
			for (Play play : plays) {
				for (Card c : play.cards) {
					card.removeValue(c, false);
				}
			}

			Array<Play> tempCombos = splitIntoRuns(card);

			Array<Play> combos = expandCombos(tempCombos);
			combos = addSingles(card, combos, false);

			for (Play p : plays) {
				Play b = new Play(p.cards);
				combos.add(b);
			}

			nextCombos[i] = combos;

		}

		// Classification runs before addSplits, so the five lists hold only the unsplit combos.
		classifyCombos(playerNum, nextCombos);

		// addSplits appends to nextCombos[i] in place and returns that same array. Seats split
		// later are therefore checked for safety against the splits already added for earlier
		// seats.
		for (int i = 0; i < 4; i++) {
			nextCombos[i] = addSplits(i, nextCombos);
		}

		// isLastToBeat receives Game.instance.turns as its winner argument. When it holds, this
		// seat passes by returning null.
		if (isLastToBeat(playerNum, Game.instance.turns, nextCombos, opponentCards)) {
			return null;
		}

		Play bestCombo = new Play();
		// Keeps the beating combo with the lowest first-card rank. Once one is found, any combo
		// whose first rank is not strictly lower is skipped without testing beats.
		for (int i = 0; i < nextCombos[playerNum].size; i++) {
			if (bestCombo != null && bestCombo.cards.size > 0
					&& bestCombo.cards.get(0).rank <= nextCombos[playerNum].get(i).cards.get(0).rank) {
				continue;
			}
			if (nextCombos[playerNum].get(i).beats(opponentCards)) {
				bestCombo = nextCombos[playerNum].get(i);
			}
		}
		if (bestCombo != null && bestCombo.cards.size > 0) {
			boolean safeToPlay = isSafeToPlay(playerNum, bestCombo.cards, nextCombos, true);
			// A non-empty result from refineMove is returned at once. Otherwise shouldHold may
			// drop bestCombo, which leaves the choice to the counter below.
			Play refinedCombo = refineMove(playerNum, bestCombo, safeToPlay, nextCombos);
			if (refinedCombo != null && refinedCombo.cards.size > 0) {
				return refinedCombo;
			}

			if (shouldHold(playerNum, bestCombo, safeToPlay, opponentCards, nextCombos)) {
				bestCombo = null;
			}
		}

		// The counter is preferred when there is no bestCombo or when its first-card rank is not
		// higher. It also goes through refineMove, and it is returned unrefined if refining yields
		// nothing.
		Play bestBeater = findCounter(playerNum, opponentCards, nextCombos);
		if (bestBeater != null && bestBeater.cards.size > 0) {
			if (bestCombo == null || bestCombo.cards.size == 0 || bestBeater.cards.get(0).rank <= bestCombo.cards.get(0).rank) {
				Play refinedBeater = refineMove(playerNum, bestBeater, 
						isSafeToPlay(playerNum, bestBeater.cards, nextCombos, true), nextCombos);
				if (refinedBeater != null && refinedBeater.cards.size > 0) {
					return refinedBeater;
				}

				return bestBeater;
			}
		}

		if (bestCombo != null && bestCombo.cards.size > 0) {
			return bestCombo;
		}

		// Only a threatened seat widens its options. Sub-straights, singles split from pairs and
		// triples, and every card as a single (counter true) are appended, and the lowest beating
		// combo is searched for again.
		boolean threatened = isThreatened(playerNum, Game.instance.turns, opponentCards);
		if (threatened) {
			nextCombos[playerNum] = addSubCombos(nextCombos[playerNum]);
			nextCombos[playerNum] = addSingles(Game.instance.players.get(playerNum).cards, nextCombos[playerNum], true);

			bestCombo = new Play();
			for (int i = 0; i < nextCombos[playerNum].size; i++) {
				if (bestCombo != null && bestCombo.cards.size > 0
						&& bestCombo.cards.get(0).rank <= nextCombos[playerNum].get(i).cards.get(0).rank) {
					continue;
				}
				if (nextCombos[playerNum].get(i).beats(opponentCards)) {
					bestCombo = nextCombos[playerNum].get(i);
				}
			}

			// The earlier counter still wins if it does not beat the new bestCombo.
			if (bestBeater != null && bestBeater.cards.size > 0 && bestCombo != null && bestCombo.cards.size > 0
					&& !bestBeater.beats(bestCombo.cards)) {
				return bestBeater;
			}

			if (bestCombo != null && bestCombo.cards.size > 0) {

				return bestCombo;
			}
		} else {

			return null;
		}

		return null;
	}

	/**
	 * Finds a beating combo whose play leaves the rest of its run mostly safe. Candidates are the
	 * seat's own combos widened with sub-combos and every single, sorted by lowest first rank. A
	 * candidate is accepted if it empties the hand, or if at most one combo is unsafe among the
	 * candidate and the leftovers of the run holding its first card. A two must also pass
	 * isSafeToPlay against playing seats.
	 */
	Play findCounter(int playerNum, Array<Card> opponentCards, Array<Play>[] nextCombos) {
		// Unlike the other builders, this one does not empty dead seats. nextCombos2 supplies only
		// this seat's own candidates, while the safety checks use the caller's nextCombos.
		Array<Play>[] nextCombos2 = new Array[4];
		for (int i = 0; i < 4; i++) {
			Array<Card> cards = new Array<Card>();
			Player player2 = Game.instance.players.get(i);
			for (Card c : player2.cards) {
				cards.add(c);
			}

			Array<Play> bombs = findBombs(cards);
			for (Play bomb : bombs) {
				for (Card c : bomb.cards) {
					cards.removeValue(c, false);
				}
			}

			Array<Play> tempCombos = splitIntoRuns(cards);
			Array<Play> nextCombo = expandCombos(tempCombos);
			if (i == playerNum) {
				nextCombo = addSingles(cards, addSubCombos(nextCombo), true);
			}
			for (Play bomb : bombs) {
				nextCombo.add(new Play(bomb.cards));
			}

			nextCombos2[i] = nextCombo;
		}

		Array<Play> matchingCombos = new Array<Play>();
		for (int i = 0; i < nextCombos2[playerNum].size; i++) {
			if (nextCombos2[playerNum].get(i).beats(opponentCards)) {
				Array<Card> cards = new Array<Card>();
				for (Card c : nextCombos2[playerNum].get(i).cards) {
					cards.add(c);
				}
				matchingCombos.add(new Play(cards));
			}
		}

		// sortByLowestRank empties matchingCombos and returns a new sorted list.
		matchingCombos = sortByLowestRank(matchingCombos);

		for (Play p : matchingCombos) {
			Array<Card> remainingCards = new Array<Card>();
			for (Card c : Game.instance.players.get(playerNum).cards) {
				remainingCards.add(c);
			}
			for (Card c : p.cards) {
				remainingCards.removeValue(c, false);
			}
			// A candidate that empties the hand is returned at once.
			if (remainingCards.size <= 0) {
				return p;
			}

			// This is the group from splitIntoRuns that holds the candidate's first card. Removing
			// the candidate's cards from it leaves the neighbouring cards that the play would
			// leave behind. If no neighbours remain, the candidate is not accepted here and the
			// loop moves on.
			Play neighbour = findComboWithCard(Game.instance.players.get(playerNum).cards, p.cards.get(0));
			for (Card c : p.cards) {
				neighbour.cards.removeValue(c, false);
			}
			// The leftover neighbours are repartitioned, with loose cards as singles. The
			// candidate itself is then added, and the safe combos are counted.
			if (neighbour.cards.size > 0) {
				Array<Play> safeCombos = splitIntoRuns(neighbour.cards);
				safeCombos = expandCombos(safeCombos);
				safeCombos = addSingles(neighbour.cards, safeCombos, false);
				for (Card c : p.cards) {
					neighbour.cards.add(c);
				}
				safeCombos.add(p);

				int totalSafeCombos = 0;
				for (int i = 0; i < safeCombos.size; i++) {
					if (isSafeToPlay(playerNum, safeCombos.get(i).cards, nextCombos, false)) {
						totalSafeCombos++;
					}
				}
				// At most one combo may be unsafe. Example: with four combos, three must be safe,
				// since 3 is not below 4 minus 1.
				if (totalSafeCombos < safeCombos.size - 1) {
					continue;
				}

				// A two must also pass isSafeToPlay on its own, counting only PLAYING seats.
				if (p.cards.get(0).rank == Card.TWO) {
					if (p.cards.get(0).rank == Card.TWO) {
						if (!isSafeToPlay(playerNum, p.cards, nextCombos, true)) {
							continue;
						}
					}
				}
				return p;
			}
		}

		return null;
	}

	/**
	 * Collects four-of-a-kind groups as four-card plays, reading the flat list that
	 * Player.findFourPairs returns four cards at a time. Fewer than four cards give an empty list.
	 * The input array is left unchanged, because all removal happens on a local copy.
	 */
	Array<Play> findBombs(Array<Card> cards) {
		Array<Play> plays = new Array<Play>();

		Array<Card> card = new Array<Card>();
		for (Card c : cards) {
			card.add(c);
		}

		if (card.size >= 4) {
			Array<Card> bCards = new Array<Card>();
			bCards = Player.findFourPairs(card);
			if (bCards != null && bCards.size > 0) {
				for (int i = 0; i < bCards.size; i += 4) {
					Array<Card> newBomb = new Array<Card>();
					newBomb.add(bCards.get(i));
					newBomb.add(bCards.get(i + 1));
					newBomb.add(bCards.get(i + 2));
					newBomb.add(bCards.get(i + 3));
					plays.add(new Play(newBomb));
				}
				for (Card c : bCards) {
					card.removeValue(c, false);
				}
			}
		}
		return plays;
	}

	/**
	 * Sorts a copy of cards ascending and cuts it greedily into groups. A card joins the current
	 * group when its rank equals the last card's rank, or is one higher and is not a two. Example:
	 * ranks 3,3,4,6 give [3,3,4] and [6]. A two can join only a group whose last card is a two.
	 */
	Array<Play> splitIntoRuns(Array<Card> cards) {
		Array<Play> tempCombos = new Array<Play>();

		Array<Card> entireCard = new Array<Card>();
		for (Card c : cards) {
			entireCard.add(c);
		}
		Game.sortAscending(entireCard);

		Array<Card> combos = new Array<Card>();
		for (Card c : entireCard) {
			combos.add(c);
		}

		while (combos.size > 0) {
			Array<Card> possibleRun = new Array<Card>();
			possibleRun.add(combos.get(0));
			combos.removeIndex(0);
			while (combos.size > 0 && (
					combos.get(0).rank == possibleRun.get(possibleRun.size - 1).rank
					|| 
					(
						combos.get(0).rank == possibleRun.get(possibleRun.size - 1).rank + 1 
						&& 
						combos.get(0).rank != Card.TWO
					)
				)
			) {
				possibleRun.add(combos.get(0));
				combos.removeIndex(0);
			}
			tempCombos.add(new Play(possibleRun));
		}


		return tempCombos;
	}

	/**
	 * Replaces each group with the combos minimalPartition finds in it. Cards left loose are not
	 * included, so callers add them back with addSingles.
	 */
	Array<Play> expandCombos(Array<Play> tempCombos) {
		Array<Play> combos = new Array<Play>();
		for (Play card : tempCombos) {
			CardPile result = minimalPartition(card.cards);
			for (Play p : result.cards) {
				combos.add(p);
			}
		}
		return combos;
	}

	// Splits the cards into combos so that as few loose cards as possible remain; id holds that count.
	CardPile minimalPartition(Array<Card> cards) {
		// Empty input yields id 0 and no combos. Otherwise each distinct rank is tried as an
		// anchor; repeats are adjacent when the input is sorted, as the output of splitIntoRuns
		// is. For each combo holding the anchor rank, the combo is removed, the rest is
		// partitioned recursively, and the combo is added to the winning sub-result. A result
		// replaces the best so far only when its id is strictly lower.
		CardPile minCardArray = new CardPile(99);
		if (cards.size <= 0) {
			minCardArray.id = 0;
		}
		for (int i = 0; i < cards.size; i++) {

			if (i > 0 && cards.get(i).rank == cards.get(i - 1).rank) {
				continue;
			}

			Array<Play> matchingCombos = findCombosWith(cards.get(i), cards);

			if (matchingCombos != null && matchingCombos.size > 0) {
				// A single combo that covers every card ends the search for this anchor with id 0.
				// The id > 0 guard keeps it from being added again for a later anchor.
				if (matchingCombos.size == 1 && cards.size == matchingCombos.get(0).cards.size) {
					if (minCardArray.id > 0) {
						minCardArray.id = 0;
						minCardArray.cards.add(matchingCombos.get(0));
					}
					continue;
				}
				CardPile validCardArray = new CardPile(999);
				for (int j = 0; j < matchingCombos.size; j++) {
					Play card = matchingCombos.get(j);

					Array<Card> copy = new Array<Card>();
					for (Card c : cards) {
						copy.add(c);
					}

					for (Card c : card.cards) {
						copy.removeValue(c, false);
					}

					CardPile data = minimalPartition(copy);


					if (data.id < validCardArray.id) {
						data.cards.add(card);
						validCardArray = data;
					}
				}
				if (validCardArray.id < minCardArray.id) {
					minCardArray = validCardArray;
				}
			} else {
				// No combo holds this rank, so every card counts as loose, and id is lowered to
				// the card count if that is smaller. Example: for 5,5,6 where only the pair of 5s
				// is found, removing the pair leaves 6, whose recursion reports id 1. The result
				// is then [pair of 5s] with id 1.
				if (cards.size < minCardArray.id) {
					minCardArray.id = cards.size;
				}
			}
		}
		return minCardArray;
	}

	/**
	 * Lists the candidate combos in cards that contain a card of card's rank. Straights of every
	 * length from cards.size down to 3 come from Player.findStraight. Triples and pairs are read
	 * three and two at a time from the flat lists of Player.findTriples and Player.findPairs.
	 * Returns null if no combo of any kind exists, and an empty list if some exist but none holds
	 * the rank.
	 */
	Array<Play> findCombosWith(Card card, Array<Card> cards) {

		Array<Play> comboWithCards = new Array<Play>();

		Array<Card> tempCard = new Array<Card>();

		Array<Card> totalRuns = Player.findStraight(cards);
		if (totalRuns != null && Player.findStraight(cards).size > 0) {
			for (int i = cards.size; i >= 3; i--) {
				tempCard.clear();
				for (Card c : cards) {
					tempCard.add(c);
				}
				while (tempCard.size >= i) {
					Array<Card> combo = new Array<Card>();
					Array<Card> anyRuns = Player.findStraight(tempCard);

					if (anyRuns == null || anyRuns.size < i) {
						break;
					}

					for (int j = 0; j < i; j++) {
						combo.add(anyRuns.get(j));
					}

					// After a run is taken, the leading cards up to the run's first rank are
					// dropped, so the next findStraight call starts higher. The loop stops when
					// fewer than i cards remain or no run of length i is found.
					while (tempCard.get(0).rank <= combo.get(0).rank) {
						tempCard.removeIndex(0);
					}
					comboWithCards.add(new Play(combo));
				}
			}
		}

		tempCard.clear();
		for (Card c : cards) {
			tempCard.add(c);
		}

		Array<Card> equals = Player.findTriples(tempCard);
		Array<Card> tempArray;
		if (equals != null && equals.size >= 3) {
			for (int i = 0; i < equals.size; i += 3) {
				tempArray = new Array<Card>();
				for (int j = i; j < i + 3; j++) {
					tempArray.add(equals.get(j));
				}
				comboWithCards.add(new Play(tempArray));
			}
		}
		equals = Player.findPairs(tempCard);
		if (equals != null && equals.size >= 2) {
			for (int i = 0; i < equals.size; i += 2) {
				tempArray = new Array<Card>();
				for (int j = i; j < i + 2; j++) {
					tempArray.add(equals.get(j));
				}
				comboWithCards.add(new Play(tempArray));
			}
		}
		if (comboWithCards.size <= 0) {
			return null;
		}

		Array<Play> comboArrayCopy = new Array<Play>();
		for (Play aCard : comboWithCards) {
			for (Card bCard : aCard.cards) {
				if (card.rank == bCard.rank) {
					comboArrayCopy.add(aCard);
					break;
				}
			}
		}

		return comboArrayCopy;
	}

	/**
	 * Returns the group from splitIntoRuns of cards that holds card, or null.
	 */
	Play findComboWithCard(Array<Card> cards, Card card) {
		Array<Play> combosCopy = splitIntoRuns(cards);
		for (Play card2 : combosCopy) {
			for (Card c : card2.cards) {
				// Cards are compared by the key rank*4 plus suit ordinal, not by reference;
				// usesLeadCards and sameCombo use the same key.
				if (card.rank * 4 + card.suit.ordinal() == c.rank * 4 + c.suit.ordinal()) {
					return card2;
				}
			}
		}
		return null;
	}

	/**
	 * Appends sub-combos to the same list and returns it. A pair or triple adds its first card as
	 * a single. A straight adds every contiguous sub-run of length 3 up to one less than its own
	 * length. The loop bound reads cards.size on each pass, so appended plays are walked too.
	 * Example: a straight 3 to 7 adds 3-4-5, 4-5-6, 5-6-7, 3-4-5-6 and 4-5-6-7.
	 */
	Array<Play> addSubCombos(Array<Play> cards) {
		for (int i = 0; i < cards.size; i++) {
			switch (cards.get(i).type) {
			case PAIR:
				Array<Card> singleCombo1 = new Array<Card>();
				singleCombo1.add(cards.get(i).cards.get(0));
				cards.add(new Play(singleCombo1));
				break;
			case THREE_OF_KIND:
				Array<Card> singleCombo2 = new Array<Card>();
				singleCombo2.add(cards.get(i).cards.get(0));
				cards.add(new Play(singleCombo2));
				break;
			case STRAINGHT:
				for (int subLength = 3; subLength < cards.get(i).cards.size; subLength++) {
					for (int subIndexStart = 0; subIndexStart < cards.get(i).cards.size
							+ 1;
							subIndexStart++) {
						if (subIndexStart + subLength > cards.get(i).cards.size) {
							break;
						}
						Array<Card> subCombos = new Array<Card>();
						for (int subIndex = subIndexStart; subIndex < subIndexStart + subLength; subIndex++) {
							subCombos.add(cards.get(i).cards.get(subIndex));
						}
						cards.add(new Play(subCombos));
					}
				}
			default:
				break;
			}
		}

		return cards;
	}

	/**
	 * Groups plays by first-card rank, lowest first, keeping input order within a rank. It empties
	 * the passed list and returns a new one.
	 */
	Array<Play> sortByLowestRank(Array<Play> cards) {
		Array<Play> cardsAscending = new Array<Play>();
		while (cards.size > 0) {
			int lowestRank = cards.get(0).cards.get(0).rank;
			for (Play card : cards) {
				if (lowestRank >= card.cards.get(0).rank) {
					lowestRank = card.cards.get(0).rank;
				}
			}

			for (Play card : cards) {
				if (card.cards.get(0).rank == lowestRank) {
					cardsAscending.add(card);
				}
			}

			for (Play card : cardsAscending) {
				cards.removeValue(card, false);
			}
		}
		return cardsAscending;
	}

	/**
	 * Selection sort by the rank of each play's last card, ascending, with ties keeping their
	 * earlier order. It empties the passed list.
	 */
	Array<Play> sortCombos(Array<Play> cards) {
		Array<Play> cardsAscending = new Array<Play>();
		while (cards.size > 0) {
			Play lowestCard = lowestTopCombo(cards);
			cards.removeValue(lowestCard, false);

			cardsAscending.add(lowestCard);
		}
		return cardsAscending;
	}

	/**
	 * Returns the first play with the lowest last-card rank. The list must not be empty.
	 */
	Play lowestTopCombo(Array<Play> cards) {
		Play lowestCard = cards.get(0);
		int lowestRank = lowestCard.cards.get(lowestCard.cards.size - 1).rank;
		for (int i = 1; i < cards.size; i++) {
			if (cards.get(i).cards.get(cards.get(i).cards.size - 1).rank < lowestRank) {
				lowestCard = cards.get(i);
				lowestRank = lowestCard.cards.get(lowestCard.cards.size - 1).rank;
			}
		}
		return lowestCard;
	}

	/**
	 * True when any card here also appears in a lead or paired combo from the latest
	 * classifyCombos call.
	 */
	boolean usesLeadCards(Array<Card> cards) {
		for (Card card : cards) {
			for (int i = 0; i < leadCombos.size; i++) {
				for (Card lcard : leadCombos.get(i).cards) {
					if (card.rank * 4 + card.suit.ordinal() == lcard.rank * 4 + lcard.suit.ordinal()) {
						return true;
					}
				}
			}
		}

		for (Card card : cards) {
			for (int i = 0; i < pairedCombos.size; i++) {
				for (Card lcard : pairedCombos.get(i).cards) {
					if (card.rank * 4 + card.suit.ordinal() == lcard.rank * 4
							+ lcard.suit.ordinal()) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Adds split options for one seat; each is added only when every part passes isSafeToPlay
	 * without rumors. A pair splits into two singles, a triple into three singles or into one
	 * single plus the other two, and a straight of six or more cards into two runs of at least
	 * three. New plays are collected first and appended after the walk, so they are not split
	 * again.
	 */
	Array<Play> addSplits(int playerNum, Array<Play>[] nextCombos) {
		Array<Play> additionalCombos = new Array<Play>();
		for (int i = 0; i < nextCombos[playerNum].size; i++) {
			Play play = nextCombos[playerNum].get(i);
			boolean allcards;

			PlayType type = Play.typeOf(play.cards);
			switch (type) {
			case THREE_OF_KIND:
				allcards = true;
				for (int s = 0; s < 3; s++) {
					Array<Card> newCombos = new Array<Card>();
					newCombos.add(play.cards.get(s));
					if (!isSafeToPlay(playerNum, newCombos, nextCombos, false)) {
						allcards = false;
					}
				}
				if (allcards) {
					for (int s = 0; s < 3; s++) {
						Array<Card> newCombos = new Array<Card>();
						newCombos.add(play.cards.get(s));
						Play newCombo = new Play(newCombos);
						additionalCombos.add(newCombo);
					}
				}
				// Each way of splitting off one card is kept when both the single and the
				// remaining two cards are safe.
				for (int s = 0; s < 3; s++) {
					Array<Card> cards1 = new Array<Card>();
					Array<Card> cards2 = new Array<Card>();
					for (int t = 0; t < 3; t++) {
						if (t == s) {
							cards1.add(play.cards.get(t));
						} else {
							cards2.add(play.cards.get(t));
						}
					}
					if (isSafeToPlay(playerNum, cards1, nextCombos, false) && isSafeToPlay(playerNum, cards2, nextCombos, false)) {
						Play newCombo = new Play(cards1);
						additionalCombos.add(newCombo);
						newCombo = new Play(cards2);
						additionalCombos.add(newCombo);
					}
				}
				break;
			// A pair is offered as two singles only when both singles are safe.
			case PAIR:
				allcards = true;
				for (int s = 0; s < 2; s++) {
					Array<Card> newCombos = new Array<Card>();
					newCombos.add(play.cards.get(s));
					if (!isSafeToPlay(playerNum, newCombos, nextCombos, false)) {
						allcards = false;
					}
				}
				if (allcards) {
					for (int s = 0; s < 2; s++) {
						Array<Card> newCombos = new Array<Card>();
						newCombos.add(play.cards.get(s));
						Play newCombo = new Play(newCombos);
						additionalCombos.add(newCombo);
					}
				}
				break;
			case STRAINGHT:
				if (play.cards.size < 6) {
					break;
				}
				// Split point s is the last index of the first part and runs from 2 to size minus
				// 4, so both parts keep at least three cards. Example: seven cards give 3+4 at s=2
				// and 4+3 at s=3.
				for (int s = 2; s < play.cards.size - 3; s++) {
					Array<Card> cards1 = new Array<Card>();
					Array<Card> cards2 = new Array<Card>();
					for (int t = 0; t < play.cards.size; t++) {
						if (t <= s) {
							cards1.add(play.cards.get(t));
						} else {
							cards2.add(play.cards.get(t));
						}
					}
					if (isSafeToPlay(playerNum, cards1, nextCombos, false) && isSafeToPlay(playerNum, cards2, nextCombos, false)) {
						Play newCombo = new Play(cards1);
						additionalCombos.add(newCombo);
						newCombo = new Play(cards2);
						additionalCombos.add(newCombo);
					}
				}
				break;
			default:
				continue;
			}
		}

		for (int i = 0; i < additionalCombos.size; i++) {
			nextCombos[playerNum].add(additionalCombos.get(i));
		}

		return nextCombos[playerNum];
	}

	// Sorts this seat's combos (bombs excluded) into five groups by how the other seats can answer them.
	void classifyCombos(int playerNum, Array<Play>[] nextCombos) {
		// All five lists are cleared first, so their contents never mix with an earlier call.
		freeCombos.clear();
		blockedCombos.clear();
		deferredCombos.clear();
		leadCombos.clear();
		pairedCombos.clear();

		Array<Play> moves = nextCombos[playerNum];

		for (int i = 0; i < moves.size; i++) {
			boolean outOfPlayers = false;
			boolean outOfCards = false;
			boolean outOfPlayable = false;

			// Fours of a kind are skipped and land in no list.
			if (Play.typeOf(moves.get(i).cards) == PlayType.FOUR_OF_KIND) {
				continue;
			} else if (moves.get(i).cards.size == 1) {
				outOfPlayers = true;
				outOfPlayable = true;
				for (int j = 0; j < 4; j++) {
					if (j == playerNum) {
						continue;
					}
					Player player = Game.instance.players.get(j);
					if (player.state == PlayerState.DEAD) {
						continue;
					}
					if (player.cards.size > 0 
						&& player.cards.get(0).rank <= moves.get(i).cards.get(0).rank) {
						outOfPlayers = false;
					}
					if (player.cards.size > 0 
						&& player.cards.get(player.cards.size - 1).rank > moves.get(i).cards.get(0).rank) {
						outOfPlayable = false;
					}
				}
				outOfCards = false;
			} else {
				outOfPlayers = true;
				outOfPlayable = true;
				for (int j = 0; j < 4; j++) {
					if (j == playerNum) {
						continue;
					}
					boolean canShare = false;
					for (int k = 0; k < nextCombos[j].size; k++) {
						if (moves.get(i).type == nextCombos[j].get(k).type 
								&& moves.get(i).cards.size == nextCombos[j].get(k).cards.size) {
							canShare = true;
							if (moves.get(i).beats(nextCombos[j].get(k).cards)) {
								outOfPlayers = false;
							}
							if (!moves.get(i).beats(nextCombos[j].get(k).cards)) {
								outOfPlayable = false;
							}
						}
					}
					if (!canShare) {
						outOfPlayers = false;
					}
				}
				// outOfCards looks only at seat playerNum minus 1, and it is set when this combo
				// beats one of that seat's same-shaped combos.
				outOfCards = false;
				for (int j = 0; j < nextCombos[playerNum - 1].size; j++) {
					if (moves.get(i).type == nextCombos[playerNum - 1].get(j).type 
							&& moves.get(i).cards.size == nextCombos[playerNum - 1].get(j).cards.size) {
						if (moves.get(i).beats(nextCombos[playerNum - 1].get(j).cards)) {
							outOfCards = true;
						}
					}
				}
			}

			// outOfPlayers gives free. Otherwise, outOfCards with outOfPlayable gives paired,
			// outOfCards alone gives deferred, outOfPlayable alone gives lead, and neither gives
			// blocked.
			if (outOfPlayers) {
				freeCombos.add(moves.get(i));
			} else if (outOfCards) {
				if (outOfPlayable) {
					pairedCombos.add(moves.get(i));
				} else {
					deferredCombos.add(moves.get(i));
				}
			} else {
				if (outOfPlayable) {
					leadCombos.add(moves.get(i));
				} else {
					blockedCombos.add(moves.get(i));
				}
			}
		}
	}

	/**
	 * True when playerNum is the first seat after winner in the order 1,2,3,0, skipping WON or
	 * DEAD seats. False when both are the same seat. Example: with winner 3 and seat 0 WON, seat 1
	 * is next.
	 */
	boolean isNextPlayer(int playerNum, int winner) {
		if (playerNum == winner) {
			return false;
		}
		int nextPlayerNum = (winner + 1) > 3 ? 0 : winner + 1;
		while (Game.instance.players.get(nextPlayerNum).state == PlayerState.WON 
				|| Game.instance.players.get(nextPlayerNum).state == PlayerState.DEAD) {
			nextPlayerNum++;
			if (nextPlayerNum > 3) {
				nextPlayerNum = 0;
			}
		}
		if (nextPlayerNum == playerNum) {
			return true;
		}
		return false;
	}

	/**
	 * True only if playerNum is next after winner, winner's state is WON, and no other PLAYING
	 * seat holds a combo in combos that beats cards. findBeatingCombo then passes.
	 */
	boolean isLastToBeat(int playerNum, int winner, Array<Play>[] combos, Array<Card> cards) {
		if (!isNextPlayer(playerNum, winner) || Game.instance.players.get(winner).state != PlayerState.WON) {
			return false;
		}

		for (int i = 0; i < 4; i++) {
			if (i == playerNum) {
				continue;
			}
			if (i == winner) {
				continue;
			}
			if (Game.instance.players.get(i).state != PlayerState.PLAYING) {
				continue;
			}
			for (int j = 0; j < combos[i].size; j++) {
				if (combos[i].get(j).beats(cards)) {
					return false;
				}
			}
		}

		return true;
	}

	/**
	 * Checks whether any other seat could answer cards. A single is unsafe if that seat's highest
	 * card outranks it. A larger combo is unsafe if any of that seat's combos in nextCombos beats
	 * it. With rumors true only PLAYING seats are checked; with rumors false every seat except a
	 * DEAD one is.
	 */
	boolean isSafeToPlay(int playerNum, Array<Card> cards, Array<Play>[] nextCombos, boolean rumors) {
		for (int i = 0; i < 4; i++) {
			boolean playChecked = true;
			if (rumors && Game.instance.players.get(i).state != PlayerState.PLAYING) {
				playChecked = false;
			}

			if (i != playerNum && playChecked) {
				if (Game.instance.players.get(i).state == PlayerState.DEAD) {
					continue;
				}

				if (cards.size == 1) {
					Card c = Game.instance.players.get(i).getHighestCard();

					if (c != null && c.rank > cards.get(0).rank) {
						return false;
					}
				} else {
					Play play = new Play(cards);
					for (int j = 0; j < nextCombos[i].size; j++) {
						if (nextCombos[i].get(j).beats(play.cards)) {
							return false;
						}
					}
				}
			}
		}
		return true;
	}

	/**
	 * Builds combos for every seat as pickBestMove does, which overwrites the five shared lists.
	 * Returns true if the cards of the lead and paired combos total exactly 10, or if the cards
	 * left after removing them form a hand type other than KHONGXACDINH.
	 */
	public boolean canFinish(int playerNum) {
		@SuppressWarnings("unchecked")
		Array<Play>[] playsPerSeat = (Array<Play>[]) new Array[4];
		for (int i = 0; i < 4; i++) {
			Array<Card> card = new Array<Card>();
			Player player = Game.instance.players.get(i);

			for (Card c : player.cards) {
				card.add(c);
			}

			if (player.state == PlayerState.DEAD) {
				card.clear();
			}

			Array<Play> plays = findBombs(card);
			
			for (Play play : plays) {
				for (Card c : play.cards) {
					card.removeValue(c, false);
				}
			}

			Array<Play> tempCombos = splitIntoRuns(card);

			Array<Play> combos = expandCombos(tempCombos);
			combos = addSingles(card, combos, false);

			for (Play bomb : plays) {
				Play b = new Play(bomb.cards);
				combos.add(b);
			}

			playsPerSeat[i] = combos;
		}

		classifyCombos(playerNum, playsPerSeat);

		Array<Card> validCards = new Array<Card>();
		for (Play p : leadCombos) {
			validCards.addAll(p.cards);
		}
		for (Play p : pairedCombos) {
			validCards.addAll(p.cards);
		}
		if (validCards.size == 10) {
			return true;
		}

		Array<Card> mycards = new Array<Card>();
		mycards.addAll(Game.instance.players.get(playerNum).cards);
		mycards.removeAll(validCards, false);

		HandType ht = Game.getHandType(mycards);
		return ht != HandType.KHONGXACDINH;
	}

	/**
	 * Only a seat holding exactly 13 cards can be threatened. It is threatened if lastbeater's
	 * whole hand is one valid play, or if another PLAYING seat's whole hand beats cards.
	 */
	boolean isThreatened(int playerNum, int lastbeater, Array<Card> cards) {
		if (Game.instance.players.get(playerNum).cards.size == 13) {
			if (Play.typeOf(Game.instance.players.get(lastbeater).cards) != PlayType.NULL) {
				return true;
			}

			for (int i = 0; i < 4; i++) {
				if (i == playerNum) {
					continue;
				}
				if (i == lastbeater) {
					continue;
				}
				if (Game.instance.players.get(i).state != PlayerState.PLAYING) {
					continue;
				}
				Array<Card> handCards = new Array<Card>();
				for (Card card : Game.instance.players.get(i).cards) {
					handCards.add(card);
				}
				Play handPlay = new Play(handCards);
				if (handPlay.beats(cards)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Decides whether to keep play back against cards; true means hold. A safe play outside the
	 * lead and paired combos is never held. Otherwise all seats' combos of the table's type and
	 * size are sorted by top card and halved. A play in the lower half is not held, and neither is
	 * one where this seat has more than one combo more in the upper half than in the lower.
	 */
	boolean shouldHold(int playerNum, Play play, boolean safe, Array<Card> cards, Array<Play>[] nextCombos) {
		boolean isNormalCombo = false;
		for (int i = 0; i < leadCombos.size; i++) {
			if (sameCombo(play.cards, leadCombos.get(i).cards)) {
				isNormalCombo = true;
				break;
			}
		}
		for (int i = 0; i < pairedCombos.size; i++) {
			if (sameCombo(play.cards, pairedCombos.get(i).cards)) {
				isNormalCombo = true;
				break;
			}
		}

		if (safe && !isNormalCombo) {
			return false;
		}

		Array<Play> possibleMoves = new Array<Play>();

		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < nextCombos[i].size; j++) {
				if (Play.typeOf(nextCombos[i].get(j).cards) == Play.typeOf(cards)
						&& nextCombos[i].get(j).cards.size == cards.size) {
					Play newPlay = new Play(nextCombos[i].get(j).cards);
					possibleMoves.add(newPlay);
				}
			}
		}
		possibleMoves = sortCombos(possibleMoves);

		Array<Play> possibleMoves1 = new Array<Play>();
		Array<Play> possibleMoves2 = new Array<Play>();

		// Math.round on size/2 puts the middle item in the lower half, so 5 combos split into 3
		// and 2.
		for (int i = 0; i < Math.round(possibleMoves.size / 2f); i++) {
			possibleMoves1.add(possibleMoves.get(i));
		}
		for (int i = Math.round(possibleMoves.size / 2f); i < possibleMoves.size; i++) {
			possibleMoves2.add(possibleMoves.get(i));
		}

		for (int i = 0; i < possibleMoves1.size; i++) {
			if (sameCombo(play.cards, possibleMoves1.get(i).cards)) {
				return false;
			}
		}

		int sharedMoves1 = 0;
		int sharedMoves2 = 0;
		for (int i = 0; i < nextCombos[playerNum].size; i++) {
			if (Play.typeOf(nextCombos[playerNum].get(i).cards) == Play.typeOf(cards)
					&& nextCombos[playerNum].get(i).cards.size == cards.size) {
				for (int j = 0; j < possibleMoves2.size; j++) {
					if (sameCombo(nextCombos[playerNum].get(i).cards, possibleMoves2.get(j).cards)) {
						sharedMoves2++;
						break;
					}
				}
				for (int j = 0; j < possibleMoves1.size; j++) {
					if (sameCombo(nextCombos[playerNum].get(i).cards, possibleMoves1.get(j).cards)) {
						sharedMoves1++;
						break;
					}
				}
			}
		}

		if (sharedMoves2 > sharedMoves1 + 1) {
			return false;
		}

		// When this seat has at most one combo of this shape across both halves, a pair is held
		// only if keeping back one of its cards passes canPlayRemaining, and a triple only if
		// keeping back one or two does; other types are not held. With more such combos, the play
		// is held.
		if (sharedMoves1 + sharedMoves2 <= 1) {

			if (Play.typeOf(play.cards) == PlayType.PAIR) {
				Array<Card> cardz = new Array<Card>();
				cardz.add(play.cards.get(0));
				if (canPlayRemaining(playerNum, play, cardz, nextCombos)) {
					return true;
				} else {
					return false;
				}
			} else if (Play.typeOf(play.cards) == PlayType.THREE_OF_KIND) {
				Array<Card> cardz = new Array<Card>();
				cardz.add(play.cards.get(0));
				if (canPlayRemaining(playerNum, play, cardz, nextCombos)) {
					return true;
				} else {
					cardz.add(play.cards.get(1));
					if (canPlayRemaining(playerNum, play, cardz, nextCombos)) {
						return true;
					} else {
						return false;
					}
				}
			} else {
				return false;
			}
		}

		return true;
	}

	/**
	 * True when both arrays hold the same cards in the same order, matched by rank and suit key,
	 * and a is a valid play of the same type and size as b.
	 */
	boolean sameCombo(Array<Card> a, Array<Card> b) {
		if (Play.typeOf(a) == PlayType.NULL) {
			return false;
		}
		if (a.size != b.size) {
			return false;
		}
		if (Play.typeOf(a) != Play.typeOf(b)) {
			return false;
		}
		for (int i = 0; i < a.size; i++) {
			if ((a.get(i).rank * 4 + a.get(i).suit.ordinal()) != (b.get(i).rank * 4 + b.get(i).suit.ordinal())) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Tests keeping cardArray back from play. The hand minus play plus cardArray is repartitioned,
	 * and its combos shaped like cardArray are ranked together with the other seats' ones, sorted
	 * by top card and halved as in shouldHold. The test fails when play is in the lower half, when
	 * the seat's own combos lean to the upper half by more than one, or when the seat has one or
	 * no combos of that shape.
	 */
	boolean canPlayRemaining(int playerNum, Play play, Array<Card> cardArray, Array<Play>[] nextCombos) {
		Array<Card> newCards = new Array<Card>();
		for (Card c : Game.instance.players.get(playerNum).cards) {
			newCards.add(c);
		}
		for (Card c : play.cards) {
			newCards.removeValue(c, false);
		}
		for (Card c : cardArray) {
			newCards.add(c);
		}

		Array<Play> currentCombos = new Array<Play>();
		for (int i = 0; i < 4; i++) {
			if (playerNum == i) {
				continue;
			}
			for (int j = 0; j < nextCombos[i].size; j++) {
				if (Play.typeOf(nextCombos[i].get(j).cards) == Play.typeOf(cardArray)
						&& nextCombos[i].get(j).cards.size == cardArray.size) {
					currentCombos.add(new Play(nextCombos[i].get(j).cards));
				}
			}
		}

		Array<Play> plays = expandCombos(splitIntoRuns(newCards));
		for (int i = 0; i < plays.size; i++) {
			if (Play.typeOf(plays.get(i).cards) == Play.typeOf(cardArray)
					&& plays.get(i).cards.size == cardArray.size) {
				currentCombos.add(new Play(plays.get(i).cards));
			}
		}

		currentCombos = sortCombos(currentCombos);

		Array<Play> possibleMoves1 = new Array<Play>();
		Array<Play> possibleMoves2 = new Array<Play>();

		for (int i = 0; i < Math.round(currentCombos.size / 2f); i++) {
			possibleMoves1.add(currentCombos.get(i));
		}
		for (int i = Math.round(currentCombos.size / 2f); i < currentCombos.size; i++) {
			possibleMoves2.add(currentCombos.get(i));
		}

		for (int i = 0; i < possibleMoves1.size; i++) {
			if (sameCombo(play.cards, possibleMoves1.get(i).cards)) {
				return false;
			}
		}

		int sharedMoves1 = 0;
		int sharedMoves2 = 0;
		for (int i = 0; i < nextCombos[playerNum].size; i++) {
			if (Play.typeOf(nextCombos[playerNum].get(i).cards) == Play.typeOf(cardArray)
					&& nextCombos[playerNum].get(i).cards.size == cardArray.size) {
				for (int j = 0; j < possibleMoves2.size; j++) {
					if (sameCombo(nextCombos[playerNum].get(i).cards, possibleMoves2.get(j).cards)) {
						sharedMoves2++;
						break;
					}
				}
				for (int j = 0; j < possibleMoves1.size; j++) {
					if (sameCombo(nextCombos[playerNum].get(i).cards, possibleMoves1.get(j).cards)) {
						sharedMoves1++;
						break;
					}
				}
			}
		}

		if (sharedMoves2 > sharedMoves1 + 1) {
			return false;
		}

		if (sharedMoves1 + sharedMoves2 <= 1) {

			return false;
		}

		return true;
	}

	/**
	 * Checks what combo leaves behind; a combo that empties the hand is returned as is. A safe
	 * combo is kept if the rest is one valid play, or if the rest's safe sub-combos leave nothing
	 * or a valid play; otherwise null. An unsafe combo gives null unless the rest's safe
	 * sub-combos cover all of it and one of them beats combo. In that case the last such beater is
	 * returned instead.
	 */
	Play refineMove(int playerNum, Play combo, boolean safe, Array<Play>[] nextCombos) {
		Array<Card> remainingCards = new Array<Card>();
		for (Card card : Game.instance.players.get(playerNum).cards) {
			remainingCards.add(card);
		}
		for (Card card : combo.cards) {
			remainingCards.removeValue(card, false);
		}
		if (remainingCards.size <= 0) {
			return combo;
		}

		if (safe) {
			if (Play.typeOf(remainingCards) != PlayType.NULL) {
				return combo;
			} else {
				// expandCombos leaves loose cards out, so those cards always stay in
				// remainingCards. Together with any unsafe combos, they must form a valid play for
				// combo to be kept.
				Array<Play> smallCombos = expandCombos(splitIntoRuns(remainingCards));
				for (int i = 0; i < smallCombos.size; i++) {
					if (isSafeToPlay(playerNum, smallCombos.get(i).cards, nextCombos, false)) {
						for (Card card : smallCombos.get(i).cards) {
							remainingCards.removeValue(card, false);
						}
					}
				}
				if (remainingCards.size > 0 && Play.typeOf(remainingCards) == PlayType.NULL) {
					return null;
				} else {
					return combo;
				}
			}
		}


		Play bestCombo = new Play();
		Array<Play> smallCombos2 = expandCombos(splitIntoRuns(remainingCards));
		for (int i = 0; i < smallCombos2.size; i++) {
			if (isSafeToPlay(playerNum, smallCombos2.get(i).cards, nextCombos, false)) {
				if (smallCombos2.get(i).beats(combo.cards)) {
					Array<Card> cards = new Array<Card>();
					for (Card card : smallCombos2.get(i).cards) {
						cards.add(card);
					}
					bestCombo = new Play(cards);
				}
				for (Card card : smallCombos2.get(i).cards) {
					remainingCards.removeValue(card, false);
				}
			}
		}
		if (remainingCards.size <= 0) {
			if (bestCombo != null && bestCombo.cards.size > 0) {
				return bestCombo;
			} else {
				return null;
			}
		}

		return null;
	}

	/**
	 * Appends each card that combos do not cover as a single play and returns the same combos
	 * list. Coverage is matched by rank: each card in combos marks one unmarked card of equal
	 * rank. With counter true nothing is marked, so every card becomes a single. Example: cards
	 * 5,5,6 with combos [pair of 5s] add only the 6.
	 */
	Array<Play> addSingles(Array<Card> cards, Array<Play> combos, boolean counter) {
		Array<Card> copiedDeck = new Array<Card>();
		for (Card card : cards) {
			copiedDeck.add(card);
		}
		boolean[] usedCard = new boolean[copiedDeck.size];
		for (int i = 0; i < usedCard.length; i++) {
			usedCard[i] = false;
		}

		if (!counter) {
			for (int i = 0; i < combos.size; i++) {
				Array<Card> singleCombo = combos.get(i).cards;
				for (Card card : singleCombo) {
					for (int j = 0; j < copiedDeck.size; j++) {
						if (card.rank == copiedDeck.get(j).rank 
								&& usedCard[j] == false) {
							usedCard[j] = true;
							break;
						}
					}
				}
			}
		}

		Array<Card> singles = new Array<Card>();
		for (int i = 0; i < usedCard.length; i++) {
			if (usedCard[i] == false) {
				singles.add(copiedDeck.get(i));
			}
		}

		for (Card card : singles) {
			Array<Card> singleCombo = new Array<Card>();
			singleCombo.add(card);
			combos.add(new Play(singleCombo));
		}

		return combos;
	}

}
