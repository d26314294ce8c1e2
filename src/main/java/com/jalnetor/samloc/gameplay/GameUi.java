/*
 * Root scene2d group for the game's menus and dialogs. The constructor creates the screens and
 * dialogs, adds the overlay, shows the start menu and loads the saved sound setting.
 * SaveData.instance and Theme.instance must therefore exist first. Most public methods forward
 * player actions to GamePlayScreen.instance. Each frame, act polls the back key and routes it to
 * onBackPressed. The sound flag is stored in preferences under "IsSound" and mirrored in
 * Theme.instance.soundOn.
 */
package com.jalnetor.samloc.gameplay;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Input;
import com.jalnetor.samloc.data.SaveData;
import com.jalnetor.samloc.screens.ExitConfirmDialog;
import com.jalnetor.samloc.screens.ExitGameDialog;
import com.jalnetor.samloc.screens.GameMenuDialog;
import com.jalnetor.samloc.screens.MainMenuScreen;
import com.jalnetor.samloc.screens.StartScreen;
import com.jalnetor.samloc.assets.Assets;
import com.jalnetor.samloc.theme.Theme;
import com.jalnetor.samloc.ui.ActionHelper;

public class GameUi extends Group
{
    public StartScreen menu;
    public MainMenuScreen overlay;
    public GameMenuDialog board;

    public ExitGameDialog exitDialog;
    public ExitConfirmDialog pauseDialog;

    public static GameUi instance;

    public GameUi()
    {
        instance = this;

        // Khoi tao
        createDialogs();

        // Them khung
        addActors();

        // Must run after createDialogs because it reads board.soundButton.
        refreshSoundButton();
    }

    private void createDialogs()
    {
        overlay = new MainMenuScreen();
        board = new GameMenuDialog();
        menu = new StartScreen();

        pauseDialog = new ExitConfirmDialog();
        exitDialog = new ExitGameDialog();

    }

    /**
     * Only the overlay is added to this stage here; the start menu is shown through ActionHelper
     * without animation.
     */
    private void addActors()
    {
        addActor(overlay);

        ActionHelper.showInstant(menu);
    }

    /**
     * Flushing writes the flag to storage. The refresh then re-reads the saved value, so Theme and
     * the button icon both match what was stored.
     */
    public void toggleSound()
    {
        Preferences pref = SaveData.instance.prefs;
        Theme.instance.soundOn = ! Theme.instance.soundOn;
        pref.putBoolean("IsSound", Theme.instance.soundOn);
        pref.flush();

        refreshSoundButton ();
    }

    void refreshSoundButton()
    {
        Preferences pref = SaveData.instance.prefs;
        // getBoolean without a default returns false when the key is missing, so sound starts off
        // until it is first toggled.
        Theme.instance.soundOn = pref.getBoolean("IsSound");

        setSoundButtonIcon (board.soundButton, Theme.instance.soundOn);
    }

    /**
     * Checks pause, exit, board and then menu, and handles only the first one showing, so one
     * press acts on one dialog. It does nothing if none is showing.
     */
    public void onBackPressed()
    {
        if (pauseDialog.isShowing())
        {
            pauseDialog.dismiss();
            return;
        }

        if(exitDialog.isShowing())
        {
            exitDialog.closeToMenu();
            return;
        }

        if(board.isShowing())
        {
            board.openMenu();
            return;
        }

        if(menu.isShowing())
        {
            menu.startGame();
            return;
        }
    }

    public void newGame()
    {
        // Bắt đầu lại game
        restartLevel ();
    }

    /**
     * Clears the overlay and start menu before showing the board, then reactivates the play screen
     * with false.
     */
    public void restartLevel()
    {
        MainMenuScreen.hideOverlay();
        ActionHelper.hideInstant(instance.menu);
        ActionHelper.showInstant(instance.board);
        GamePlayScreen.instance.onActivated(false);
    }

    public void setSoundButtonIcon(Button actor, boolean value)
    {
        if(value)
        {
            ActionHelper.setBackgroundTexture(actor, Assets.getTexture("UI/btnSoundOn.png"));
        }
        else
        {
            ActionHelper.setBackgroundTexture(actor, Assets.getTexture("UI/btnSoundOff.png"));
        }
    }

    public void submitSelected()
    {
        GamePlayScreen.instance.submitSelected();
    }

    /**
     * Forwards to nextPhase on the play screen.
     */
    public void arrangeHand()
    {
        GamePlayScreen.instance.nextPhase();
    }

    public void passTurn()
    {
        GamePlayScreen.instance.passTurn();
    }

    public void declare()
    {
        GamePlayScreen.instance.declare();
    }

    @Override
    public void act(float delta)
    {
        // isKeyJustPressed is true only on the frame the key goes down, so holding back triggers
        // one call.
        if(Gdx.input.isKeyJustPressed(Input.Keys.BACK))
        {
            instance.onBackPressed();
        }

        // Children still act after the key check, so their actions keep running.
        super.act(delta);
    }

    public void cancelDeclare()
    {
        GamePlayScreen.instance.cancelDeclare();
    }

    /**
     * Asks the menu, board and overlay to redo their layout.
     */
    public void resetAll()
    {
        menu.layoutStage();
        board.layoutButtons();
        overlay.layoutOverlay();
    }
}
