/*
 * Builds the ambience row of the settings screen: a title, the current color theme's name, a
 * change button that drops in a dialog listing every color theme, and a defaults button. Both the
 * dialog's pick buttons and defaults store a theme index through setAmbience and then set the
 * settings screen again. That screen's show builds new pickers, so the new colors appear in those
 * rebuilt widgets. The dialog is built once per picker and starts fully transparent. The settings
 * screen calls its refresh on resize.
 */
package com.calrator.slidepuzzle.options;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.calrator.slidepuzzle.SlidePuzzleGame;
import com.calrator.slidepuzzle.SoundEffect;
import com.calrator.slidepuzzle.dialogs.BaseDialog;
import com.calrator.slidepuzzle.settings.ColorTheme;

public final class AmbiencePicker extends Table {
    private final SlidePuzzleGame main;
    private final AmbienceDialog dialog;

    public AmbiencePicker(SlidePuzzleGame main) {
        super(main.getAssets().getSkin());
        this.main = main;
        // Must come after main is assigned, because the dialog constructor reaches the game
        // through the enclosing picker's getMain.
        this.dialog = new AmbienceDialog();
        // Cell defaults apply only to cells added after this call, so it precedes every add.
        defaults().pad(10f);
        Label titleLabel = new Label("AMBIENCE", this.getSkin());
        titleLabel.setColor(this.main.getAssets().getCurrentTheme().getForeColor());
        Cell titleCell = this.add(titleLabel);
        // The title spans the three cells of the next row: name label, change and defaults.
        titleCell.colspan(3);
        titleCell.row();
        // Read once here, so the label shows the theme that was current when this picker was
        // built.
        Label nameLabel = new Label(this.main.getAssets().getCurrentTheme().getName(), this.getSkin(), "small");
        nameLabel.setAlignment(Align.center);
        nameLabel.setColor(this.main.getAssets().getCurrentTheme().getForeColor());
        this.add(nameLabel).width(170f);
        TextButton changeButton = new TextButton("change", this.getSkin(), "smaller");
        changeButton.setColor(this.main.getAssets().getCurrentTheme().getButtonColor());
        changeButton.getLabel().setColor(this.main.getAssets().getCurrentTheme().getForeColor());
        changeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AmbiencePicker.this.getMain().getSoundManager().playSound(SoundEffect.CLICK);
                // The first show adds the dialog to the stage and centers it, and alpha is
                // restored because the constructor left it at 0. The second show replaces the
                // default fade with the drop: the dialog jumps 600 up at once, then slides 560
                // down over 0.75 seconds, settling 40 above the centered spot.
                AmbiencePicker.this.getDialog().show(AmbiencePicker.this.getStage());
                AmbiencePicker.this.getDialog().getColor().a = 1f;
                // drop the dialog in from above the screen
                AmbiencePicker.this.getDialog().show(AmbiencePicker.this.getStage(),
                        Actions.sequence(Actions.moveBy(0.0F, 600.0F), Actions.moveBy(0.0F, -560.0F, 0.75F, Interpolation.pow2)));
                super.clicked(event, x, y);
            }
        });
        Cell changeCell = this.add(changeButton);
        changeCell.width(120f);
        changeCell.height(60f);

        TextButton defaultsButton = new TextButton("defaults", this.getSkin(), "smaller");
        defaultsButton.setColor(this.main.getAssets().getCurrentTheme().getButtonColor());
        defaultsButton.getLabel().setColor(this.main.getAssets().getCurrentTheme().getForeColor());
        defaultsButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AmbiencePicker.this.getMain().getSoundManager().playSound(SoundEffect.CLICK);
                // Index 0 is the first theme listed in the dialog, whose pick buttons pass their
                // loop position to the same setter.
                AmbiencePicker.this.getMain().getPrefs().setAmbience(0);
                // Re-entering the settings screen rebuilds the pickers in its show, so the reset
                // theme shows up.
                AmbiencePicker.this.getMain().setScreen(AmbiencePicker.this.getMain().getSettingsScreen());
                super.clicked(event, x, y);
            }
        });
        Cell defaultsCell = this.add(defaultsButton);
        defaultsCell.width(120f);
        defaultsCell.height(60f);
    }

    public final SlidePuzzleGame getMain() {
        return this.main;
    }

    public final AmbiencePicker.AmbienceDialog getDialog() {
        return this.dialog;
    }

    public final class AmbienceDialog extends BaseDialog {

        public AmbienceDialog() {
            super(AmbiencePicker.this.getMain());
            this.getBackgroundPatch().setColor(this.getGame().getAssets().getCurrentTheme().getBackground());
            this.setMovable(false);
            Table listTable = new Table(this.getSkin());
            // Counts rows so each pick button can store its theme's position in getColorThemes
            // order.
            int themeIndex = 0;

            for (ColorTheme theme : this.getGame().getAssets().getColorThemes()) {
                Table row = new Table(this.getSkin());
                // Each row gets its own sprite on the pixel texture, tinted with that theme's
                // background, so the row previews the theme.
                Sprite backgroundPatch = new Sprite(this.getGame().getAssets().getPixelTexture());
                backgroundPatch.setColor(theme.getBackground());
                row.setBackground(new SpriteDrawable(backgroundPatch));
                row.setColor(theme.getBackground());
                Label nameLabel = new Label(theme.getName(), this.getSkin());
                nameLabel.setColor(theme.getStrongForeColor());
                nameLabel.setAlignment(Align.center);
                Cell nameCell = row.add(nameLabel);
                nameCell.expandX();
                nameCell.fillX();
                TextButton pickButton = new TextButton("pick", this.getSkin(), "smaller");
                pickButton.setColor(theme.getButtonColor());
                pickButton.getLabel().setColor(theme.getForeColor());
                // Copied into a final local because the listener captures it and themeIndex keeps
                // changing.
                final int index = themeIndex;
                pickButton.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        AmbienceDialog.this.getGame().getSoundManager().playSound(SoundEffect.CLICK);
                        // Saves first, then rebuilds the settings screen, then hides this dialog
                        // so it does not stay on the stage.
                        AmbienceDialog.this.getGame().getPrefs().setAmbience(index);
                        AmbienceDialog.this.getGame().setScreen(AmbienceDialog.this.getGame().getSettingsScreen());
                        AmbienceDialog.this.hide();
                        super.clicked(event, x, y);
                    }
                });
                Cell pickCell = row.add(pickButton);
                pickCell.width(120f);
                pickCell.height(60f);
                pickCell.padRight(15f);
                Cell rowCell = listTable.add(row);
                rowCell.height(80f);
                rowCell.expandX();
                rowCell.fillX();
                rowCell.row();
                ++themeIndex;
            }

            ScrollPane pane = new ScrollPane(listTable);
            // Horizontal scrolling off, vertical on, so a long list scrolls up and down inside the
            // pane.
            pane.setScrollingDisabled(true, false);
            // Keeps a pressed pick button's touch from being cancelled when the pane starts a
            // drag.
            pane.setCancelTouchFocus(false);
            Cell paneCell = this.getContentTable().add(pane);
            paneCell.expand();
            paneCell.fill();
            // Fixes the pane at 460 by 500. Rows are 80 high, so 6 themes take 480 and fit, while
            // 7 or more need scrolling.
            paneCell.size(460.0F, 500.0F);
            this.getContentTable().pack();
            this.pack();
            // Lets the dialog sit above the stage's top edge during the drop instead of being
            // pushed back inside.
            this.setKeepWithinStage(false);
            // Hidden until the change button sets alpha back to 1.
            this.getColor().a = 0.0F;
        }

        /**
         * Does nothing unless the dialog has a parent. If it does, the dialog is shown again on
         * that same stage, which re-centers it for the new size.
         */
        public final void refresh() {
            if (this.hasParent()) {
                this.show(this.getStage());
            }
        }
    }
}
