/*
 * Owns the game's shared state: preferences, assets and sound. create builds them in that order
 * because each needs the one before. GameAssets reads the prefs for its theme, and SoundManager
 * takes its sounds from the assets' AssetManager. The loading screen comes first, and the screen
 * getters return null until initScreen has built the screens. Switching through runAddScreen also
 * hides the platform loading view, which plain setScreen does not.
 */
package com.calrator.slidepuzzle;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.calrator.slidepuzzle.options.SettingsScreen;
import com.calrator.slidepuzzle.screen.AboutScreen;
import com.calrator.slidepuzzle.screen.LoadingScreen;
import com.calrator.slidepuzzle.screen.MenuScreen;
import com.calrator.slidepuzzle.screen.PuzzleScreen;
import com.calrator.slidepuzzle.screen.PuzzleSetupScreen;
import com.calrator.slidepuzzle.settings.BoardSize;
import com.calrator.slidepuzzle.settings.TileMaterial;
import com.calrator.slidepuzzle.settings.TileStyle;

import common.base.app.AnalyticsEvent;
import common.base.app.SocialAction;

/**
 * The game: it starts on the loading screen and, once the assets are in, builds its screens and
 * shows the menu. Analytics, links and the loading view go through the platform bridge.
 */
public class SlidePuzzleGame extends Game {

    /**
     * rateApp appends this id to the distribution channel's page address to form the store link.
     */
    private static final String APP_ID = "com.calrator.slidepuzzle";

    private final PlatformBridge platformServices;
    private GamePrefs prefs;
    private GameAssets assets;
    private SoundManager soundManager;
    private MenuScreen homeScreen;
    private PuzzleSetupScreen modeScreen;
    private PuzzleScreen gameScreen;
    private SettingsScreen settingsScreen;
    private AboutScreen aboutScreen;

    public SlidePuzzleGame(PlatformBridge platformServices) {
        this.platformServices = platformServices;
    }

    @Override
    public void create() {
        prefs = new GamePrefs();
        assets = new GameAssets(prefs);
        soundManager = new SoundManager(assets.getManager(), prefs);
        // Every screen answers the back key itself.
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
        // The menu is also built with false as its second argument, while the setup, game and
        // settings screens get true.
        setScreen(new LoadingScreen(this, false));
    }

    /**
     * Builds the screens once the assets are loaded, and shows the menu.
     */
    public void initScreen() {
        homeScreen = new MenuScreen(this, false);
        modeScreen = new PuzzleSetupScreen(this, true);
        gameScreen = new PuzzleScreen(this, true);
        settingsScreen = new SettingsScreen(this, true);
        aboutScreen = new AboutScreen(this);
        // Uses runAddScreen rather than setScreen so that the loading view goes away as the menu
        // appears.
        runAddScreen(homeScreen);
    }

    /**
     * Switches to the screen and takes the loading view away.
     */
    public void runAddScreen(Screen screen) {
        setScreen(screen);
        // Runs after setScreen, so every switch made this way leaves the loading view hidden.
        // Direct setScreen calls, such as AboutScreen's BACK, leave it as it is.
        hideLoading();
    }

    public void showLoading() {
        platformServices.showSplash();
    }

    public void hideLoading() {
        platformServices.hideLoading();
    }

    /**
     * Turns analytics on only where the player's data consent allows it.
     */
    public void setTracking(boolean enabled) {
        // Both values must be true. For example, enabled true with stored consent false passes
        // false, so no caller can switch collection on against the player's refusal.
        platformServices.setTracking(enabled && prefs.isAnalyticsEnabled());
    }

    public void trackAnalyticsEvent(AnalyticsEvent event, String... params) {
        // The varargs arrive as an array, so a call with no params passes an empty array rather
        // than null.
        platformServices.trackEvent(event, params);
    }

    public void trackEvent(String name, String... params) {
        platformServices.trackNamedEvent(name, params);
    }

    public void trackPuzzleStart(TileStyle puzzleType, BoardSize boardSize, TileMaterial boardTheme) {
        platformServices.trackPuzzleStart(puzzleType, boardSize, boardTheme);
    }

    public void trackPuzzleEnd(TileStyle puzzleType, BoardSize boardSize, TileMaterial boardTheme) {
        platformServices.trackPuzzleEnd(puzzleType, boardSize, boardTheme);
    }

    /**
     * Opens the game's page in the store it is distributed through.
     */
    public void rateApp() {
        platformServices.trackSocial(SocialAction.RATE);
        // The rate action is tracked before the app hands off to the store page.
        platformServices.openUrl(GameSettings.distributionChannel.getAppPageUrl(APP_ID));
    }

    public void exitApp() {
        Gdx.app.exit();
    }

    @Override
    public void pause() {
        // super runs first so the current screen pauses before the platform records the pause.
        super.pause();
        platformServices.pauseApp();
    }

    @Override
    public void resume() {
        super.resume();
        platformServices.resumeApp();
    }

    public PlatformBridge getPlatformServices() {
        return platformServices;
    }

    public GamePrefs getPrefs() {
        return prefs;
    }

    public GameAssets getAssets() {
        return assets;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    public MenuScreen getHomeScreen() {
        return homeScreen;
    }

    public PuzzleSetupScreen getModeScreen() {
        return modeScreen;
    }

    public PuzzleScreen getGameScreen() {
        return gameScreen;
    }

    public SettingsScreen getSettingsScreen() {
        return settingsScreen;
    }

    public AboutScreen getAboutScreen() {
        return aboutScreen;
    }
}
