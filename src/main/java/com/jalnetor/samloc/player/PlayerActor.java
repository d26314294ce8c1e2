/*
 * Groups one player's card rows, score label and turn badge. Player 0's main row is at full scale
 * and every other player's is at 0.45. The three extra rows at 0.45 have 2, 3 and 4 slots. Row
 * type 0 is the main row and types 1 to 3 are the extras. The order in addChildren sets the draw
 * order: extras, main row, score label, then the badge on top.
 */
package com.jalnetor.samloc.player;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.jalnetor.samloc.SamlocGame;
import com.jalnetor.samloc.assets.Assets;
import com.jalnetor.samloc.ui.ActionHelper;

public class PlayerActor extends Group {
    public String playerName;
    public int playerIndex;
    public CardRow mainRow;
    public Label scoreLabel;
    public CardRow[] rows;
    public TurnBadge turnBadge;

    public PlayerActor(int playerIndex) {
        this.playerIndex = playerIndex;
        playerName = "Player" + playerIndex;

        float ratio = 0.45f;
        if(this.playerIndex != 0) {
            mainRow = new CardRow(ratio, 5);
        } else {
            mainRow = new CardRow(1f, 5);
        }

        rows = new CardRow[3];

        for( int index = 0; index < 3; index++) {
            CardRow row = new CardRow( ratio, index + 2 );
            rows[index] = row;
        }
        scoreLabel = ActionHelper.createLabel("0",Assets.getFont("Fonts/Saira_ExtraBold.fnt"));
        scoreLabel.setAlignment(Align.center);
        createBadge();
        addChildren();
    }

    public CardRow getRow( int rowType) {
        // Type 0 is the main row; types 1 to 3 are the extra rows.
        if(rowType == 0) {
            return mainRow;
        }

        // Any type from 4 up, or any negative type, indexes outside the three-element array and
        // throws.
        return rows[rowType - 1];
    }

    public void clearRowAt( int rowType) {

        // Types 0 to 2 clear one row; any higher type clears every extra row.
        if(rowType <= 2) {
            // Type 3 is not cleared alone: it falls to the else branch, which clears all three
            // extra rows.
            CardRow row = getRow( rowType );
            row.clearCards();

        }else {
            for (CardRow row : rows) {
                row.clearCards();
            }
        }
    }

    void createBadge() {
        turnBadge = new TurnBadge("ToiLaAi", 0, playerIndex);
    }

    void addChildren() {
        for( int index = 0; index < rows.length; index++ )
            addActor( rows[index] );
        addActor(mainRow);
        addActor(scoreLabel);

        addActor(turnBadge);
    }

    /**
     * Positions are relative to this group's origin, and each seat gets its own screen edge. An
     * index outside 0 to 3 leaves the badge where it is.
     */
    public void positionBadge() {
        switch (playerIndex) {
            case 0:
                turnBadge.setPosition(-550, -SamlocGame.height/2 + 10);
                break;
            case 1:
                turnBadge.setPosition(SamlocGame.width / 2 - 70, -70);
                break;
            case 2:
                turnBadge.setPosition(-400, SamlocGame.height/2 - 170);
                break;
            case 3:
                turnBadge.setPosition(-SamlocGame.width / 2 + 70, -70 );
                break;
        }
    }

    public void clearAll() {
        turnBadge.hideBadge();
        mainRow.clearCards();
        for (CardRow row: rows)
            row.clearCards();
        scoreLabel.setText("");
    }

    /**
     * Re-anchors each row's holder to the row's parent, so the rows must be positioned before this
     * runs.
     */
    public void syncRows() {
        mainRow.syncHolder();
        for (int index = 0; index < 3; index++)
            rows[index].syncHolder();

    }

    public void positionScore() {
        // Puts the label 40 units below and 5 units left of the main row's anchor.
        scoreLabel.setPosition(mainRow.getX() - 5,mainRow.getY() - 40);
    }
}
