/*
 * Builds the theme row of the settings screen: the current palette's name over its color swatches,
 * beside stacked change and defaults buttons. Change drops in a dialog listing every palette with
 * its swatches and a pick button. Pick and defaults store a palette index through setBoardTheme
 * and set the settings screen again, whose show rebuilds this picker. The dialog is a plain Dialog
 * with an empty title, built once per picker and transparent until opened.
 */
package com.calrator.slidepuzzle.options;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Align;
import com.calrator.slidepuzzle.SlidePuzzleGame;
import com.calrator.slidepuzzle.SoundEffect;
import com.calrator.slidepuzzle.settings.Palette;

public final class ThemePicker extends Table {
    private final SlidePuzzleGame main;
    /**
     * One image per color of the palette current at construction, in color order; filled only in
     * the constructor.
     */
    private final Array<Image> swatches;
    private final ThemePicker.ThemeDialog dialog;

    public ThemePicker(SlidePuzzleGame main) {
        super(main.getAssets().getSkin());
        this.main = main;
        this.swatches = new Array<>();
        // Built after main is set, since the dialog constructor reaches the game through getMain.
        this.dialog = new ThemePicker.ThemeDialog();
        this.defaults().pad(10f);
        Label titleLabel = new Label("THEME", this.getSkin());
        titleLabel.setColor(this.main.getAssets().getCurrentTheme().getForeColor());
        Cell titleCell = this.add(titleLabel);
        titleCell.colspan(3);
        titleCell.row();
        Table paletteTable = new Table(this.getSkin());
        // Name and swatches are read once here, so they show the palette that was current when the
        // picker was built.
        Label paletteLabel = new Label(this.main.getAssets().getCurrentPalette().getName(), this.getSkin(), "small");
        paletteLabel.setColor(this.main.getAssets().getCurrentTheme().getForeColor());
        paletteLabel.setAlignment(Align.center);
        Table swatchTable = new Table(this.getSkin());
        swatchTable.defaults().pad(5f);
        // One swatch per color. A palette of 4 colors gives 4 swatches of 30 by 30 with 5 padding
        // on each side, and swatch i takes getPaletteColor(i).
        int size = this.main.getAssets().getCurrentPalette().getColors().size();
        for (int i = 0; i < size; ++i) {
            Image swatch = new Image(this.main.getAssets().getSwatchTexture());
            swatch.setColor(this.main.getAssets().getPaletteColor(i));
            Cell swatchCell = swatchTable.add(swatch);
            swatchCell.width(30f);
            swatchCell.height(30f);
            swatchCell.fill();
            this.swatches.add(swatch);
        }
        Cell labelCell = paletteTable.add(paletteLabel);
        // Separates the name from the swatch row beneath it.
        labelCell.padBottom(20f);
        labelCell.width(150f);
        labelCell.expandX();
        labelCell.fillX();
        labelCell.row();
        Cell swatchTableCell = paletteTable.add(swatchTable);
        swatchTableCell.expandX();
        swatchTableCell.fillX();
        Cell paletteCell = this.add(paletteTable);
        paletteCell.expandX();
        paletteCell.fillX();
        TextButton changeButton = new TextButton("change", this.getSkin(), "smaller");
        changeButton.setColor(this.main.getAssets().getCurrentTheme().getButtonColor());
        changeButton.getLabel().setColor(this.main.getAssets().getCurrentTheme().getForeColor());
        changeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                ThemePicker.this.getMain().getSoundManager().playSound(SoundEffect.CLICK);
                // As in the ambience picker, the first show centers the dialog and alpha is
                // restored from the constructor's 0. The second show then swaps the default fade
                // for a drop from 600 above that spot to 40 above it over 0.75 seconds.
                ThemePicker.this.getDialog().show(ThemePicker.this.getStage());
                ThemePicker.this.getDialog().getColor().a = 1f;
                // drop the dialog in from above the screen
                ThemePicker.this.getDialog().show(ThemePicker.this.getStage(),
                        Actions.sequence(Actions.moveBy(0.0F, 600.0F), Actions.moveBy(0.0F, -560.0F, 0.75F, Interpolation.pow2)));
                super.clicked(event, x, y);
            }
        });
        TextButton defaultsButton = new TextButton("defaults", this.getSkin(), "smaller");
        defaultsButton.setColor(this.main.getAssets().getCurrentTheme().getButtonColor());
        defaultsButton.getLabel().setColor(this.main.getAssets().getCurrentTheme().getForeColor());
        defaultsButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                ThemePicker.this.getMain().getSoundManager().playSound(SoundEffect.CLICK);
                // Index 0 is the first palette listed in the dialog, matching the loop positions
                // the pick buttons store.
                ThemePicker.this.getMain().getPrefs().setBoardTheme(0);
                ThemePicker.this.getMain().setScreen(ThemePicker.this.getMain().getSettingsScreen());
                super.clicked(event, x, y);
            }
        });
        // Stacks change above defaults in one column; the 20 left pad separates it from the
        // palette block.
        Table buttonTable = new Table();
        buttonTable.defaults().pad(5f, 10f, 5f, 10f);
        Cell changeCell = buttonTable.add(changeButton);
        changeCell.width(120f);
        changeCell.height(60f);
        changeCell.row();
        Cell defaultsCell = buttonTable.add(defaultsButton);
        defaultsCell.width(120f);
        defaultsCell.height(60f);
        this.add(buttonTable).padLeft(20f);
    }

    public final SlidePuzzleGame getMain() {
        return this.main;
    }

    public final ThemePicker.ThemeDialog getDialog() {
        return this.dialog;
    }

    public final class ThemeDialog extends Dialog {

        public ThemeDialog() {
            // Empty title; the skin comes from the enclosing picker, which the Table constructor
            // already set.
            super("", ThemePicker.this.getSkin());
            this.setMovable(false);
            this.getContentTable().defaults().pad(5f);
            // Tints the dialog with the current theme's background; this same color's alpha is set
            // to 0 at the end of the constructor.
            this.setColor(ThemePicker.this.getMain().getAssets().getCurrentTheme().getBackground());
            Table listTable = new Table(this.getSkin());
            listTable.defaults().pad(5f, 0.0F, 5f, 0.0F);
            // Counts palettes so each pick button stores its position in getPalettes order.
            int paletteIndex = 0;

            for (Palette palette : ThemePicker.this.getMain().getAssets().getPalettes()) {
                Table swatchTable = new Table(this.getSkin());
                swatchTable.defaults().pad(8f);
                // Swatches here come from each listed palette's own colors, not from the current
                // palette.
                int size = palette.getColors().size();
                for (int colorIndex = 0; colorIndex < size; ++colorIndex) {
                    Image swatch = new Image(ThemePicker.this.getMain().getAssets().getSwatchTexture());
                    swatch.setColor(palette.getColors().get(colorIndex));
                    Cell swatchCell = swatchTable.add(swatch);
                    swatchCell.width(35f);
                    swatchCell.height(35f);
                    swatchCell.fill();
                }
                Table entryTable = new Table(this.getSkin());
                entryTable.defaults().pad(7f);
                Label nameLabel = new Label(palette.getName(), this.getSkin());
                nameLabel.setOrigin(Align.center);
                nameLabel.setAlignment(Align.center);
                nameLabel.setColor(ThemePicker.this.getMain().getAssets().getCurrentTheme().getForeColor());
                Cell nameCell = entryTable.add(nameLabel);
                nameCell.align(Align.center);
                nameCell.expandX();
                nameCell.fillX();
                nameCell.row();
                TextButton pickButton = new TextButton("pick", this.getSkin(), "smaller");
                pickButton.setColor(ThemePicker.this.getMain().getAssets().getCurrentTheme().getButtonColor());
                pickButton.getLabel().setColor(ThemePicker.this.getMain().getAssets().getCurrentTheme().getForeColor());
                // Final copy for the listener to capture, since paletteIndex keeps advancing.
                final int index = paletteIndex;
                pickButton.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // Saves, rebuilds the settings screen, then hides the dialog so it does
                        // not stay on the stage.
                        ThemePicker.this.getMain().getSoundManager().playSound(SoundEffect.CLICK);
                        ThemePicker.this.getMain().getPrefs().setBoardTheme(index);
                        ThemePicker.this.getMain().setScreen(ThemePicker.this.getMain().getSettingsScreen());
                        ThemeDialog.this.hide();
                        super.clicked(event, x, y);
                    }
                });
                entryTable.setColor(ThemePicker.this.getMain().getAssets().getCurrentTheme().getForeColor());
                Cell swatchTableCell = entryTable.add(swatchTable);
                swatchTableCell.expandX();
                swatchTableCell.fillX();
                // Each list row holds two cells, the entry and its pick button, and row() after
                // the pick cell starts the next palette.
                listTable.add(entryTable);
                Cell pickCell = listTable.add(pickButton);
                pickCell.width(100f);
                pickCell.height(50f);
                pickCell.padLeft(15f);
                pickCell.row();
                ++paletteIndex;
            }
            ScrollPane pane = new ScrollPane(listTable);
            // Only vertical scrolling; a pick button's touch is not cancelled when a drag starts.
            pane.setScrollingDisabled(true, false);
            pane.setCancelTouchFocus(false);
            Cell paneCell = this.getContentTable().add(pane);
            paneCell.width(480f);
            paneCell.expand();
            paneCell.fill();
            // size overrides the width set above, fixing the pane at 480 by 500 so longer lists
            // scroll inside it.
            paneCell.size(480.0F, 500.0F);
            this.getContentTable().pack();
            // Lets the dialog start above the stage during the drop without being pushed back
            // inside.
            this.setKeepWithinStage(false);
            this.pack();
            // Invisible until the change button sets alpha to 1.
            this.getColor().a = 0.0F;
        }

        /**
         * Only a dialog that has a parent is shown again on its stage, which re-centers it after a
         * resize.
         */
        public final void refresh() {
            if (this.hasParent()) {
                this.show(this.getStage());
            }
        }
    }
}
