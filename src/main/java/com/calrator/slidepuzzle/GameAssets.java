package com.calrator.slidepuzzle;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.calrator.slidepuzzle.settings.ColorTheme;
import com.calrator.slidepuzzle.settings.Palette;

import java.util.Arrays;
import java.util.List;

/**
 * The game's art, sounds and colours. The pixel texture, batch and loading style are ready at once
 * for the loading screen; the skin, atlas, swatch and sounds come through the AssetManager.
 * The current theme and palette follow the stored ambience and board theme.
 */
public final class GameAssets {

    private static final String SKIN = "skin/skin.json";
    private static final String ATLAS = "game.atlas";
    private static final String SWATCH = "swatch.png";

    private final GamePrefs prefs;
    private final AssetManager manager = new AssetManager();
    private final SpriteBatch batch = new SpriteBatch();
    private final Texture pixelTexture = new Texture("pixel.png");
    private final List<ColorTheme> colorThemes = Arrays.asList(
            new ColorTheme("CLASSIC", "#FFFFFF", "#FFD54F", "#00897B", "#263238"),
            new ColorTheme("NIGHT", "#ECEFF1", "#80DEEA", "#455A64", "#121212"),
            new ColorTheme("OCEAN", "#E3F2FD", "#FFEB3B", "#1565C0", "#0D47A1"));
    /**
     * One palette per board material, in TileMaterial order, with the colours of its two tiles.
     */
    private final List<Palette> palettes = Arrays.asList(
            new Palette("MARBLE", Arrays.asList("#8C8C96", "#686873")),
            new Palette("PLASTIC", Arrays.asList("#D03A3A", "#2F6FD0")),
            new Palette("WOOD", Arrays.asList("#8B5A2B", "#5A3818")));
    private final Label.LabelStyle loadingStyle;
    private Skin skin;
    private TextureAtlas atlas;
    private Texture swatchTexture;

    public GameAssets(GamePrefs prefs) {
        this.prefs = prefs;
        loadingStyle = new Label.LabelStyle(new BitmapFont(), getCurrentTheme().getForeColor());
        manager.load(SKIN, Skin.class);
        manager.load(ATLAS, TextureAtlas.class);
        manager.load(SWATCH, Texture.class);
        for (SoundEffect effect : SoundEffect.values()) {
            manager.load(effect.getFile(), Sound.class);
        }
    }

    /**
     * Takes the loaded art out of the manager; called once loading is done.
     */
    public void onLoaded() {
        skin = manager.get(SKIN, Skin.class);
        atlas = manager.get(ATLAS, TextureAtlas.class);
        swatchTexture = manager.get(SWATCH, Texture.class);
    }

    /**
     * Gives a button the current theme's colours.
     */
    public void registerButton(TextButton button) {
        button.setColor(getCurrentTheme().getButtonColor());
        button.getLabel().setColor(getCurrentTheme().getForeColor());
    }

    public ColorTheme getCurrentTheme() {
        return colorThemes.get(prefs.getAmbience());
    }

    public Palette getCurrentPalette() {
        return palettes.get(prefs.getBoardTheme());
    }

    public Color getPaletteColor(int index) {
        return getCurrentPalette().getColors().get(index);
    }

    public List<ColorTheme> getColorThemes() {
        return colorThemes;
    }

    public List<Palette> getPalettes() {
        return palettes;
    }

    public AssetManager getManager() {
        return manager;
    }

    public SpriteBatch getBatch() {
        return batch;
    }

    public Texture getPixelTexture() {
        return pixelTexture;
    }

    public Texture getSwatchTexture() {
        return swatchTexture;
    }

    public Label.LabelStyle getLoadingStyle() {
        return loadingStyle;
    }

    public Skin getSkin() {
        return skin;
    }

    public TextureAtlas getAtlas() {
        return atlas;
    }
}
