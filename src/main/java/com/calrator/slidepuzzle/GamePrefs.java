package com.calrator.slidepuzzle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * The player's choices, kept in libGDX Preferences so that they last. Puzzle type, board size,
 * board theme and ambience are stored as indices into their lists.
 */
public final class GamePrefs {

    private final Preferences preferences = Gdx.app.getPreferences("slidepuzzle");

    public int getPuzzleType() {
        return preferences.getInteger("puzzleType", 0);
    }

    public void setPuzzleType(int puzzleType) {
        preferences.putInteger("puzzleType", puzzleType).flush();
    }

    public int getBoardSize() {
        return preferences.getInteger("boardSize", 0);
    }

    public void setBoardSize(int boardSize) {
        preferences.putInteger("boardSize", boardSize).flush();
    }

    public int getBoardTheme() {
        return preferences.getInteger("boardTheme", 0);
    }

    public void setBoardTheme(int boardTheme) {
        preferences.putInteger("boardTheme", boardTheme).flush();
    }

    public int getAmbience() {
        return preferences.getInteger("ambience", 0);
    }

    public void setAmbience(int ambience) {
        preferences.putInteger("ambience", ambience).flush();
    }

    public boolean isSoundEnabled() {
        return preferences.getBoolean("sound", true);
    }

    public void setSoundEnabled(boolean enabled) {
        preferences.putBoolean("sound", enabled).flush();
    }

    /**
     * Tap play slides a tile on a tap; otherwise tiles are dragged.
     */
    public boolean isTapMode() {
        return preferences.getBoolean("tapMode", true);
    }

    public void setTapMode(boolean tapMode) {
        preferences.putBoolean("tapMode", tapMode).flush();
    }

    public int getSelectedImage() {
        return preferences.getInteger("selectedImage", 0);
    }

    public void setSelectedImage(int index) {
        preferences.putInteger("selectedImage", index).flush();
    }

    public boolean isPrivacyAgreed() {
        return preferences.getBoolean("privacyAgreed", false);
    }

    public void setPrivacyAgreed(boolean agreed) {
        preferences.putBoolean("privacyAgreed", agreed).flush();
    }

    /**
     * The player's data consent: whether analytics may collect.
     */
    public boolean isAnalyticsEnabled() {
        return preferences.getBoolean("analyticsEnabled", true);
    }

    public void setAnalyticsEnabled(boolean enabled) {
        preferences.putBoolean("analyticsEnabled", enabled).flush();
    }
}
