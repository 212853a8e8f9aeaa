package com.calrator.slidepuzzle.dialogs;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.calrator.slidepuzzle.GameSettings;
import com.calrator.slidepuzzle.SlidePuzzleGame;

/**
 * Explains the goal for the current tile style, with a single GOT IT button.
 */
public final class ToDoDialog extends BaseDialog {
    private final Label messageLabel;
    private final TextButton okButton;

    public ToDoDialog(SlidePuzzleGame game) {
        super(game);
        a(false);
        a().setAlignment(1);
        c().defaults().c(15.0f);
        d().defaults().g(20.0f);
        // The message is built only here, so later changes to grid size or tile style are not
        // reflected.
        messageLabel = new Label(buildMessage(), getSkin(), "small");
        messageLabel.b(true);
        messageLabel.setColor(Color.i);
        messageLabel.setAlignment(1);
        Cell cell;
        cell = d().add(messageLabel);
        cell.j(480f - getMargin());
        cell.g();
        okButton = new TextButton("GOT IT", getSkin());
        Cell addedCell;
        addedCell = c().add(okButton);
        addedCell.j(220f);
        addedCell.a(getButtonHeight());
        a(okButton, true);
        // key code 66 (Enter) also closes the dialog
        a(66, true);
        getColor().d = 0.0f;
        pack();
    }

    private final String buildMessage() {
        int gridSize = GameSettings.Companion.getGrid().getSize();
        StringBuilder sb = new StringBuilder();
        switch (GameSettings.Companion.getTileStyle()) {
            case NUMBERS:
                sb.append("ARRANGE ALL NUMBERS IN INCREASING ORDER FROM TOP TO BOTTOM IN GRID.");
                break;
            case LETTERS:
                sb.append("ARRANGE ALL LETTER FROM A TO ");
                // The last letter is at index n*n - 2. A 4 grid gives index 14, 'O'. The index
                // must stay below 26, which holds up to a 5 grid (index 23).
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
                // Any tile style not listed above throws.
                throw new g.c_2();
        }
        String sb2 = sb.toString();
        return sb2;
    }

    public final void applyTheme() {
        messageLabel.setColor(getGame().getAssets().getTheme().getTextColor());
        okButton.e().setColor(getGame().getAssets().getTheme().getTextColor());
        okButton.setColor(getGame().getAssets().getTheme().getButtonColor());
    }

}
