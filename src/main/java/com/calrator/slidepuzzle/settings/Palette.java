/*
 * A named, ordered list of colours parsed from hex strings.
 */
package com.calrator.slidepuzzle.settings;

import com.badlogic.gdx.graphics.Color;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class Palette {
    private final String name;
    private final List<Color> colors;

    public Palette(String name, List<String> colors) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(colors, "colors");
        this.name = name;
        // Parsing keeps input order and duplicates. An empty input list gives an empty palette.
        this.colors = new ArrayList<>();
        for(String color : colors) {
            this.colors.add(Color.valueOf(color));
        }
    }

    /**
     * Returns the internal mutable list, so edits by callers change the palette.
     */
    public final List<Color> getColors() {
        return colors;
    }

    public final String getName() {
        return name;
    }
}
