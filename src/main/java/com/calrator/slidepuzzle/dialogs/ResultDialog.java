/*
 * Completion dialog with a praise title, a summary of board size, elapsed time and move count, a
 * fixed hint, and REPLAY and RATE buttons. The summary is rebuilt on each show, because the dialog
 * is built once and the game state changes between wins. applyTheme recolors the background,
 * labels and buttons.
 */
package com.calrator.slidepuzzle.dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;
import com.calrator.slidepuzzle.GameSettings;
import com.calrator.slidepuzzle.SlidePuzzleGame;
import com.calrator.slidepuzzle.SoundEffect;

import java.util.Arrays;
import java.util.List;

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
        messages = Arrays.asList("AWESOME", "WELL DONE", "FANTASTIC", "COOL", "GREAT", "TREMENDOUS", "IMPRESSIVE", "SUPERB", "UNBELIEVABLE");
        // Every content row gets 20 pixels of top padding.
        getContentTable().defaults().padTop(20.0f);
        // MathUtils.random(n) includes n, so random(8) picks any of the 9 entries. The title is
        // chosen once per instance, not on each show.
        title.setText(messages.get(MathUtils.random(messages.size() - 1)));
        title.setWrap(true);
        title.setAlignment(Align.center);
        Cell cell = getContentTable().add(title);
        cell.colspan(2);
        // 480 - 30 = 450 wide; the summary and hint below use the same width.
        cell.width(480f - getMargin());
        cell.align(Align.center);
        cell.row();
        getButtonTable().defaults().pad(15.0f);
        // The text built here reflects the game screen at construction; show replaces it.
        detailLabel = new Label(getCompletionText(), game.getAssets().getSkin(), "small");
        detailLabel.setWrap(true);
        detailLabel.setAlignment(Align.center);
        cell = getContentTable().add(detailLabel);
        cell.width(480f - getMargin());
        cell.row();
        hintLabel = new Label("Play again to decrease time and move.", game.getAssets().getSkin(), "small");
        hintLabel.setAlignment(Align.center);
        hintLabel.setWrap(true);
        cell = getContentTable().add(hintLabel);
        cell.width(480f - getMargin());
        cell.row();
        replayButton = new TextButton("REPLAY", game.getAssets().getSkin());
        Cell replayCell = getButtonTable().add(replayButton);
        replayCell.width(175f);
        replayCell.height(getButtonHeight());
        replayButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.getSoundManager().playSound(SoundEffect.CLICK);
                // Starts a new game screen first, then hides this dialog.
                game.runAddScreen(game.getGameScreen());
                hide();
                super.clicked(event, x, y);
            }
        });

        rateButton = new TextButton("RATE", game.getAssets().getSkin());
        Cell rateCell = getButtonTable().add(rateButton);
        rateCell.width(175f);
        rateCell.height(getButtonHeight());
        // Ends the button row after REPLAY and RATE.
        rateCell.row();
        rateButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.getSoundManager().playSound(SoundEffect.CLICK);
                game.rateApp();
                super.clicked(event, x, y);
            }
        });
        // Transparent until shown; pack() sizes the dialog to its initial content.
        getColor().a = 0.0f;
        pack();
    }

    private final String getCompletionText() {
        // Example: a 4x4 board solved in 25 moves gives "Completed 4X4 puzzle in <time> with the
        // help of 25 moves.", with the time from formatElapsedTime.
        return "Completed " + GameSettings.Companion.getBoardSize().getSize() + "X" + GameSettings.Companion.getBoardSize().getSize() + " puzzle in " + getGame().getGameScreen().formatElapsedTime() + " with the help of " +
                getGame().getGameScreen().getMoveLabel().getCount() + " moves.";
    }

    public final void applyTheme() {
        getBackgroundPatch().setColor(getGame().getAssets().getCurrentTheme().getBackground());
        title.setColor(getGame().getAssets().getCurrentTheme().getForeColor());
        detailLabel.setColor(getGame().getAssets().getCurrentTheme().getForeColor());
        hintLabel.setColor(getGame().getAssets().getCurrentTheme().getForeColor());
        rateButton.setColor(getGame().getAssets().getCurrentTheme().getButtonColor());
        rateButton.getLabel().setColor(getGame().getAssets().getCurrentTheme().getForeColor());
        replayButton.setColor(getGame().getAssets().getCurrentTheme().getButtonColor());
        replayButton.getLabel().setColor(getGame().getAssets().getCurrentTheme().getForeColor());
    }

    @Override
    public Dialog show(com.badlogic.gdx.scenes.scene2d.Stage stage) {
        // Refreshed before super.show, so the summary is current when the dialog appears. Returns
        // this dialog.
        detailLabel.setText(getCompletionText());
        super.show(stage);
        return this;
    }

}
