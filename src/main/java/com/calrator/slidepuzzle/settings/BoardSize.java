/*
 * Square board sizes, each with a display label and a side length. Board uses the side length for
 * both rows and columns in its index math.
 */
package com.calrator.slidepuzzle.settings;

public enum BoardSize {
    THREE("3x3", 3), FOUR("4x4", 4), FIVE("5x5", 5), SIX("6x6", 6);

    private final String label;
    private final int size;

    BoardSize(String label, int size) {
        this.label = label;
        this.size = size;
    }

    public final String getLabel() {
        return label;
    }
    public final int getSize() {
        return size;
    }
}
