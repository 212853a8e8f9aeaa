/*
 * Works the puzzle setup screen through its arrows and the image picker, and checks what reaches
 * the puzzle screen and GameSettings. arrow() taps a row's arrow and asserts the texts that should
 * follow, so each step documents the order in which values cycle. The first test shows that the
 * size wraps between 3x3 and 6x6, that it is cut to 4x4 when ROMAN_NUM is chosen, and that a
 * LETTERS 4x4 puzzle on PLASTIC starts with its to-do dialog. The second test picks the second
 * image and checks that the puzzle shows that atlas region.
 */
package com.calrator.slidepuzzle;

import static org.junit.Assert.*;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.calrator.slidepuzzle.board.IconButton;
import com.calrator.slidepuzzle.device.*;
import com.calrator.slidepuzzle.dialogs.ImageSelectDialog;
import com.calrator.slidepuzzle.dialogs.ToDoDialog;
import com.calrator.slidepuzzle.screen.PuzzleScreen;
import com.calrator.slidepuzzle.screen.PuzzleSetupScreen;
import com.calrator.slidepuzzle.settings.TileMaterial;
import com.calrator.slidepuzzle.settings.TileStyle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowAndroidGraphics.class, ShadowAndroidAudio.class, ShadowAndroidSound.class},
        instrumentedPackages = "com.badlogic.gdx.backends.android", qualifiers = "w480dp-h800dp-port-mdpi")
public class PuzzleSetupTest extends Player {

    /** Taps the arrow ("<" or ">") of row 0 (type), 1 (size) or 2 (theme) and checks the row's new values. */
    private void arrow(int row, String arrow, String... shown) {
        // Relies on the walk order putting the type row's arrows first, then size, then theme.
        d.tap(named(null, arrow).get(row));
        for (String s : shown) assertNotNull(s + "\n" + d.describe(), d.find(s));
    }

    @Test
    public void arrowsCycleAndWrapTheSizeIsCappedByTypeAndPlayStarts() {
        menu(true);
        d.tapText("PLAY");
        assertNotNull(d.find("NUMBERS"));
        arrow(1, ">", "4x4");
        arrow(1, ">", "5x5");
        arrow(1, ">", "6x6");
        // The size wraps from 6x6 back to 3x3, and "<" from 3x3 goes to 6x6.
        arrow(1, ">", "3x3");
        arrow(1, "<", "6x6");
        arrow(0, "<", "IMAGE", "6x6");
        // ROMAN_NUM allows at most 4x4, so the 6x6 drops to 4x4 and the size then wraps within 3x3
        // to 4x4.
        arrow(0, "<", "ROMAN_NUM", "4x4");
        arrow(1, ">", "3x3");
        arrow(1, "<", "4x4");
        // Leaving ROMAN_NUM keeps the 4x4 rather than restoring 6x6.
        arrow(0, ">", "IMAGE", "4x4");
        arrow(0, ">", "NUMBERS");
        // The theme starts between WOOD and PLASTIC, so the order runs WOOD, MARBLE, PLASTIC.
        arrow(2, "<", "WOOD");
        arrow(2, ">", "MARBLE");
        arrow(2, ">", "PLASTIC");
        arrow(0, ">", "LETTERS", "4x4");

        d.tapText("PLAY");
        assertTrue(d.screen() instanceof PuzzleScreen);
        assertEquals(TileStyle.LETTERS, GameSettings.Companion.getPuzzleType());
        // A 4x4 board has 16 cells, one of them empty, and its letters run from A to O.
        assertEquals(15, tiles().size());
        assertNotNull(d.find("O"));
        assertNotNull(get(ToDoDialog.class));
        assertNotNull(d.find("ARRANGE ALL LETTER FROM A TO O IN INCREASING ORDER FROM TOP TO BOTTOM IN GRID."));
        assertEquals(TileMaterial.PLASTIC, GameSettings.Companion.getBoardTheme());
    }

    @Test
    public void imageSelectionPicksClosesAndContinues() {
        menu(true);
        d.tapText("PLAY");
        arrow(0, "<", "IMAGE");
        d.tapText("PLAY");
        ImageSelectDialog dialog = get(ImageSelectDialog.class);
        assertNotNull(dialog);
        // The second IconButton in the dialog is picture index 1, which is what the prefs store.
        IconButton second = (IconButton) all(dialog).stream().filter(a -> a instanceof IconButton).skip(1).findFirst().get();
        d.tap(second);
        assertEquals(1, prefs().getSelectedImage());
        assertTrue(second.isChecked());

        d.tapText("CLOSE");
        until(() -> get(ImageSelectDialog.class) == null);
        assertTrue(d.screen() instanceof PuzzleSetupScreen);

        d.tapText("PLAY");
        d.tapText("CONTINUE");
        assertTrue(d.screen() instanceof PuzzleScreen);
        assertEquals(TileStyle.IMAGE, GameSettings.Companion.getPuzzleType());
        Image picture = (Image) d.game().getGameScreen().getTopPanel().getChildren().first();
        // The top panel's first child shows the atlas region "pic" with the same index 1.
        assertSame(d.game().getAssets().getAtlas().findRegion("pic", 1), ((TextureRegionDrawable) picture.getDrawable()).getRegion());
    }
}
