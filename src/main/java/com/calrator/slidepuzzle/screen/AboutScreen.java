/*
 * Builds its two labels once from GameSettings' name and version and lays them out on each resize.
 * On each show it recolours them from the current theme, so a theme changed in the settings
 * appears here.
 */
package com.calrator.slidepuzzle.screen;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.calrator.slidepuzzle.GameSettings;
import com.calrator.slidepuzzle.SlidePuzzleGame;
import com.calrator.slidepuzzle.SoundEffect;

/**
 * The game's name and version; BACK returns to the settings.
 */
public final class AboutScreen extends BaseScreen {

    private final Label titleLabel;
    private final Label versionLabel;

    public AboutScreen(SlidePuzzleGame main) {
        super(main, true);
        titleLabel = new Label(GameSettings.appName.toUpperCase(), main.getAssets().getSkin(), "title");
        versionLabel = new Label("VERSION " + GameSettings.versionName, main.getAssets().getSkin(), "small");
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        getRoot().add(titleLabel).row();
        getRoot().add(versionLabel).row();
        getRoot().padBottom(300);
    }

    @Override
    public void onBackPressed() {
        getGame().getSoundManager().playSound(SoundEffect.CLICK);
        // Switches with setScreen rather than runAddScreen, so the loading view is left as it is.
        // initScreen builds the settings screen in the same pass as this one, so the reference is
        // set whenever this screen exists.
        getGame().setScreen(getGame().getSettingsScreen());
    }

    @Override
    public void show() {
        super.show();
        titleLabel.setColor(getGame().getAssets().getCurrentTheme().getStrongForeColor());
        versionLabel.setColor(getGame().getAssets().getCurrentTheme().getForeColor());
    }
}
