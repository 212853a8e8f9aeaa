/*
 * A named set of four colours, each parsed from a hex string with Color.valueOf once, at
 * construction.
 */
package com.calrator.slidepuzzle.settings;

import com.badlogic.gdx.graphics.Color;

import kotlin.jvm.internal.Intrinsics;

public final class ColorTheme {

    private final String name;
    private final Color foreColor;
    private final Color strongForeColor;
    private final Color buttonColor;
    private final Color background;


    /**
     * Colour strings take the same hex form as "#cccccc" used elsewhere. A malformed string fails
     * here, not later when the colour is used.
     */
    public ColorTheme(String name, String foreColor, String strongForeColor, String buttonColor, String background) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(foreColor, "foreColor");
        Intrinsics.checkNotNullParameter(strongForeColor, "strongForeColor");
        Intrinsics.checkNotNullParameter(buttonColor, "buttonColor");
        Intrinsics.checkNotNullParameter(background, "background");
        this.name = name;
        this.foreColor = Color.valueOf(foreColor);
        this.strongForeColor = Color.valueOf(strongForeColor);
        this.buttonColor = Color.valueOf(buttonColor);
        this.background = Color.valueOf(background);
    }

    /**
     * Getters hand out the stored Color objects themselves. Color is mutable, so changing a
     * returned colour changes it for every user of this theme.
     */
    public final Color getBackground() {
        return background;
    }

    public final Color getButtonColor() {
        return buttonColor;
    }

    public final Color getForeColor() {
        return foreColor;
    }

    public final String getName() {
        return name;
    }

    public final Color getStrongForeColor() {
        return strongForeColor;
    }
}
