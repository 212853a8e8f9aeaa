package com.calrator.slidepuzzle;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;

import java.util.EnumMap;
import java.util.Map;

/**
 * Plays the game's sounds while the sound setting is on.
 */
public final class SoundManager {

    private final AssetManager manager;
    private final GamePrefs prefs;
    private final Map<SoundEffect, Sound> sounds = new EnumMap<>(SoundEffect.class);

    public SoundManager(AssetManager manager, GamePrefs prefs) {
        this.manager = manager;
        this.prefs = prefs;
    }

    /**
     * Takes every sound out of the asset manager once it has loaded them.
     */
    public void loadSounds() {
        for (SoundEffect effect : SoundEffect.values()) {
            sounds.put(effect, manager.get(effect.getFile(), Sound.class));
        }
    }

    /**
     * Plays the effect when sound is on, or always when force is set.
     */
    public void play(SoundEffect effect, boolean force) {
        if (force || prefs.isSoundEnabled()) {
            sounds.get(effect).play();
        }
    }

    public void playSound(SoundEffect effect) {
        play(effect, false);
    }
}
