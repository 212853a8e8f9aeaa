/*
 * Builds the basic settings row: a sound toggle check box and a tappable label that switches play
 * mode between tap and slide, both read from and written back to prefs.
 */
package com.calrator.slidepuzzle.options;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.calrator.slidepuzzle.SlidePuzzleGame;
import com.calrator.slidepuzzle.SoundEffect;
import com.calrator.slidepuzzle.settings.InputMode;

public final class BasicPicker extends Table {

    public BasicPicker(final SlidePuzzleGame main) {
        super(main.getAssets().getSkin());
        this.defaults().pad(10f);
        Label titleLabel = new Label("BASIC", this.getSkin());
        titleLabel.setColor(main.getAssets().getCurrentTheme().getForeColor());
        Cell titleCell = this.add(titleLabel);
        // The title spans both cells below it: the sound box and the mode label.
        titleCell.colspan(2);
        titleCell.row();
        CheckBox soundBox = new CheckBox("", this.getSkin(), "sound");
        soundBox.getImage().setColor(main.getAssets().getCurrentTheme().getForeColor());
        // The initial state comes from prefs; the listener flips the pref from its own stored
        // value rather than reading the box.
        soundBox.setChecked(main.getPrefs().isSoundEnabled());
        soundBox.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                main.getPrefs().setSoundEnabled(!main.getPrefs().isSoundEnabled());
                main.getSoundManager().play(SoundEffect.CLICK, true);
                super.clicked(event, x, y);
            }
        });
        Cell soundCell = this.add(soundBox);
        soundCell.width(100f);
        soundCell.height(60f);
        soundCell.expand();
        // The text is built the same way here and in the listener, so the two must change
        // together. The InputMode constant is printed through its toString.
        final Label modeLabel = new Label("PLAY MODE\n" + (main.getPrefs().isTapMode() ? InputMode.TAP : InputMode.SLIDE), this.getSkin(), "small");
        modeLabel.setColor(main.getAssets().getCurrentTheme().getForeColor());
        modeLabel.setAlignment(Align.center);
        modeLabel.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Flips the pref first so the new text below reflects the mode just chosen.
                main.getPrefs().setTapMode(!main.getPrefs().isTapMode());
                main.getSoundManager().playSound(SoundEffect.CLICK);
                modeLabel.setText("PLAY MODE\n" + (main.getPrefs().isTapMode() ? InputMode.TAP : InputMode.SLIDE));
                super.clicked(event, x, y);
            }
        });
        this.add(modeLabel).padLeft(30.0F);
    }
}
