/*
 * Gathers the basic, ambience and theme pickers with an about button and, when the analytics flag
 * is set, a data-consent button. Picker changes take effect when the pickers set this screen
 * again, because each show builds fresh pickers. Each resize clears the shared content table, lays
 * the rows out again and re-shows any open picker dialog.
 */
package com.calrator.slidepuzzle.options;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.calrator.slidepuzzle.GameSettings;
import com.calrator.slidepuzzle.SlidePuzzleGame;
import com.calrator.slidepuzzle.SoundEffect;
import com.calrator.slidepuzzle.consent.ConsentScreen;
import com.calrator.slidepuzzle.screen.BaseScreen;

import kotlin.Unit;

/**
 * The settings screen. Its pickers are built in show and laid out in resize.
 */
public final class SettingsScreen extends BaseScreen {
    /**
     * One table reused across resizes; resize clears it before adding rows again.
     */
    private final Table contentTable = new Table();
    private final TextButton consentButton;
    private final TextButton aboutButton;
    private BasicPicker basicPicker;
    private AmbiencePicker ambiencePicker;
    private ThemePicker themePicker;

    public SettingsScreen(final SlidePuzzleGame main, boolean showBackButton) {
        super(main, showBackButton);
        // The two buttons are created once in the constructor, unlike the pickers.
        this.consentButton = new TextButton("DATA CONSENT", main.getAssets().getSkin());
        this.aboutButton = new TextButton("ABOUT US", main.getAssets().getSkin());
        this.contentTable.defaults().pad(10.0F, 20.0F, 10.0F, 20.0F);
        this.consentButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                main.getSoundManager().playSound(SoundEffect.CLICK);
                // The consent screen gets a callback that runs switchScreen, returning Unit as the
                // Kotlin function type expects.
                main.setScreen(new ConsentScreen(main, () -> {
                    switchScreen();
                    return Unit.INSTANCE;
                }, true));
                super.clicked(event, x, y);
            }
        });
        this.aboutButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Unlike the other handlers, this one switches screens before the click sound
                // plays.
                main.setScreen(main.getAboutScreen());
                main.getSoundManager().playSound(SoundEffect.CLICK);
                super.clicked(event, x, y);
            }
        });
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        // Without this clear, each resize would append a second copy of every row.
        this.contentTable.clear();
        // The pickers are null until show has run, so resize relies on show coming first. The
        // refresh calls below would fail otherwise.
        Cell basicCell = this.contentTable.add(this.basicPicker);
        basicCell.width(480.0F);
        basicCell.row();
        Cell ambienceCell = this.contentTable.add(this.ambiencePicker);
        ambienceCell.width(480.0F);
        ambienceCell.row();
        Cell themeCell = this.contentTable.add(this.themePicker);
        themeCell.width(480.0F);
        themeCell.row();
        // The consent row appears only when the analytics flag is set; the about row always
        // follows.
        if (GameSettings.analyticsEnabled) {
            Cell consentCell = this.contentTable.add(this.consentButton);
            consentCell.width(275.0F);
            consentCell.height(this.getButtonHeight());
            consentCell.row();
        }
        Cell aboutCell = this.contentTable.add(this.aboutButton);
        aboutCell.width(275.0F);
        aboutCell.height(this.getButtonHeight());
        aboutCell.row();
        this.getRoot().add(this.contentTable).height(450.0F);
        // Re-shows whichever picker dialog is open so it is re-centered for the new size; closed
        // dialogs are left alone.
        this.themePicker.getDialog().refresh();
        this.ambiencePicker.getDialog().refresh();
        this.getRoot().padBottom(200.0F);
    }

    @Override
    public void onBackPressed() {
        // Back always leads to the home screen.
        this.getGame().setScreen(this.getGame().getHomeScreen());
        this.getGame().getSoundManager().playSound(SoundEffect.CLICK);
    }

    /**
     * Applies the stored analytics choice to platform tracking, then re-enters this settings
     * screen.
     */
    public final void switchScreen() {
        this.getGame().getPlatformServices().setTracking(this.getGame().getPrefs().isAnalyticsEnabled());
        this.getGame().setScreen(this.getGame().getSettingsScreen());
        this.getGame().getSoundManager().playSound(SoundEffect.CLICK);
    }

    @Override
    public void show() {
        super.show();
        // Rebuilt each time show runs, so they read the current theme, palette and prefs.
        this.basicPicker = new BasicPicker(this.getGame());
        this.ambiencePicker = new AmbiencePicker(this.getGame());
        this.themePicker = new ThemePicker(this.getGame());
        this.getGame().getAssets().registerButton(this.aboutButton);
        this.getGame().getAssets().registerButton(this.consentButton);
        this.getGame().setTracking(true);
    }
}
