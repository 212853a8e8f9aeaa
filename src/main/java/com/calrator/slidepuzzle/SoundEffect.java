package com.calrator.slidepuzzle;

/**
 * The game's sounds, each with its file among the assets.
 */
public enum SoundEffect {
    CLICK("sounds/click.wav"),
    CORNER("sounds/corner.wav"),
    LEVEL_CREATION("sounds/level_creation.wav"),
    LEVEL_FINISHED("sounds/level_finished.wav"),
    HINT("sounds/hint.wav");

    private final String file;

    SoundEffect(String file) {
        this.file = file;
    }

    public String getFile() {
        return file;
    }
}
