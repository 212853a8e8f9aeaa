/*
 * Rules dialog: a single message chosen by puzzle type, and a GOT IT button whose result is true.
 * Enter gives the same result. The message is built once at construction from the current board
 * size and puzzle type, and applyTheme recolors the text and button.
 */
package com.calrator.slidepuzzle.dialogs;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;
import com.calrator.slidepuzzle.GameSettings;
import com.calrator.slidepuzzle.SlidePuzzleGame;

public final class ToDoDialog extends BaseDialog {
    private final Label messageLabel;
    private final TextButton okButton;

    public ToDoDialog(SlidePuzzleGame game) {
        super(game);
        // The dialog cannot be dragged.
        setMovable(false);
        getTitleLabel().setAlignment(Align.center);
        getButtonTable().defaults().pad(15.0f);
        getContentTable().defaults().padTop(20.0f);
        messageLabel = new Label(buildMessage(), getSkin(), "small");
        messageLabel.setWrap(true);
        // Black until applyTheme applies the theme's fore color.
        messageLabel.setColor(Color.BLACK);
        messageLabel.setAlignment(Align.center);
        Cell cell = getContentTable().add(messageLabel);
        cell.width(480f - getMargin());
        cell.row();
        okButton = new TextButton("GOT IT", getSkin());
        Cell addedCell = getButtonTable().add(okButton);
        addedCell.width(220f);
        addedCell.height(getButtonHeight());
        // The button's result is true. BaseDialog defaults to cancelable, so the dialog closes.
        setObject(okButton, true);
        // Enter also closes the dialog
        key(Keys.ENTER, true);
        getColor().a = 0.0f;
        pack();
    }

    private final String buildMessage() {
        int gridSize = GameSettings.Companion.getBoardSize().getSize();
        StringBuilder sb = new StringBuilder();
        switch (GameSettings.Companion.getPuzzleType()) {
            case NUMBERS:
                sb.append("ARRANGE ALL NUMBERS IN INCREASING ORDER FROM TOP TO BOTTOM IN GRID.");
                break;
            case LETTERS:
                sb.append("ARRANGE ALL LETTER FROM A TO ");
                // The last tile's letter is at index size*size - 2: a 3x3 board gives index 7, 'H'
                // (A to H for 8 tiles). Size 5 gives index 23, 'X'; size 6 gives index 34, past
                // the 26 letters, and charAt throws.
                sb.append("ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt((gridSize * gridSize) - 2));
                sb.append(" IN INCREASING ORDER FROM TOP TO BOTTOM IN GRID.");
                break;
            case ROMAN_NUM:
                sb.append("ARRANGE ALL ROMAN NUMBER IN INCREASING ORDER FROM TOP TO BOTTOM IN GRID.");
                break;
            case IMAGE:
                sb.append("ARRANGE IMAGE PIECES TO FORM A COMPLETE IMAGE, SHOWN IN TOP CORNER.");
                break;
            default:
                // Any puzzle type not listed above throws here.
                throw new kotlin.NoWhenBranchMatchedException();
        }
        return sb.toString();
    }

    public final void applyTheme() {
        messageLabel.setColor(getGame().getAssets().getCurrentTheme().getForeColor());
        okButton.getLabel().setColor(getGame().getAssets().getCurrentTheme().getForeColor());
        okButton.setColor(getGame().getAssets().getCurrentTheme().getButtonColor());
    }

}
