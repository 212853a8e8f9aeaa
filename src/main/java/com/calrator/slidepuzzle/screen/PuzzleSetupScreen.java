/*
 * Builds the pre-game screen where the player steps through puzzle type, board size and tile
 * material with paired arrow buttons. Each step writes an index straight into the game preferences
 * and refreshes the matching label. The preferences hold ordinals into TileStyle, BoardSize and
 * TileMaterial, and the play button copies them into GameSettings before opening either the image
 * dialog or the game screen. Widgets and listeners are built once in the constructor, show
 * recreates the image dialog and recolours every collected button and label with the current
 * theme, and resize rebuilds the outer layout.
 */
package com.calrator.slidepuzzle.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.calrator.slidepuzzle.GameSettings;
import com.calrator.slidepuzzle.SlidePuzzleGame;
import com.calrator.slidepuzzle.SoundEffect;
import com.calrator.slidepuzzle.dialogs.ImageSelectDialog;
import com.calrator.slidepuzzle.settings.BoardSize;
import com.calrator.slidepuzzle.settings.TileMaterial;
import com.calrator.slidepuzzle.settings.TileStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * This screen has the puzzle type, size and theme options for the player to choose from before the game starts.
 */

public final class PuzzleSetupScreen extends BaseScreen {

    /**
     * Creates every widget and listener but fills only the rows inside the three option tables;
     * the outer layout is put together in resize and the colours are refreshed in show.
     */
    public PuzzleSetupScreen(final SlidePuzzleGame game, final boolean withBackButton) {
        super(game, withBackButton);
        // The play button is kept out of the buttons list, so it gets its theme colours only when
        // show runs, not here.
        playButton = new TextButton("PLAY", game.getAssets().getSkin());
        playButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                /*
                Retrieve the preferences and store them in the global game settings.
                 */
                GameSettings.Companion.setBoardSize(BoardSize.values()[game.getPrefs().getBoardSize()]);
                // Each preference is an ordinal, turned back into its enum constant by indexing
                // values(); a stored index outside the enum's range throws
                // ArrayIndexOutOfBoundsException.
                GameSettings.Companion.setBoardTheme(TileMaterial.values()[game.getPrefs().getBoardTheme()]);
                GameSettings.Companion.setPuzzleType(TileStyle.values()[game.getPrefs().getPuzzleType()]);

                /*
                If player selects the image puzzle type, we display an image selection dialog.
                If it is a normal number based puzzle, we do not display such a dialog.
                 */
                if (GameSettings.Companion.getPuzzleType() == TileStyle.IMAGE) imageSelection.show(getStage());
                else game.runAddScreen(game.getGameScreen());

                game.getSoundManager().playSound(SoundEffect.CLICK);

                super.clicked(event, x, y);
            }
        });

        // Each option table is a three-column grid: a title spanning all three columns on its own
        // row, then a previous button, a value label and a next button.
        puzzleTypeTable.defaults().pad(10f);

        Label titleLabel = new Label("SELECT PUZZLE TYPE :", game.getAssets().getSkin());
        labels.add(titleLabel);
        Cell titleCell = puzzleTypeTable.add(titleLabel);
        titleCell.colspan(3);
        titleCell.row();

        // Value labels start from the saved preferences, so the screen reopens on the last
        // choices; the type and theme text comes from the enum constant's string form, and the
        // size text comes from its getLabel.
        final Label puzzleTypeLabel = new Label(String.valueOf(TileStyle.values()[game.getPrefs().getPuzzleType()]), game.getAssets().getSkin());
        puzzleTypeLabel.setAlignment(Align.center);
        labels.add(puzzleTypeLabel);

        // Created before the type buttons because their listeners must also rewrite the size label
        // when they lower the board size.
        final Label boardSizeLabel = new Label(BoardSize.values()[game.getPrefs().getBoardSize()].getLabel(), game.getAssets().getSkin());
        boardSizeLabel.setAlignment(Align.center);
        labels.add(boardSizeLabel);

        TextButton typePrevButton = new TextButton("<", game.getAssets().getSkin(), "level_lock");
        typePrevButton.setColor(game.getAssets().getCurrentTheme().getButtonColor());
        typePrevButton.getLabel().setColor(game.getAssets().getCurrentTheme().getForeColor());
        buttons.add(typePrevButton);
        typePrevButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Steps back one style and wraps from index 0 to the last TileStyle, so with three
                // styles 0 becomes 2.
                if (game.getPrefs().getPuzzleType() > 0) game.getPrefs().setPuzzleType(game.getPrefs().getPuzzleType() - 1);
                else game.getPrefs().setPuzzleType(TileStyle.values().length - 1);

                puzzleTypeLabel.setText(String.valueOf(TileStyle.values()[game.getPrefs().getPuzzleType()]));

                TileStyle puzzleType = TileStyle.values()[game.getPrefs().getPuzzleType()];

                // Each style caps the board size at the ordinal of its own getBoardSize. A saved
                // size above that cap is lowered to the cap and the size label is refreshed, so a
                // size of 4 under a cap of 2 becomes 2. A size at or below the cap is kept.
                if (game.getPrefs().getBoardSize() > puzzleType.getBoardSize().ordinal()) {
                    game.getPrefs().setBoardSize(puzzleType.getBoardSize().ordinal());
                    boardSizeLabel.setText(BoardSize.values()[game.getPrefs().getBoardSize()].getLabel());
                }

                game.getSoundManager().playSound(SoundEffect.CLICK);

                super.clicked(event, x, y);
            }
        });
        Cell typePrevCell = puzzleTypeTable.add(typePrevButton);
        typePrevCell.width(75f);
        typePrevCell.height(75f);
        puzzleTypeTable.add(puzzleTypeLabel).width(175f);

        TextButton typeNextButton = new TextButton(">", game.getAssets().getSkin(), "level_lock");
        typeNextButton.setColor(game.getAssets().getCurrentTheme().getButtonColor());
        typeNextButton.getLabel().setColor(game.getAssets().getCurrentTheme().getForeColor());
        buttons.add(typeNextButton);
        typeNextButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Mirrors the previous button: it steps forward and wraps from the last style back
                // to 0, then applies the same board-size cap.
                if (game.getPrefs().getPuzzleType() < TileStyle.values().length - 1) game.getPrefs().setPuzzleType(game.getPrefs().getPuzzleType() + 1);
                else game.getPrefs().setPuzzleType(0);

                puzzleTypeLabel.setText(String.valueOf(TileStyle.values()[game.getPrefs().getPuzzleType()]));

                TileStyle puzzleType = TileStyle.values()[game.getPrefs().getPuzzleType()];

                if (game.getPrefs().getBoardSize() > puzzleType.getBoardSize().ordinal()) {
                    game.getPrefs().setBoardSize(puzzleType.getBoardSize().ordinal());
                    boardSizeLabel.setText(BoardSize.values()[game.getPrefs().getBoardSize()].getLabel());
                }

                game.getSoundManager().playSound(SoundEffect.CLICK);

                super.clicked(event, x, y);
            }
        });
        Cell typeNextCell = puzzleTypeTable.add(typeNextButton);
        typeNextCell.width(75f);
        typeNextCell.height(75f);

        puzzleSizeTable.defaults().pad(10f);

        Label sizeTitleLabel = new Label("SELECT PUZZLE SIZE :", game.getAssets().getSkin());
        labels.add(sizeTitleLabel);
        Cell sizeTitleCell = puzzleSizeTable.add(sizeTitleLabel);
        sizeTitleCell.colspan(3);
        sizeTitleCell.row();

        TextButton sizePrevButton = new TextButton("<", game.getAssets().getSkin(), "level_lock");
        sizePrevButton.setColor(game.getAssets().getCurrentTheme().getButtonColor());
        sizePrevButton.getLabel().setColor(game.getAssets().getCurrentTheme().getForeColor());
        buttons.add(sizePrevButton);
        sizePrevButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The size range depends on the current style and runs from 0 up to that style's
                // cap ordinal, not across all BoardSize values.
                TileStyle puzzleType = TileStyle.values()[game.getPrefs().getPuzzleType()];

                // Wrapping down from 0 lands on the cap rather than on the last BoardSize, so
                // sizes above the cap are never reached from these buttons.
                if (game.getPrefs().getBoardSize() > 0) game.getPrefs().setBoardSize(game.getPrefs().getBoardSize() - 1);
                else game.getPrefs().setBoardSize(puzzleType.getBoardSize().ordinal());

                boardSizeLabel.setText(BoardSize.values()[game.getPrefs().getBoardSize()].getLabel());

                game.getSoundManager().playSound(SoundEffect.CLICK);

                super.clicked(event, x, y);
            }
        });
        Cell sizePrevCell = puzzleSizeTable.add(sizePrevButton);
        sizePrevCell.width(75f);
        sizePrevCell.height(75f);
        puzzleSizeTable.add(boardSizeLabel).width(175f);

        TextButton sizeNextButton = new TextButton(">", game.getAssets().getSkin(), "level_lock");
        sizeNextButton.setColor(game.getAssets().getCurrentTheme().getButtonColor());
        sizeNextButton.getLabel().setColor(game.getAssets().getCurrentTheme().getForeColor());
        buttons.add(sizeNextButton);
        sizeNextButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                TileStyle puzzleType = TileStyle.values()[game.getPrefs().getPuzzleType()];

                // Steps up until the cap is reached, then wraps to 0; with a cap of 2 the clicks
                // give 0, 1, 2, 0.
                if (game.getPrefs().getBoardSize() < puzzleType.getBoardSize().ordinal()) game.getPrefs().setBoardSize(game.getPrefs().getBoardSize() + 1);
                else game.getPrefs().setBoardSize(0);

                boardSizeLabel.setText(BoardSize.values()[game.getPrefs().getBoardSize()].getLabel());

                game.getSoundManager().playSound(SoundEffect.CLICK);

                super.clicked(event, x, y);
            }
        });
        Cell sizeNextCell = puzzleSizeTable.add(sizeNextButton);
        sizeNextCell.width(75f);
        sizeNextCell.height(75f);

        puzzleThemeTable.defaults().pad(10f);

        Label themeTitleLabel = new Label("SELECT PUZZLE THEME :", game.getAssets().getSkin());
        labels.add(themeTitleLabel);
        Cell themeTitleCell = puzzleThemeTable.add(themeTitleLabel);
        themeTitleCell.colspan(3);
        themeTitleCell.row();

        final Label boardThemeLabel = new Label(String.valueOf(TileMaterial.values()[game.getPrefs().getBoardTheme()]), game.getAssets().getSkin());
        boardThemeLabel.setAlignment(Align.center);
        labels.add(boardThemeLabel);

        TextButton themePrevButton = new TextButton("<", game.getAssets().getSkin(), "level_lock");
        themePrevButton.setColor(game.getAssets().getCurrentTheme().getButtonColor());
        themePrevButton.getLabel().setColor(game.getAssets().getCurrentTheme().getForeColor());
        buttons.add(themePrevButton);
        themePrevButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The theme cycles over every TileMaterial with wrapping at both ends and has no
                // link to the type or size choices.
                if (game.getPrefs().getBoardTheme() > 0) game.getPrefs().setBoardTheme(game.getPrefs().getBoardTheme() - 1);
                else game.getPrefs().setBoardTheme(TileMaterial.values().length - 1);

                boardThemeLabel.setText(String.valueOf(TileMaterial.values()[game.getPrefs().getBoardTheme()]));

                game.getSoundManager().playSound(SoundEffect.CLICK);

                super.clicked(event, x, y);
            }
        });
        Cell themePrevCell = puzzleThemeTable.add(themePrevButton);
        themePrevCell.width(75f);
        themePrevCell.height(75f);
        puzzleThemeTable.add(boardThemeLabel).width(175f);

        TextButton themeNextButton = new TextButton(">", game.getAssets().getSkin(), "level_lock");
        themeNextButton.setColor(game.getAssets().getCurrentTheme().getButtonColor());
        themeNextButton.getLabel().setColor(game.getAssets().getCurrentTheme().getForeColor());
        buttons.add(themeNextButton);
        themeNextButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (game.getPrefs().getBoardTheme() < TileMaterial.values().length - 1) game.getPrefs().setBoardTheme(game.getPrefs().getBoardTheme() + 1);
                else game.getPrefs().setBoardTheme(0);

                boardThemeLabel.setText(String.valueOf(TileMaterial.values()[game.getPrefs().getBoardTheme()]));

                game.getSoundManager().playSound(SoundEffect.CLICK);

                super.clicked(event, x, y);
            }
        });
        Cell themeNextCell = puzzleThemeTable.add(themeNextButton);
        themeNextCell.width(75f);
        themeNextCell.height(75f);
    }

    private final TextButton playButton;

    /**
     * contentTable stacks the three option tables and the play button one per row; resize refills
     * it.
     */
    private final Table puzzleTypeTable = new Table(), puzzleSizeTable = new Table(), puzzleThemeTable = new Table(), contentTable = new Table();

    /**
     * Every themed button is collected here so show can recolour it with the current theme.
     */
    private final List<TextButton> buttons = new ArrayList<TextButton>();

    /**
     * Every label is collected here so show can recolour its text with the current theme.
     */
    private final List<Label> labels = new ArrayList<Label>();

    /**
     * Assigned anew on every show, so it is null until the first show, and each later show
     * replaces the previous dialog.
     */
    public ImageSelectDialog imageSelection;

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        // Clearing first stops each resize from stacking another copy of the rows under the ones
        // added before.
        contentTable.clear();
        contentTable.add(puzzleTypeTable).row();
        contentTable.add(puzzleSizeTable).row();
        contentTable.add(puzzleThemeTable).row();
        Cell cell = contentTable.add(playButton);
        cell.padTop(40f);
        cell.width(200f);
        cell.height(68f);
        cell.row();
        // The fixed 550 height and 115 bottom padding decide where the stacked content sits inside
        // the root table.
        getRoot().add(contentTable).height(550f);
        getRoot().padBottom(115f);
        // Reads imageSelection, so show must have run before the first resize. If the dialog is
        // open, it is shown again after the layout is rebuilt.
        if (imageSelection.hasParent()) imageSelection.show(getStage());
    }

    @Override
    public void onBackPressed() {
        // Back always leads to the home screen, playing the click sound before the switch.
        getGame().getSoundManager().playSound(SoundEffect.CLICK);
        getGame().runAddScreen(getGame().getHomeScreen());
    }

    /**
     * Returns the dialog from the latest show, or null if show has not run yet.
     */
    public final ImageSelectDialog getImageSelection() {
        return imageSelection;
    }

    @Override
    public void show() {
        super.show();

        // A new dialog for each show; the one from an earlier show is dropped, and resize then
        // checks only this new one.
        imageSelection = new ImageSelectDialog(getGame());

        playButton.setColor(getGame().getAssets().getCurrentTheme().getButtonColor());
        playButton.getLabel().setColor(getGame().getAssets().getCurrentTheme().getForeColor());

        // Recolouring here rather than only at construction lets a theme changed elsewhere appear
        // each time the screen is shown.
        for (TextButton button : buttons) {
            button.setColor(getGame().getAssets().getCurrentTheme().getButtonColor());
            button.getLabel().setColor(getGame().getAssets().getCurrentTheme().getForeColor());
        }

        for (Label label : labels) {
            label.setColor(getGame().getAssets().getCurrentTheme().getForeColor());
        }

        // The dialog gets the current theme as well, since it is built fresh on every show.
        imageSelection.applyTheme();
        getGame().setTracking(true);
    }
}
