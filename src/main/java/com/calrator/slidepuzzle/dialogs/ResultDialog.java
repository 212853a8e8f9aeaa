package com.calrator.slidepuzzle.dialogs;

import c.a.a.v.a.f_2;
import c.a.a.v.a.k.e_2;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.calrator.slidepuzzle.GameSettings;
import com.calrator.slidepuzzle.SlidePuzzleGame;
import com.calrator.slidepuzzle.SoundEffect;
import com.calrator.slidepuzzle.SoundManager;

import java.util.List;

/**
 * Shown after a puzzle is completed, with a praise title, a summary, REPLAY and RATE.
 */
public final class ResultDialog extends BaseDialog {

    private final TextButton rateButton;
    private final Label title;
    private final List<String> messages;
    private final Label detailLabel;
    private final Label hintLabel;
    private final TextButton replayButton;

    public ResultDialog(SlidePuzzleGame game) {
        super(game);
        title = new Label("", game.getAssets().getSkin());
        messages = g.i.g_2.a(new String[]{"AWESOME", "WELL DONE", "FANTASTIC", "COOL", "GREAT", "TREMENDOUS", "IMPRESSIVE", "SUPERB", "UNBELIEVABLE"});
        d().defaults().g(20.0f);
        // The title word is set only here, so every later show keeps the same word.
        title.a(messages.get(MathUtils.c(messages.size() - 1)));
        title.b(true);
        title.setAlignment(1);
        Cell cell;
        cell = d().add(title);
        cell.b(2);
        // Width 480 - 30 = 450.
        cell.j(480f - getMargin());
        cell.a(1);
        cell.g();
        c().defaults().c(15.0f);
        detailLabel = new Label(getCompletionText(), game.getAssets().getSkin(), "small");
        detailLabel.b(true);
        detailLabel.setAlignment(1);
        cell = d().add(detailLabel);
        cell.j(480f - getMargin());
        cell.g();
        hintLabel = new Label("Play again to decrease time and move.", game.getAssets().getSkin(), "small");
        hintLabel.setAlignment(1);
        hintLabel.b(true);
        cell = d().add(hintLabel);
        cell.j(480f - getMargin());
        cell.g();
        replayButton = new TextButton("REPLAY", game.getAssets().getSkin());
        Cell replayCell;
        Cell rateCell;
        replayCell = c().add(replayButton);
        replayCell.j(175f);
        replayCell.a(getButtonHeight());
        replayButton.addListener(new e_2() {
            @Override
            public void clicked(f_2 event, float x, float y) {
                SoundManager.playSound(game.getSoundManager(), SoundEffect.CLICK, false, 2, null);
                // The game screen is started before the dialog is hidden.
                game.runAddScreen(game.getGameScreen());
                hide();
                super.clicked(event, x, y);
            }
        });

        rateButton = new TextButton("RATE", game.getAssets().getSkin());
        rateCell = c().add(rateButton);
        rateCell.j(175f);
        rateCell.a(getButtonHeight());
        rateCell.g();
        rateButton.addListener(new e_2() {
            @Override
            public void clicked(f_2 event, float x, float y) {
                SoundManager.playSound(game.getSoundManager(), SoundEffect.CLICK, false, 2, null);
                game.rateApp();
                super.clicked(event, x, y);
            }
        });
        // Alpha starts at 0, so the dialog stays invisible until shown.
        getColor().d = 0.0f;
        pack();
    }

    /**
     * Reads the grid size, elapsed time and move count at call time. For a 4 grid and 25 moves it
     * gives "Completed 4X4 puzzle in … with the help of 25 moves.".
     */
    private final String getCompletionText() {
        return "Completed " + GameSettings.Companion.getGrid().getSize() + "X" + GameSettings.Companion.getGrid().getSize() + " puzzle in " + getGame().getGameScreen().getElapsedTime() + " with the help of " +
                getGame().getGameScreen().getMoveCounter().getCount() + " moves.";
    }

    public final void applyTheme() {
        getBackgroundPatch().a(getGame().getAssets().getTheme().getBackgroundColor());
        title.setColor(getGame().getAssets().getTheme().getTextColor());
        detailLabel.setColor(getGame().getAssets().getTheme().getTextColor());
        hintLabel.setColor(getGame().getAssets().getTheme().getTextColor());
        rateButton.setColor(getGame().getAssets().getTheme().getButtonColor());
        rateButton.e().setColor(getGame().getAssets().getTheme().getTextColor());
        replayButton.setColor(getGame().getAssets().getTheme().getButtonColor());
        replayButton.e().setColor(getGame().getAssets().getTheme().getTextColor());
    }

    @Override
    public Dialog show(c.a.a.v.a.h stage) {
        // The text is rebuilt on every show, since the value from construction belongs to an
        // earlier game.
        detailLabel.a(getCompletionText());
        super.show(stage);
        return this;
    }

}
