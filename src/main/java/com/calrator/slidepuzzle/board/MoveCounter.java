/*
 * A table with a title label stacked over a count label, each 90 wide, that keeps an int count
 * next to the shown text. The number and the text are updated separately, so callers must pick the
 * matching method.
 */
package com.calrator.slidepuzzle.board;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;

import kotlin.jvm.internal.Intrinsics;

public final class MoveCounter extends Table {
    private final Label titleLabel;
    private final Label countLabel;
    private int count;

    public MoveCounter(String label, Skin skin) {
        Intrinsics.checkNotNullParameter(label, "label");
        Intrinsics.checkNotNullParameter(skin, "skin");
        this.titleLabel = new Label(label, skin);
        this.countLabel = new Label("0", skin);
        Cell cell = this.add(this.titleLabel);
        cell.width(90.0F);
        cell.align(Align.center);
        // Ends the first row, so the count label sits under the title.
        cell.row();
        this.add(this.countLabel).width(90.0F);
    }

    public final int getCount() {
        return this.count;
    }

    /**
     * Changes only the stored number and leaves the label text as it is. After setCount(10), the
     * next increment shows "11".
     */
    public final void setCount(int count) {
        this.count = count;
    }

    public final Label getCountLabel() {
        return this.countLabel;
    }

    public final void increment() {
        // Pre-increment stores the new count before it is shown, so 4 becomes 5 and the label
        // reads "5".
        this.countLabel.setText(String.valueOf(++this.count));
    }

    public final void reset() {
        this.count = 0;
        this.countLabel.setText(String.valueOf(0));
    }

    public final void setColors(Color color) {
        Intrinsics.checkNotNullParameter(color, "color");
        this.countLabel.setColor(color);
        this.titleLabel.setColor(color);
    }

    /**
     * Replaces only the shown text. The count is unchanged and the next increment overwrites this
     * text.
     */
    public final void setValue(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.countLabel.setText(value);
    }
}
