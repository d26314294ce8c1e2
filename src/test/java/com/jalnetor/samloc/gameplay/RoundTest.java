/*
 * Plays rounds on the running desktop game through GameDriver: clicks go through the stage on the
 * GL thread, and results are read from the shared Game board, the GamePlayScreen and the table's
 * buttons. Each test starts its own round with newRound, which clears pending timers and makes
 * seat 0 host. Most then wait for seat 0's declare turn and decline, retrying when the round ends
 * at once or another seat takes the lead. Some tests set board fields on the GL thread to reach a
 * rare case, call a handler of the screen or board, and check the state it leaves. Scores come
 * from SaveData prefs: seat 0 under HighScore, other seats under a key built from their score
 * board count.
 */
package com.jalnetor.samloc.gameplay;

import static com.jalnetor.samloc.GameDriver.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.jalnetor.samloc.cards.Card;
import com.jalnetor.samloc.cards.Deck;
import com.jalnetor.samloc.cards.Game;
import com.jalnetor.samloc.cards.Play;
import com.jalnetor.samloc.cards.Player;
import com.jalnetor.samloc.data.SaveData;
import com.jalnetor.samloc.player.CardRow;
import com.jalnetor.samloc.player.Pawn;
import com.jalnetor.samloc.player.PlayerActor;
import com.jalnetor.samloc.screens.GameMenuDialog;
import com.jalnetor.samloc.theme.Theme;

import org.junit.BeforeClass;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** A round played through the real table, with the mouse where a player would use it. */
public class RoundTest {
	static GamePlayScreen screen;
	static Game board;
	static GameMenuDialog buttons;

	@BeforeClass
	public static void startGame() throws Exception {
		start();
		screen = GamePlayScreen.instance;
		board = screen.board;
		buttons = GameUi.instance.board;
	}

	static Card card(int rank, Card.Suit suit) {
		// Returns the deck's own Card object for rank and suit, and fails the test when none
		// matches.
		for (Card c : Deck.instance.cards) if (c.rank == rank && c.suit == suit) return c;
		throw new AssertionError();
	}

	static Pawn pawnOf(Card card) {
		// A pawn is matched through its key, built from the card's rank, an underscore and its
		// suit.
		for (Pawn pawn : screen.cardViews) if ((card.rank + "_" + card.suit).equals(pawn.key)) return pawn;
		throw new AssertionError();
	}

	static Texture shownTexture(Card card) {
		// The texture on a card's pawn tells a face from the back: the back uses
		// Theme.instance.skin.
		return ((TextureRegionDrawable) pawnOf(card).image.getDrawable()).getRegion().getTexture();
	}

	/** Leaves the round as the pause dialog's exit does, and starts a new one with seat 0 as host. */
	static void newRound() {
		glRun(() -> {
			// Clearing the timer first stops tasks of the old round from firing into the new one.
			Timer.instance().clear();
			// newGame takes the host seat from this pref, so seat 0 starts the round.
			SaveData.instance.prefs.putInteger("Host", 0);
			GameUi.instance.newGame();
		});
	}

	/** A new round, up to the local player's declare turn. */
	static void newRoundAtDeclare() throws Exception {
		// Up to five tries, since a dealt special hand can end a round as soon as it starts.
		for (int attempt = 0; attempt < 5; attempt++) {
			newRound();
			waitFor("the declare turn", 20, () -> board.state == Game.State.OVER
					|| board.state == Game.State.PLAYING && board.isWaiting() && buttons.declareButton.isVisible());
			// OVER means the round ended before any play, so another round is dealt.
			if (gl(() -> board.state == Game.State.PLAYING)) return;
		}
		throw new AssertionError("every round ended at once");
	}

	/** From the declare turn: seat 0 doesn't declare, and play starts with seat 0 leading. */
	static boolean declineAndLead() throws Exception {
		click(buttons.cancelDeclareButton);
		waitFor("the declare phase to end", 20, () -> !board.isWaiting());
		// If another seat took the turn or the round ended, false tells the caller to deal again.
		if (gl(() -> board.currentPlayer != null || board.state != Game.State.PLAYING)) return false;
		// Seat 0 leads when it is host and the arrange button shows.
		waitFor("seat 0 to lead", 10, () -> board.hostIndex == 0 && buttons.arrangeButton.isVisible());
		return true;
	}

	@Test
	public void newGameDealsTenCardsToEachSeatAndShowsTheLocalHand() throws Exception {
		newRoundAtDeclare();
		gl(() -> {
			// 52 cards less four hands of ten leave 12 in the deck.
			assertEquals(12, board.deck.size);
			for (Player player : board.players) assertEquals(10, player.cards.size);
			// Seat 0's cards show faces, while seat 1's show the back.
			for (Card c : board.players.get(0).cards) assertNotSame(Theme.instance.skin, shownTexture(c));
			for (Card c : board.players.get(1).cards) assertSame(Theme.instance.skin, shownTexture(c));
			return null;
		});
	}

	@Test
	public void theStrongestSpecialHandWinsAtOnce() throws Exception {
		newRound();
		// Waiting for the START state after the deal means the hands are replaced before the round
		// is played.
		waitFor("the deal", 10, () -> board.deck.size == 12 && board.state == Game.State.START);
		Card.Suit S = Card.Suit.BICH, C = Card.Suit.CHUON, D = Card.Suit.RO, H = Card.Suit.CO;
		// Seat 2 holds the run from 3 to 12 and seat 1 five pairs, while seats 0 and 3 hold no
		// special hand; the run is the strongest, so seat 2 wins.
		Card[][] hands = {
				{card(4, S), card(6, S), card(8, S), card(10, S), card(12, S), card(13, C), card(14, C), card(15, S), card(3, D), card(11, D)},
				{card(13, S), card(13, H), card(14, S), card(14, H), card(5, C), card(5, D), card(7, C), card(7, D), card(9, C), card(9, D)},
				{card(3, S), card(4, H), card(5, S), card(6, H), card(7, S), card(8, H), card(9, S), card(10, H), card(11, S), card(12, H)},
				{card(4, C), card(6, C), card(8, C), card(10, C), card(12, C), card(13, D), card(14, D), card(15, C), card(3, H), card(11, H)}};
		glRun(() -> {
			for (int seat = 0; seat < 4; seat++) {
				board.players.get(seat).cards.clear();
				board.players.get(seat).cards.addAll(hands[seat]);
			}
		});
		waitFor("the instant win", 10, () -> board.state == Game.State.OVER);
		gl(() -> {
			assertEquals(Game.Rule.ANTRANG, board.rule);
			assertSame(board.players.get(2), board.passedPlayers.first());
			// The winner's seat is stored as the host of the next round.
			assertEquals(2, SaveData.instance.prefs.getInteger("Host"));
			return null;
		});
	}

	@Test
	public void declaringTakesTheTurnAndComputerSeatsDecideInTurn() throws Exception {
		newRoundAtDeclare();
		click(buttons.declareButton);
		gl(() -> {
			assertSame(board.players.get(0), board.currentPlayer);
			assertFalse(board.isWaiting());
			assertFalse(buttons.titleLabel.isVisible());
			assertFalse(buttons.cancelDeclareButton.isVisible());
			return null;
		});
		// When every seat declines, all four have decided and nobody holds the turn.
		do newRoundAtDeclare(); while (!declineAndLead());
		gl(() -> {
			assertEquals(4, board.finishedCount);
			assertNull(board.currentPlayer);
			return null;
		});
	}

	@Test
	public void aTurnThatHasPassedOnLeavesTheNextSeatToItsOwnTimer() throws Exception {
		do newRoundAtDeclare(); while (!declineAndLead());
		glRun(() -> {
			// Seat 0's turn starts and the host moves to seat 1 at once; after two seconds seat 1
			// still has all ten cards and is still host.
			screen.startTurn();
			board.hostIndex = 1;
		});
		Thread.sleep(2000);
		gl(() -> {
			assertEquals(1, board.hostIndex);
			assertEquals(10, board.players.get(1).cards.size);
			assertEquals(4, board.activePlayers.size);
			return null;
		});
	}

	@Test
	public void theLocalTurnSelectsArrangesRefusesAndPlays() throws Exception {
		do newRoundAtDeclare(); while (!declineAndLead());
		// A copy of the dealt order, to compare with after the third arrange click.
		List<Card> dealtOrder = gl(() -> new ArrayList<>(List.of(hand().toArray(Card.class))));
		assertFalse("pass is hidden on an empty table", shown(buttons.passButton));
		click(buttons.arrangeButton);
		// After two clicks the hand is in ascending rank; a third click brings back the dealt
		// order.
		click(buttons.arrangeButton);
		gl(() -> {
			for (int i = 1; i < hand().size; i++) assertTrue(Card.compareByRank(hand().get(i - 1), hand().get(i)) < 0);
			return null;
		});
		click(buttons.arrangeButton);
		assertEquals(dealtOrder, gl(() -> new ArrayList<>(List.of(hand().toArray(Card.class)))));

		Thread.sleep(600);
		Card low = gl(() -> lowest(hand()));
		Card high = gl(() -> Game.getHighestCard(hand()));
		// One low card is a single, so play is offered.
		click(pawnOf(low).image, 0.15f);
		assertTrue(shown(buttons.playButton));
		// The lowest and highest card always differ in rank in a ten-card hand, so together they
		// are no known hand and play is hidden.
		click(pawnOf(high).image, 0.15f);
		assertFalse("an unknown hand can't be played", shown(buttons.playButton));
		// Submitting the unknown hand anyway plays nothing, and seat 0 keeps all ten cards.
		glRun(() -> GameUi.instance.submitSelected());
		assertEquals(10, (int) gl(() -> hand().size));
		// Clicking the high card again unselects it, leaving the low single to play.
		click(pawnOf(high).image, 0.15f);
		click(buttons.playButton);
		gl(() -> {
			assertEquals(9, hand().size);
			assertEquals(1, board.tableCards.size);
			assertSame(low, board.tableCards.first());
			// After the play the turn has moved on from seat 0.
			assertNotEquals(0, board.hostIndex);
			return null;
		});
		// Forcing a selection and submit when it isn't seat 0's turn must not play it.
		glRun(() -> {
			GamePlayScreen.selectedCards.clear();
			GamePlayScreen.selectedCards.add(hand().first());
			GameUi.instance.submitSelected();
		});
		assertEquals("out of turn nothing is played", 9, (int) gl(() -> hand().size));
	}

	static Array<Card> hand() {
		return board.players.get(0).cards;
	}

	static Card lowest(Array<Card> hand) {
		// Ties keep the earlier card, since only a strictly lower rank replaces it.
		Card low = hand.first();
		for (Card c : hand) if (Card.compareByRank(c, low) < 0) low = c;
		return low;
	}

	@Test
	public void aTrickWonByAllPassingIsLedAgainOnAnEmptyTable() throws Exception {
		do newRoundAtDeclare(); while (!declineAndLead());
		gl(() -> {
			// Seat 2 owns the cards on the table and is the only seat left in the trick when seat
			// 1 skips: seat 2 leads next on an empty table, with all four seats back in.
			board.hostIndex = 1;
			board.tableCards.add(board.players.get(2).cards.first());
			board.activePlayers.clear();
			board.activePlayers.add(board.players.get(2));
			screen.onSkipTurn();
			assertEquals(2, board.hostIndex);
			assertEquals(0, board.tableCards.size);
			assertEquals(4, board.activePlayers.size);
			return null;
		});
	}

	@Test
	public void aSeatGoingOutWhenNobodyIsLeftInTheTrickHandsTheLeadOn() throws Exception {
		do newRoundAtDeclare(); while (!declineAndLead());
		gl(() -> {
			// Seat 1 has gone out and no seat is active; its skip passes the lead to seat 2, with
			// only the three remaining seats back in the trick.
			Player out = board.players.get(1);
			board.turnOrder.removeValue(out, true);
			board.finishedPlayers.add(out);
			board.passedPlayers.add(out);
			board.activePlayers.clear();
			board.hostIndex = 1;
			board.tableCards.add(board.players.get(2).cards.first());
			screen.onSkipTurn();
			assertEquals(2, board.hostIndex);
			assertEquals(3, board.activePlayers.size);
			assertEquals(0, board.tableCards.size);
			return null;
		});
	}

	@Test
	public void shownAndDroppedCardsStayOnTheTable() throws Exception {
		newRoundAtDeclare();
		gl(() -> {
			Card card = board.players.get(1).cards.first();
			Pawn pawn = pawnOf(card);
			pawn.remove();
			// notifyShow puts the detached pawn back on the card layer, and notifyDrop then adds
			// it to the right pile while it stays on the stage.
			card.notifyShow(true);
			assertSame(screen.cardLayer, pawn.getParent());
			card.notifyDrop();
			assertTrue(screen.rightPile.cards.contains(pawn, true));
			assertNotNull(pawn.getStage());
			return null;
		});
	}

	@Test
	public void theExtraRowsClearAndFanMirroredOnAction2() throws Exception {
		newRoundAtDeclare();
		gl(() -> {
			PlayerActor seat = screen.seats[1];
			Pawn first = pawnOf(board.players.get(1).cards.get(0));
			Pawn second = pawnOf(board.players.get(1).cards.get(1));
			seat.getRow(1).addCard(first);
			// clearRowAt(1) empties rows[0], so row numbers here start at one.
			seat.clearRowAt(1);
			assertEquals(0, seat.rows[0].cards.size);
			CardRow row = seat.getRow(2);
			row.addCard(first);
			row.addCard(second);
			// After action 2 and one second of animation, the first card's x is the row's x less
			// half a card width.
			screen.applySeatAction(seat, 2);
			first.image.act(1f);
			assertEquals("seat 1 fans its row rightward on action 2", row.getX() - row.cardWidth / 2, first.image.getX(), 0.01f);
			return null;
		});
	}

	@Test
	public void aChopMovesThePotBetweenTheSeats() throws Exception {
		do newRoundAtDeclare(); while (!declineAndLead());
		Card.Suit S = Card.Suit.BICH, C = Card.Suit.CHUON, D = Card.Suit.RO, H = Card.Suit.CO;
		gl(() -> {
			String seat1Key = "ScoreOfPlayer" + board.players.get(1).scoreBoard.count;
			long high = Long.parseLong(SaveData.instance.prefs.getString("HighScore"));
			long seat1 = Long.parseLong(SaveData.instance.prefs.getString(seat1Key));
			// Seat 1 plays a two and seat 0 chops it with four sevens, which leaves 20000 pending;
			// when seat 2 ends the next turn, seat 0 gains 20000, seat 1 loses 20000 and nobody is
			// pending.
			board.pendingPlayers.clear();
			board.bonusScore = 0;
			board.hostIndex = 1;
			board.playHistory.add(new Play(new Array<>(new Card[] {card(15, S)})));
			board.endTurn();
			board.hostIndex = 0;
			board.playHistory.add(new Play(new Array<>(new Card[] {card(7, S), card(7, C), card(7, D), card(7, H)})));
			board.endTurn();
			assertEquals(20000, board.bonusScore);
			board.hostIndex = 2;
			board.playHistory.add(new Play(new Array<>(new Card[] {card(3, S)})));
			board.endTurn();
			assertEquals(high + 20000, Long.parseLong(SaveData.instance.prefs.getString("HighScore")));
			assertEquals(seat1 - 20000, Long.parseLong(SaveData.instance.prefs.getString(seat1Key)));
			assertEquals(0, board.pendingPlayers.size);
			return null;
		});
	}

	@Test
	public void aRoundPlayedToItsEndSettlesScoresAndOffersANewGame() throws Exception {
		do newRoundAtDeclare(); while (!declineAndLead());
		// the scores as the round ends: a chop during the round moves points before the settlement
		long[] before = new long[4];
		int ads = adRequests.get();
		List<String> sounds = recordSounds();
		// The round must end within 240 seconds.
		long end = System.currentTimeMillis() + 240000;
		while (gl(() -> {
			if (board.state != Game.State.PLAYING) return false;
			System.arraycopy(scores(), 0, before, 0, 4);
			return true;
		})) {
			assertTrue("the round ends", System.currentTimeMillis() < end);
			// On seat 0's turn it passes when it can; when leading on an empty table it plays its
			// last card as a single.
			if (gl(() -> board.hostIndex == 0 && !board.isWaiting() && buttons.arrangeButton.isVisible())) {
				if (shown(buttons.passButton)) click(buttons.passButton);
				else if (gl(() -> board.tableCards.size == 0 && board.players.get(0).cards.size > 0)) {
					Card last = gl(() -> board.players.get(0).cards.peek());
					click(pawnOf(last).image, 0.5f);
					if (shown(buttons.playButton)) click(buttons.playButton);
				}
			}
			Thread.sleep(100);
		}
		waitFor("the new-game button", 5, () -> buttons.newGameButton.isVisible());
		// GameDriver counts each full-screen ad request, so the count must have grown.
		assertTrue("the full-screen ad is asked for", adRequests.get() > ads);
		gl(() -> {
			long[] after = scores();
			boolean somebodyPaid = false;
			for (int seat = 0; seat < 4; seat++) {
				// Every seat that went out gained, and at least one other seat paid.
				if (board.passedPlayers.contains(board.players.get(seat), true)) assertTrue(after[seat] > before[seat]);
				else somebodyPaid |= after[seat] < before[seat];
			}
			assertTrue(somebodyPaid);
			// The win sound plays only when seat 0 went out and the rule isn't DANH2CUOI.
			boolean won = board.passedPlayers.contains(board.players.get(0), true) && board.rule != Game.Rule.DANH2CUOI;
			assertTrue(sounds.contains(won ? "Sounds/win.mp3" : "Sounds/lose.wav"));
			// The first seat out hosts the next round.
			assertEquals(board.passedPlayers.first().seatIndex, SaveData.instance.prefs.getInteger("Host"));
			return null;
		});
		click(buttons.newGameButton);
		waitFor("a fresh deal", 10, () -> board.deck.size == 12 && board.players.get(0).cards.size == 10);
		assertEquals(0, (int) gl(() -> board.tableCards.size));
	}

	static long[] scores() {
		long[] result = new long[4];
		for (int seat = 0; seat < 4; seat++) {
			// Seat 0's score is HighScore; the others are keyed by their score board count.
			String key = seat == 0 ? "HighScore" : "ScoreOfPlayer" + board.players.get(seat).scoreBoard.count;
			result[seat] = Long.parseLong(SaveData.instance.prefs.getString(key));
		}
		return result;
	}
}
