/*
 * Shows a progress bar and the version label while the asset manager loads. Each frame it pushes
 * the loaded fraction into the bar and advances loading. Once update reports completion, it
 * finishes asset setup, loads sounds and asks the game to set up its screens.
 */
package com.calrator.slidepuzzle.screen;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.calrator.slidepuzzle.GameSettings;
import com.calrator.slidepuzzle.SlidePuzzleGame;
import com.calrator.slidepuzzle.board.ProgressBar;

public final class LoadingScreen extends BaseScreen {

    private final ProgressBar progressBar;
    private final Label loadingLabel ;

    public LoadingScreen(SlidePuzzleGame main, boolean withBackButton) {
        super(main, withBackButton);
        progressBar = new ProgressBar(main.getAssets().getPixelTexture());
        loadingLabel = new Label(GameSettings.versionName, main.getAssets().getLoadingStyle());

    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        // Padding of 320 pushes the bar and label down into the lower part of the 800-unit-tall
        // view.
        getRoot().padTop(320);
        getRoot().add(progressBar).width(360).height(6).row();
        getRoot().add(loadingLabel);
    }

    @Override
    public void onBackPressed() {

    }
    @Override
    public void render(float delta) {
        super.render(delta);
        progressBar.setProgress(getGame().getAssets().getManager().getProgress());
        // update loads a bit more each call and returns true only when every queued asset is done,
        // so completion is checked once per frame.
        if(getGame().getAssets().getManager().update()){
            getGame().getAssets().onLoaded();
            getGame().getSoundManager().loadSounds();
            getGame().initScreen();
        }
    }
    @Override
    public void show() {
        super.show();
        // Analytics tracking follows the stored preference before any other screen appears.
        getGame().getPlatformServices().setTracking(getGame().getPrefs().isAnalyticsEnabled());
    }
}
