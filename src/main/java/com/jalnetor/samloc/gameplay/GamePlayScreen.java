/*
 * Builds a four-seat card table as a scene2d Group and binds a Game model to its actors. The
 * constructor creates the background, turn arrow, 52 Pawn card views, four PlayerActor seats and
 * two CardRow piles. onActivated resets the visuals and attaches listeners from every Player and
 * deck Card to seat rows, piles and label images, then deals. Turns run on timers. startRound
 * schedules advanceTurn, which orders the local hand and checks for a special-hand win. startTurn
 * and onSkipTurn move board.hostIndex between seats, and endGame reveals hands and settles scores.
 * Seat 0 is the local player, and the static instance, selectedCards and selectedCard are shared
 * with other classes.
 */
package com.jalnetor.samloc.gameplay;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.utils.Align;
import com.jalnetor.samloc.SamlocGame;
import com.jalnetor.samloc.assets.Assets;
import com.jalnetor.samloc.cards.Card;
import com.jalnetor.samloc.cards.Counter;
import com.jalnetor.samloc.cards.Game;
import com.jalnetor.samloc.cards.Player;
import com.jalnetor.samloc.data.SaveData;
import com.jalnetor.samloc.player.CardRow;
import com.jalnetor.samloc.player.Pawn;
import com.jalnetor.samloc.player.PlayerActor;
import com.jalnetor.samloc.theme.Theme;

import java.util.Random;

public class GamePlayScreen extends Group {
    /**
     * Each label array collects the images added through showLabel, so hideLabels can remove one
     * category from the stage at once.
     */
    public Array<Actor> baoLabels = new Array<Actor>();
    public Array<Actor> skipLabels = new Array<Actor>();
    public Array<Actor> skipLabelsSeat = new Array<Actor>();
    public Array<Actor> baoSamLabels = new Array<Actor>();
    public Array<Actor> winLabels = new Array<Actor>();
    public Array<Actor> extraLabels = new Array<Actor>();
    public Array<Actor> denLangLabels = new Array<Actor>();
    public Image arrowImage;
    /**
     * Created in the constructor and holds the cards the local player has picked; it decides
     * whether the play button shows and what submitSelected plays.
     */
    public static Array<Card> selectedCards;
    public static Card selectedCard;
    /**
     * Set by the constructor, so it refers to the most recently built screen.
     */
    public static GamePlayScreen instance;
    public Game board;
    public PlayerActor[] seats;
    public Array<Integer> playerIds;
    CardRow leftPile;
    CardRow rightPile;
    int roundCount = 0;
    Array<Counter> playerInfos;
    Pawn[] cardViews;
    Image background;
    Group cardLayer;
    Preferences prefs;
    boolean gameStarted;
    /**
     * Index into the three hand orderings in applyPhase; resetRound sets it to -1, so the first
     * nextPhase lands on 0.
     */
    int phase;

    /**
     * The background is created before the seats because createSeats calls background.toBack().
     * layoutBackground runs last and re-centres the background and seats.
     */
    public GamePlayScreen() {
        instance = this;
        prefs = new SaveData().prefs;
        new Theme();
        createBackground();
        arrowImage = new Image(Assets.getTexture("UI/imgArrow.png"));
        addActor(arrowImage);
        board = new Game(2, 4, false);
        seats = new PlayerActor[4];
        initCardLayer();
        initSeats();
        leftPile = new CardRow(1.0f, 10);
        rightPile = new CardRow(1.0f, 11);
        // The right pile is added first, so scene2d draws the left pile above it.
        addActor(rightPile);
        addActor(leftPile);
        selectedCards = new Array<Card>();
        Pawn.tutorialDone = false;
        onInitHook();
        layoutBackground();
    }

    void initCardLayer() {
        cardLayer = new Group();
        addActor(cardLayer);
        // setupBoardListeners pairs deck position i with cardViews[i], so the deck must not hold
        // more than these 52 views.
        cardViews = new Pawn[52];
        createCardViews();
    }

    /**
     * The order matters. resetRound clears the previous game's visuals, and refreshPlayers must
     * build playerInfos before setupBoardListeners reads them. setupBoardListeners deals at its
     * end, and refreshHands then fires each player's count.
     */
    public void onActivated(boolean animated) {
        gameStarted = true;
        resetRound();
        GameUi.instance.board.refresh();
        refreshPlayers();
        setupBoardListeners();
        refreshHands();
    }

    void initSeats() {
        createSeats();
        addSeatActors();
    }

    void refreshPlayers() {
        // Rebuilds the counters on the first call or when the saved NumberPlayer changes;
        // otherwise the same Counter objects are reused across games.
        if (playerIds == null || playerIds.size != SaveData.instance.prefs.getInteger("NumberPlayer")) {
            createPlayerInfos();
        }
    }

    /**
     * One Counter is made per generated id, in order. setupBoardListeners gives board player i the
     * entry playerInfos.get(i), so this list needs at least as many entries as board.players.
     */
    private void createPlayerInfos() {
        playerIds = generatePlayerIds();
        playerInfos = new Array<Counter>();
        for (int infoIndex = 0; infoIndex < playerIds.size; infoIndex++) {
            playerInfos.add(new Counter(playerIds.get(infoIndex)));
        }
    }

    private void createBackground() {
        background = new Image(Assets.getTexture("UI/backgroundGamePlay.jpg"));
        background.setSize(SamlocGame.width, SamlocGame.height);
        // Places the image so the group origin is its centre; layoutBackground later sets the same
        // placement through Align.center.
        background.setPosition(-SamlocGame.width / 2, -SamlocGame.height / 2);
        addActor(background);
    }

    void createSeats() {
        for (int index = 0; index < 4; index++) {
            seats[index] = new PlayerActor(index);
            seats[index].toBack();
        }
        // Sent to the back after the seats, so it ends up below every other child.
        background.toBack();
    }

    void addSeatActors() {
        // The seat pieces are added in layers: all badges, then all main rows, then all score
        // labels. Every score label therefore draws above every row and badge.
        for (int index = 0; index < 4; index++) {
            arrangeSeat(seats[index]);
        }
        for (int index = 0; index < 4; index++) {
            addActor(seats[index].turnBadge);
        }
        for (int index = 0; index < 4; index++) {
            addActor(seats[index].mainRow);
        }
        for (int index = 0; index < 4; index++) {
            addActor(seats[index].scoreLabel);
        }
    }

    /**
     * Puts each seat's main row on a screen edge relative to the group origin: 0 at the bottom, 1
     * on the right, 2 at the top and 3 on the left. Horizontal seats are inset 90 and vertical
     * seats 180. With a width of 1280, seat 1 sits at x = 640 - 180 = 460. The other rows, the
     * badge and the score label are then repositioned from the main row.
     */
    void arrangeSeat(PlayerActor seat) {
        switch (seat.playerIndex) {
            case 0:
                seat.mainRow.setPosition(0.0F, -SamlocGame.height / 2 + 90);
                break;
            case 1:
                seat.mainRow.setPosition(SamlocGame.width / 2 - 180, 0.0F);
                break;
            case 2:
                seat.mainRow.setPosition(0.0F, SamlocGame.height / 2 - 90);
                break;
            case 3:
                seat.mainRow.setPosition(-SamlocGame.width / 2 + 180, 0.0F);
                break;
            default:
                break;
        }
        seat.syncRows();
        seat.positionBadge();
        seat.positionScore();
    }

    void setupBoardListeners() {
        // The board is reset before any listener is attached, and board.deal runs only at the end,
        // so every event fired while dealing reaches a wired actor.
        board.reset();
        board.setListener(new Game.Listener() {
            @Override
            public void onRoundStart() {
                GamePlayScreen.this.startRound();
            }
        });
        for (int index = 0; index < board.players.size; index++) {
            Player player = board.players.get(index);
            player.scoreBoard = playerInfos.get(index);
            // Player i is bound to seats[i], so the board's player order must match the seat
            // order.
            PlayerActor seat = seats[index];
            player.setCountListener(new Player.CountListener() {
                @Override
                public void onCount(int slot) {
                    seat.clearRowAt(slot);
                }
            });
            player.setPowerListener(new Player.PowerListener() {
                @Override
                public void onPower(int power) {
                    GamePlayScreen.this.applySeatAction(seat, power);
                }
            });
            player.setPassListener(new Player.PassListener() {
                @Override
                public void onPass() {
                    GamePlayScreen.this.leftPile.layoutRaised(0.5f);
                }
            });
            player.setClearListener(new Player.ClearListener() {
                @Override
                public void onClear() {
                    GamePlayScreen.this.rightPile.layoutRaised(0.5f);
                }
            });
            player.setEmptyListener(new Player.EmptyListener() {
                @Override
                public void onEmpty() {
                    GamePlayScreen.this.onSkipTurn();
                }
            });
            player.setMarkerListener(new Player.MarkerListener() {});
            player.setWonListener(new Player.WonListener() {
                @Override
                public void onWon() {
                    Image icon = new Image(Assets.getTexture("UI/imgAnTrang.png"));
                    icon.setPosition(seat.turnBadge.getX(), seat.turnBadge.getY());
                    GamePlayScreen.this.showLabel(GamePlayScreen.this.winLabels, icon);
                    GamePlayScreen.this.endGame();
                }
            });
            player.setIntListener(new Player.IntListener() {
                @Override
                public void onInt(int value) {
                    // The local seat and a zero value both show an empty label instead of the
                    // number.
                    String text = (value == 0 || player.seatIndex == 0) ? "" : value + "";
                    seat.scoreLabel.setText(text);
                }
            });
            player.setPointListener(new Player.PointListener() {
                @Override
                public void onPoint(int value) {

                }
            });
            player.setScoreListener(new Player.ScoreListener() {
                @Override
                public void onScore(int value) {

                }
            });
            player.setTurnListener(new Player.TurnListener() {
                @Override
                public void onTurn(boolean myTurn) {
                    if (myTurn) {
                        Image baoSam= new Image(Assets.getTexture("UI/imgBaoSam.png"));
                        baoSam.setPosition(seat.turnBadge.getX(),seat.turnBadge.getY(),Align.bottom);
                        GamePlayScreen.this.showLabel(GamePlayScreen.this.baoSamLabels, baoSam);
                    } else {
                        Image skip = new Image(Assets.getTexture("UI/imgBoLuot.png"));
                       skip.setPosition(seat.turnBadge.getX(),seat.turnBadge.getY(),Align.bottom);
                        GamePlayScreen.this.showLabel(GamePlayScreen.this.skipLabelsSeat, skip);
                    }
                }
            });
            player.setLeadListener(new Player.LeadListener() {
                @Override
                public void onLead() {
                    Image lead = new Image(Assets.getTexture("UI/iconDenLang.png"));
                    lead.setPosition(seat.turnBadge.getX(),seat.turnBadge.getY(),Align.bottom);
                    GamePlayScreen.this.showLabel(GamePlayScreen.this.denLangLabels, lead);
                }
            });
            player.setResetListener(new Player.ResetListener() {
                @Override
                public void onReset() {
                    Image reset = new Image(Assets.getTexture("UI/imgBao.png"));
                    reset.setPosition(seat.turnBadge.getX(),seat.turnBadge.getY(),Align.bottom);
                    GamePlayScreen.this.showLabel(GamePlayScreen.this.baoLabels, reset);
                }
            });
            player.setEndListener(new Player.EndListener() {
                @Override
                public void onEnd() {
                    Image skipSeat = new Image(Assets.getTexture("UI/imgBoLuot.png"));
                    skipSeat.setPosition(seat.turnBadge.getX(),seat.turnBadge.getY(),Align.bottom);
                    GamePlayScreen.this.showLabel(GamePlayScreen.this.skipLabels, skipSeat);
                }
            });
            player.setWinListener(new Player.WinListener() {
                @Override
                public void onWin() {
                    Image winSing = new Image(Assets.getTexture("UI/imgThang.png"));
                    winSing.setPosition(seat.turnBadge.getX(),seat.turnBadge.getY(),Align.bottom);
                    GamePlayScreen.this.showLabel(GamePlayScreen.this.winLabels, winSing);
                    GamePlayScreen.this.endGame();
                }
            });
            player.setRoundListener(new Player.RoundListener() {
                @Override
                public void onRound() {
                    Image roundWinner = new Image(Assets.getTexture("UI/iconChayHeo.png"));
                    roundWinner.setPosition(seat.turnBadge.getX(),seat.turnBadge.getY(),Align.bottom);
                    GamePlayScreen.this.showLabel(GamePlayScreen.this.winLabels, roundWinner);
                    GamePlayScreen.this.endGame();
                }
            });
            player.setBoolListener(new Player.BoolListener() {
                @Override
                public void onBool(boolean clear) {
                    GamePlayScreen.this.hideLabelsLater(GamePlayScreen.this.winLabels, 2f);
                }
            });
            player.setSeatListener(new Player.SeatListener() {
                @Override
                public void onSeat(int seatIndex) {
                    // Sounds play only for the local player. A reported value of 1 plays the win
                    // sound unless the rule is DANH2CUOI; every other value plays the lose sound.
                    if (player.seatIndex == 0) {
                        if (seatIndex == 1) {
                            if (Game.instance.rule != Game.Rule.DANH2CUOI) {
                                SoundPlayer.instance.playWinSound();
                            } else {
                                SoundPlayer.instance.playLoseSound();
                            }
                        } else {
                            SoundPlayer.instance.playLoseSound();
                        }
                    }
                }
            });
        }
        // Binds deck card i to pawn i and stacks the views with a small offset, so card 10 sits at
        // (7, 12) from the layer origin.
        for (int index = 0; index < board.deck.size; index++) {
            Card card = board.deck.get(index);
            Pawn pawn = cardViews[index];
            cardLayer.addActor(pawn);
            pawn.image.setPosition(0.7f * index, 1.2f * index, Align.center);
            pawn.setCardInfo(card);
            card.setMoveListener(new Card.MoveCallback() {
                @Override
                public void onMove(Player player, int slot) {
                    // Moves the pawn into the row at the given slot of the seat that received the
                    // card.
                    GamePlayScreen.this.seats[player.seatIndex].getRow(slot).addCard(pawn);
                }
            });

            card.setRankListener(new Card.RankCallback() {
                @Override
                public void onRank(int rank) {
                    pawn.playReveal(card, rank);
                }
            });

            card.setDoubleTapListener(new Card.DoubleTapCallback() {
                @Override
                public void onDoubleTap() {
                    pawn.shake();
                }
            });

            card.setFlipListener(new Card.FlipCallback() {
                @Override
                public void onFlip(boolean flipped) {
                    pawn.setHighlighted(flipped);
                }
            });

            card.setHoverListener(new Card.HoverCallback() {
                @Override
                public void onHover(boolean showBack) {
                    pawn.setFaceImage(showBack, card);
                }
            });

            card.setTapListener(new Card.TapCallback() {});
            card.setSelectListener(new Card.SelectCallback() {
                @Override
                public void onSelect() {
                    // Selected cards go to the left pile.
                    pawn.direction = Pawn.Direction.DOWN;
                    GamePlayScreen.this.leftPile.addCard(pawn);


                }
            });

            card.setDropListener(new Card.DropCallback() {
                @Override
                public void onDrop() {
                    // The pawn is taken out of the left pile before joining the right one, so it
                    // is never listed in both rows.
                    GamePlayScreen.this.leftPile.removeCard(pawn);
                    pawn.direction = Pawn.Direction.DOWN;
                    GamePlayScreen.this.rightPile.addCard(pawn);
                }
            });
            card.setReleaseListener(new Card.ReleaseCallback() {
                @Override
                public void onRelease() {

                }
            });
            card.setLockListener(new Card.LockCallback() {
                @Override
                public void onLock(boolean locked) {
                    pawn.setRaised(locked);
                }
            });
            card.setShowListener(new Card.ShowCallback() {
                @Override
                public void onShow(boolean visible) {
                    if (visible) {
                        GamePlayScreen.this.cardLayer.addActor(pawn);
                    } else {
                        // Clearing earlier actions first means the fly-off starts from wherever
                        // the pawn is now. The pawn rises 1000 units over 0.5 s and then leaves
                        // cardLayer.
                        pawn.image.clearActions();
                        pawn.image.addAction(Actions.sequence(Actions.moveBy(0f, 1000f, 0.5f,
                                Interpolation.pow2In), Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                GamePlayScreen.this.cardLayer.removeActor(pawn);
                            }
                        })));
                    }
                }
            });
            pawn.setListener(new Pawn.Listener() {
                @Override
                public void onChange(boolean flipped, boolean faceDown) {
                    // There are three cases. An unselected card joining a non-empty selection is
                    // appended alone and locked. An unselected card on an empty selection replaces
                    // it with the beating group from the local hand, locking the group and
                    // unlocking the rest. A selected card is unlocked and removed. The play button
                    // is updated in every case.
                    if (!selectedCards.contains(card, false)) {
                        if (selectedCards.size != 0) {
                            selectedCards.add(card);
                            card.notifyLock(true);
                            GamePlayScreen.this.setActorVisible(GameUi.instance.board.playButton, GamePlayScreen.this.isSubmitEnabled());
                            return;
                        } else {
                            // first pick selects the whole group the card belongs to
                            Array<Card> group = GamePlayScreen.this.board.pickBeatingCards(GamePlayScreen.this.board.getFirstPlayer().cards, card);
                            Array<Card> remaining = new Array<Card>();
                            remaining.addAll(GamePlayScreen.this.board.getFirstPlayer().cards);
                            Game.removeCards(remaining, group);
                            for (Card groupedCard : group) {
                                groupedCard.notifyLock(true);
                            }
                            for (Card remainingCard : remaining) {
                                remainingCard.notifyLock(false);
                            }
                            selectedCards.clear();
                            selectedCards.addAll(group);
                        }
                    } else {
                        card.notifyLock(false);
                        selectedCards.removeValue(card, false);
                    }
                    GamePlayScreen.this.setActorVisible(GameUi.instance.board.playButton, GamePlayScreen.this.isSubmitEnabled());
                }
            });
        }
        board.deal();
    }

    void setActorVisible(Button actor, boolean visible) {
        actor.setVisible(visible);
    }

    /**
     * Uses the same checks as submitSelected, so the play button shows only when a submit would go
     * through.
     */
    boolean isSubmitEnabled() {
        if (selectedCards.size == 0) {
            return false;
        }
        if (Game.getHandType(selectedCards) == Game.HandType.KHONGXACDINH) {
            return false;
        }
        if (!board.canPlay(selectedCards)) {
            return false;
        }
        if (board.hostIndex != 0) {
            return false;
        }
        if (board.state != Game.State.PLAYING) {
            return false;
        }
        return !board.isWaiting();
    }

    /**
     * Hides every card, resets the points shown by the non-local players and deals the local row.
     * At 1.2 s it reindexes the local hand, and at 3.5 s it switches to PLAYING and advances. Both
     * timers return early if board.running has gone false, so a stopped game is not moved on by
     * stale tasks.
     */
    void startRound() {
        for (Card card : board.deck) {
            // Calling notifyShow(false) on a card lets its ShowCallback fly its pawn off and
            // remove it from cardLayer.
            card.notifyShow(false);
        }
        for (Player player : board.players) {
            if (player.seatIndex == 0) {
                continue;
            }
            player.firePoints(0);
        }
        seats[0].mainRow.animateDeal(0.6f);
        for (Pawn view : cardViews) {
            // Pawns are turned back upright around their centres over 0.2 s.
            view.image.setOrigin(Align.center);
            view.image.addAction(Actions.rotateTo(0f, 0.2f));
        }
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                if (!GamePlayScreen.this.board.running) {
                    return;
                }
                GamePlayScreen.this.board.players.get(0).reindex();
            }
        }, 1.2f);
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                if (!GamePlayScreen.this.board.running) {
                    return;
                }
                GamePlayScreen.this.board.state = Game.State.PLAYING;
                GamePlayScreen.this.advanceTurn();
            }
        }, 3.5f);
    }

    /**
     * Each call moves the local hand to the next ordering. A special hand stops the turn flow
     * here, and otherwise the first player plays and the host's turn starts.
     */
    void advanceTurn() {
        setActorVisible(GameUi.instance.board.arrangeButton, true);
        nextPhase();
        if (checkInstantWin()) {
            return;
        }
        board.players.first().playAll();
        startTurn();
    }

    public void nextPhase() {
        // Cycles 0, 1, 2, 0; from the reset value -1 the first call gives 0.
        phase = (phase + 1) % 3;
        applyPhase(phase);
        board.getFirstPlayer().refresh();
    }

    // cycles through the three ways of ordering the local player's hand
    void applyPhase(int phase) {
        if (phase == 0) {
            // The arrange methods return a new list, which replaces the player's cards; phase 2
            // sorts the existing list in place.
            board.getFirstPlayer().cards = board.arrangeCombosReversed(board.getFirstPlayer().cards);
        } else if (phase == 1) {
            board.getFirstPlayer().cards = board.arrangeCombos(board.getFirstPlayer().cards);
        } else if (phase == 2) {
            Game.sortAscending(board.getFirstPlayer().cards);
        }
    }

    /**
     * Picks the strongest special hand across all players, using isStronger to replace the current
     * best; returns false when no hand qualifies, so normal play continues.
     */
    boolean checkInstantWin() {
        Player winner = null;
        for (Player player : board.players) {
            if (Player.classifyHand(player.cards) == Player.HandType.NULL) {
                continue;
            }
            // The first qualifying player becomes the winner. A later one replaces it only when
            // isStronger returns true for the newcomer's hand against the current winner's.
            if (winner == null || Player.isStronger(Player.classifyHand(player.cards), Player.classifyHand(winner.cards))) {
                winner = player;
            }
        }
        if (winner == null) {
            return false;
        }
        winner.win();
        // Logs the winning hand type and each card's rank and suit to standard output.
        System.out.println("an trang" + Player.classifyHand(winner.cards).toString());
        logCards(winner.cards);
        return true;
    }

    void logCards(Array<Card> cards) {
        for (int index = 0; index < cards.size; index++) {
            System.out.println(cards.get(index).rank + " " + cards.get(index).suit.toString());
        }
    }

    /**
     * Works only during PLAYING. Three finished players end the game. Otherwise the next host
     * depends on how many players are still active in the current round.
     */
    void onSkipTurn() {
        if (board.state != Game.State.PLAYING) {
            return;
        }
        if (board.finishedPlayers.size == 3) {
            endGame();
        } else {
            if (board.activePlayers.size == 0) {
                hideLabelsLater(skipLabels, 0.5f);
                // With no active players left, the lead starts from the passedPlayers entry at
                // position finishedPlayers.size - 1 and steps forward to the next seat in
                // turnOrder. For example, with two finished players it starts from
                // passedPlayers[1]. The round is then rebuilt from turnOrder with an empty table.
                board.hostIndex = board.players.indexOf(board.passedPlayers.get(board.finishedPlayers.size - 1), false);
                // advance to the next seat that is still in the round
                do {
                    board.hostIndex = Game.normalizeSeat(board.hostIndex + 1);
                } while (!board.turnOrder.contains(board.getHostPlayer(), false));
                board.activePlayers.clear();
                board.activePlayers.addAll(board.turnOrder);
                board.tableCards.clear();
                leftPile.clearCards();
                startTurn();
            } else {
                if (board.activePlayers.size == 1) {
                    hideLabelsLater(skipLabels, 0.5f);
                    // With one active player left, that player leads a fresh round on an empty
                    // table.
                    board.hostIndex = board.players.indexOf(board.activePlayers.first(), false);
                    board.activePlayers.clear();
                    board.activePlayers.addAll(board.turnOrder);
                    board.tableCards.clear();
                    leftPile.clearCards();
                    startTurn();
                } else {
                    // Otherwise the lead steps seat by seat to the next player found in both
                    // activePlayers and turnOrder. The loop ends only if at least one player is in
                    // both lists.
                    do {
                        board.hostIndex = Game.normalizeSeat(board.hostIndex + 1);
                    }
                    while (!board.activePlayers.contains(board.getHostPlayer(), false) || !board.turnOrder.contains(board.getHostPlayer(), false));
                    startTurn();
                }
            }
        }
    }

    /**
     * The action number also selects the seat row through getRow. For action 0, the local row
     * rises and other rows snap into place. For action 1, seats 0 and 1 lay out to the right and
     * seats 2 and 3 to the left. Action 2 is ignored for seat 0; seats 2 and 3 go right and seat 1
     * goes left.
     */
    void applySeatAction(PlayerActor seat, int action) {
        CardRow row = seat.getRow(action);
        if (action == 0) {
            if (seat.playerIndex == 0) {
                row.layoutRaised(0.6f);
            } else {
                row.snapToPositions();
            }
        } else if (action == 1) {
            if (seat.playerIndex <= 1) {
                row.layoutRight(0.5f);
            } else {
                row.layoutLeft(0.5f);
            }
        } else if (action == 2) {
            if (seat.playerIndex == 0) {
                return;
            }
            if (seat.playerIndex >= 2) {
                row.layoutRight(0.5f);
            } else {
                row.layoutLeft(0.5f);
            }
        }
    }

    public void refreshHands() {
        for (Player player : board.players) {
            player.fireCount();
        }
    }

    /**
     * Id 0 always comes first, and the remaining ids are distinct random values from 1 to 12. With
     * NumberPlayer 4 the result is 0 followed by three different picks. The loop can finish only
     * when NumberPlayer is at most 13.
     */
    Array<Integer> generatePlayerIds() {
        Array<Integer> chosenIds = new Array<Integer>();
        int playerCount = SaveData.instance.prefs.getInteger("NumberPlayer");
        Random random = new Random();
        chosenIds.add(0);
        while (chosenIds.size < playerCount) {
            int candidateId = random.nextInt(12) + 1;
            if (!chosenIds.contains(candidateId, false)) {
                chosenIds.add(candidateId);
            }
        }
        return chosenIds;
    }

    /**
     * Returns the screen to a pre-game state: the phase, selection and tutorial flag are reset,
     * pawns and seat rows are cleared, all turn buttons are hidden, labels and piles are emptied,
     * and the arrow moves to the current host.
     */
    public void resetRound() {
        phase = -1;
        selectedCard = null;
        selectedCards.clear();
        Pawn.tutorialDone = false;
        for (Pawn pawn : cardViews) {
            pawn.reset();
        }
        for (PlayerActor seat : seats) {
            seat.clearAll();
        }
        setActorVisible(GameUi.instance.board.arrangeButton, false);
        setTurnButtons(false);
        setActionButtons(false);
        clearAllLabels();
        GameUi.instance.board.newGameButton.setVisible(false);
        positionArrow();
    }

    void clearAllLabels() {
        hideLabels(skipLabels);
        hideLabels(skipLabelsSeat);
        hideLabels(baoSamLabels);
        hideLabels(baoLabels);
        hideLabels(extraLabels);
        hideLabels(winLabels);
        hideLabels(denLangLabels);
        leftPile.clearCards();
        rightPile.clearCards();
    }

    void createCardViews() {
        for (int index = 0; index < cardViews.length; index++) {
            Pawn pawn = new Pawn();
            cardLayer.addActor(pawn);
            // Each pawn image is centred on the card layer's origin.
            pawn.image.setPosition(cardLayer.getX() - pawn.image.getWidth() / 2.0F, cardLayer.getY() - pawn.image.getHeight() / 2.0F);
            cardViews[index] = pawn;
        }
    }

    void showLabel(Array<Actor> labels, Actor label) {
        labels.add(label);
        addActor(label);
    }

    public void hideLabels(Array<Actor> labels) {
        for (Actor label : labels) {
            removeActor(label);
        }
        labels.clear();
    }

    /**
     * The labels are hidden when the timer fires, so any label added to the array after scheduling
     * is removed as well.
     */
    public void hideLabelsLater(final Array<Actor> labels, float delay) {
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                GamePlayScreen.this.hideLabels(labels);
            }
        }, delay);
    }

    void onInitHook() {

    }

    /**
     * Re-centres the background on the group origin and places all four seats again.
     */
    public void layoutBackground() {
        background.setSize(SamlocGame.width, SamlocGame.height);
        background.setPosition(0.0F, 0.0F, Align.center);
        for (int index = 0; index < 4; index++) {
            arrangeSeat(seats[index]);
        }
    }

    /**
     * Shows the arrow on the host, then finishes the turn display after 0.5 s for the local seat
     * or 1.5 s for others. The host index is captured at scheduling time, and the timer acts only
     * if the turn has not moved.
     */
    public void startTurn() {
        if (board.state != Game.State.PLAYING) {
            return;
        }
        positionArrow();
        float delay = board.hostIndex == 0 ? 0.5f : 1.5f;
        final int host = board.hostIndex;
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                // A turn that has already passed on leaves the next seat to its own timer.
                if (GamePlayScreen.this.board.hostIndex == host) GamePlayScreen.this.finishTurnDisplay();
            }
        }, delay);
        if(!board.isWaiting())
        {
            GameUi.instance.board.declareButton.setVisible(false);
        }
        // On the local turn the two declare buttons show while waiting, and otherwise the play and
        // pass buttons.
        if (board.hostIndex == 0) {
            // isWaiting picks between the declare pair and the play/pass pair for the local
            // player.
            if (board.isWaiting()) {
                GamePlayScreen.this.setTurnButtons(true);
            } else {
                GamePlayScreen.this.setActionButtons(true);
            }
        }
    }

    void positionArrow() {
        // Uses the main row of the host player's seat as the arrow's centre.
        Vector2 position = new Vector2(seats[board.getHostPlayer().seatIndex].mainRow.getX(), seats[board.getHostPlayer().seatIndex].mainRow.getY());
        arrowImage.setPosition(position.x, position.y, Align.center);
    }

    void finishTurnDisplay() {
        // Seat skip labels stay up while the board is waiting, and these labels stay up while
        // there is a current player.
        if (!board.isWaiting()) {
            hideLabels(skipLabelsSeat);
        }
        if (!board.hasCurrentPlayer()) {
            hideLabels(baoSamLabels);
        }
        Player hostPlayer = board.getHostPlayer();
        // Only non-local hosts play automatically; the local player acts through the buttons.
        if (hostPlayer.seatIndex != 0) {
            hostPlayer.autoPlay();
        }

    }

    void setTurnButtons(boolean visible) {
        GameUi.instance.board.declareButton.setVisible(visible);
        GameUi.instance.board.cancelDeclareButton.setVisible(visible);
    }

    /**
     * The pass button is hidden whenever the table holds no cards. When the buttons are shown, the
     * play button also needs a valid selection from isSubmitEnabled.
     */
    void setActionButtons(boolean visible) {
        GameUi.instance.board.passButton.setVisible(visible);
        GameUi.instance.board.playButton.setVisible(visible);
        if(board!=null)
        {
            if(board.tableCards.size==0)
            {
                GameUi.instance.board.passButton.setVisible(false);
            }
        }
        if(visible)
        {
            setActorVisible(GameUi.instance.board.playButton, isSubmitEnabled());
        }
    }

    /**
     * Every guard must pass before the selection is played: a non-empty selection, a known hand
     * type, a legal play, the local host and the PLAYING state. The left pile is emptied first,
     * and the selection and buttons are cleared afterwards.
     */
    public void submitSelected() {
        if (selectedCards.size == 0) {
            return;
        }
        if (Game.getHandType(selectedCards) == Game.HandType.KHONGXACDINH) {
            return;
        }
        if (!board.canPlay(selectedCards)) {
            return;
        }
        if (board.hostIndex != 0) {
            return;
        }
        if (board.state != Game.State.PLAYING) {
            return;
        }
        leftPile.clearCards();
        board.getFirstPlayer().playCards(selectedCards);
        selectedCards.clear();
        setActionButtons(false);
    }

    /**
     * The local player can skip only on their own turn during PLAYING; the action buttons are then
     * hidden.
     */
    public void passTurn() {
        if (board.hostIndex != 0) {
            return;
        }
        if (board.state != Game.State.PLAYING) {
            return;
        }
        board.getFirstPlayer().skipTurn();
        setActionButtons(false);
    }

    /**
     * Sets the local player active and hides both declare buttons; cancelDeclare sets it inactive
     * instead.
     */
    public void declare() {
        board.getFirstPlayer().setActive(true);
        setTurnButtons(false);
    }

    public void cancelDeclare() {
        board.getFirstPlayer().setActive(false);
        setTurnButtons(false);
    }

    /**
     * Hides the turn labels but keeps winLabels, extraLabels and denLangLabels, so the result
     * icons stay visible. Every hand is revealed with notifyHover(true), the side rows are laid
     * out, scores are settled and the state becomes OVER. After 1.5 s the fullscreen ad and the
     * new-game button appear.
     */
    public void endGame() {
        hideLabels(skipLabels);
        hideLabels(skipLabelsSeat);
        hideLabels(baoSamLabels);
        hideLabels(baoLabels);
        for (PlayerActor seat : seats) {
            seat.scoreLabel.setText("");
        }
        for (Player player : board.players) {
            for (Card card : player.cards) {
                card.notifyHover(true);
            }
        }
        seats[2].mainRow.layoutRaised(0.5f);
        seats[1].mainRow.layoutVertical(0.6f);
        seats[3].mainRow.layoutVertical(0.6f);
        settleScores();
        board.state = Game.State.OVER;
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                SamlocGame.platform.showFullscreenAd();
                GameUi.instance.board.newGameButton.setVisible(true);
            }
        }, 1.5f);
        SaveData.instance.prefs.flush();
    }

    // players outside the winners list pay, the winners share the total
    void settleScores() {
        int totalPoints = 0;
        for (int index = 0; index < board.players.size; index++) {
            Player player=board.players.get(index);
            if(!board.passedPlayers.contains(player, false)){
                // Each player outside passedPlayers loses computeScore times playerCount. With a
                // score of 5 and 4 players, that is -20.
                int playerScore =  player.computeScore() *board.playerCount* -1;
                player.addScore(playerScore);
                player.fireCount2(0);
                totalPoints = totalPoints+playerScore;
            }
        }
        int totalGain = totalPoints * -1;
        // The losses are negated and split with integer division. Losses of -20 and -12 give 32,
        // so two winners get 16 each. With 3 winners each gets 10, and the remaining 2 points are
        // dropped.
        int pointsPerWinner = totalGain /board.passedPlayers.size;
        for (int index = 0; index < board.players.size; index++) {
            Player player=board.players.get(index);
            if(board.passedPlayers.contains(player, false)){
                player.addScore(pointsPerWinner);
                player.fireCount2(1);
            }
        }
        // Saves the seat index of the first entry in passedPlayers under "Host".
        SaveData.instance.prefs.putInteger("Host", board.passedPlayers.get(0).seatIndex);
        SaveData.instance.prefs.flush();


    }
}
