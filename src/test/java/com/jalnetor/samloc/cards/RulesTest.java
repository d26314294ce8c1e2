/*
 * Checks the card rules of Game, Play and Player on hands built from one shared Deck: hand types,
 * comparing hands, which plays beat which, the special ten-card hands and their order, and how
 * seat numbers wrap. hand() looks cards up in deck.cards by rank and suit, so the tests use the
 * deck's own Card objects. Ranks run from 3 to 15, and the test messages treat 14 as the ace and
 * 15 as the two.
 */
package com.jalnetor.samloc.cards;

import static org.junit.Assert.*;

import com.badlogic.gdx.utils.Array;

import org.junit.Test;

/** The table's rules, on hands made from the real deck. */
public class RulesTest {
	/**
	 * One deck for every test; hand() only reads its cards, never removes them.
	 */
	static final Deck deck = new Deck();

	/** Cards by rank and suit letter: "3S 4H" is the three of spades and four of hearts. */
	static Array<Card> hand(String cards) {
		Array<Card> hand = new Array<>();
		// Without this, splitting "" gives one empty name and parseInt would throw.
		if (cards.isEmpty()) return hand;
		for (String name : cards.split(" ")) {
			// The rank is everything before the last character: "10H" gives 10.
			int rank = Integer.parseInt(name.substring(0, name.length() - 1));
			// The suit letter's index in "SCDH" picks the Suit by ordinal: 'H' is index 3, the
			// fourth suit. A letter outside these four gives -1 and an
			// ArrayIndexOutOfBoundsException.
			Card.Suit suit = Card.Suit.values()["SCDH".indexOf(name.charAt(name.length() - 1))];
			// Every matching deck card is added, so a duplicated card would appear twice; the set
			// check below shows there are none.
			for (Card c : deck.cards) if (c.rank == rank && c.suit == suit) hand.add(c);
		}
		return hand;
	}

	@Test
	public void theDeckHoldsFourSuitsOfRanksThreeToTwo() {
		assertEquals(52, deck.cards.size);
		// 13 ranks from 3 to 15, four of each, make the 52 cards.
		for (int rank = 3; rank <= 15; rank++) assertEquals(4, Game.countRank(rank, deck.cards));
		// 52 entries left in a set means no two cards of the deck are equal.
		assertEquals(52, new java.util.HashSet<>(java.util.List.of(deck.cards.toArray(Card.class))).size());
	}

	@Test
	public void handTypes() {
		assertEquals(Game.HandType.RAC, Game.getHandType(hand("9S")));
		assertEquals(Game.HandType.DOI, Game.getHandType(hand("9S 9H")));
		assertEquals(Game.HandType.XAM, Game.getHandType(hand("9S 9H 9D")));
		assertEquals(Game.HandType.TUQUY, Game.getHandType(hand("9S 9H 9D 9C")));
		assertEquals(Game.HandType.SANH, Game.getHandType(hand("5S 3H 4D")));
		// A run may go A-2-3 (14, 15, 3) but not K-A-2 (13, 14, 15).
		assertEquals("A-2-3 runs through the two", Game.HandType.SANH, Game.getHandType(hand("14S 15H 3D")));
		assertEquals("K-A-2 doesn't", Game.HandType.KHONGXACDINH, Game.getHandType(hand("13S 14H 15D")));
		assertEquals(Game.HandType.KHONGXACDINH, Game.getHandType(hand("9S 10H")));
		assertEquals(Game.HandType.KHONGXACDINH, Game.getHandType(hand("")));
	}

	@Test
	public void comparingHands() {
		assertEquals(1, Game.compareHands(hand("10S 10H"), hand("9D 9C")));
		assertEquals(-1, Game.compareHands(hand("9D 9C"), hand("10S 10H")));
		// -10 marks hands that don't win either way: a tie here, and a pair against a single
		// below.
		assertEquals("a tie is no win", -10, Game.compareHands(hand("9S"), hand("9H")));
		assertEquals("four of a kind chops a single two", 1, Game.compareHands(hand("7S 7H 7D 7C"), hand("15S")));
		assertEquals(-1, Game.compareHands(hand("15S"), hand("7S 7H 7D 7C")));
		assertEquals(1, Game.compareHands(hand("4S 5H 6D"), hand("3C 4D 5S")));
		assertEquals("A-2-3 is the lowest run", -1, Game.compareHands(hand("14S 15H 3D"), hand("3C 4D 5S")));
		assertEquals(-10, Game.compareHands(hand("9S 9H"), hand("10S")));
	}

	@Test
	public void playsBeatTheSameKindOrChopATwo() {
		assertTrue(new Play(hand("7S 7H 7D 7C")).beats(hand("15S")));
		assertTrue(new Play(hand("10S 10H")).beats(hand("9D 9C")));
		assertFalse(new Play(hand("10S 10H")).beats(hand("9D")));
		assertTrue(new Play(hand("4S 5H 6D")).beats(hand("3C 4D 5S")));
	}

	@Test
	public void specialHandsAndTheirOrder() {
		// Ranks 3 to 12 in a row give SANHRONG; four twos give TUQUY2; only spades and clubs give
		// CUNGMAU; five pairs give NAMDOI; three triples give BAXAM.
		assertEquals(Player.HandType.SANHRONG, Player.classifyHand(hand("3S 4H 5S 6H 7S 8H 9S 10H 11S 12H")));
		assertEquals(Player.HandType.TUQUY2, Player.classifyHand(hand("15S 15H 15D 15C 3S 5H 7D 9C 11S 13H")));
		assertEquals(Player.HandType.CUNGMAU, Player.classifyHand(hand("3S 5C 7S 9C 11S 13C 4S 6C 8S 10C")));
		assertEquals(Player.HandType.NAMDOI, Player.classifyHand(hand("3S 3H 5S 5H 7S 7H 9D 9C 12D 12C")));
		assertEquals(Player.HandType.BAXAM, Player.classifyHand(hand("3S 3H 3D 6S 6H 6D 9S 9H 9D 12C")));
		assertEquals(Player.HandType.NULL, Player.classifyHand(hand("3S 5H 7S 9H 11S 13H 4D 6C 8D 15C")));
		Player.HandType[] weakToStrong = {Player.HandType.BAXAM, Player.HandType.NAMDOI, Player.HandType.CUNGMAU,
				Player.HandType.TUQUY2, Player.HandType.SANHRONG};
		// Each neighbouring pair is checked both ways, so the order is strict from BAXAM up to
		// SANHRONG.
		for (int i = 1; i < weakToStrong.length; i++) {
			assertTrue(Player.isStronger(weakToStrong[i], weakToStrong[i - 1]));
			assertFalse(Player.isStronger(weakToStrong[i - 1], weakToStrong[i]));
		}
	}

	@Test
	public void seatsWrapAroundTheTable() {
		// Seats wrap modulo four: 4 gives 0, 5 gives 1 and -1 gives 3.
		assertEquals(0, Game.normalizeSeat(4));
		assertEquals(1, Game.normalizeSeat(5));
		assertEquals(3, Game.normalizeSeat(-1));
		assertEquals(2, Game.normalizeSeat(2));
	}
}
