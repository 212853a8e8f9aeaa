/*
 * Plays 3x3 number puzzles end to end through the Player steps, starting each test from
 * menu(true), with play() for the board tests. Because Device.launch seeds the shuffle, the board
 * is the same on every run, but the tests still work out which tiles to touch from the empty cell
 * at run time. Cells are numbered 0 to 8 row by row from the top left, as the solved layout placed
 * in solvedBoardOpensTheResultWithReplayAndRate shows. The tests cover tap moves, drag moves, the
 * move counter and clock, the result dialog, the quit dialog and the image puzzle's hint.
 */
package com.calrator.slidepuzzle;

import static org.junit.Assert.*;

import android.content.Intent;

import com.badlogic.gdx.math.Vector2;
import com.calrator.slidepuzzle.board.Tile;
import com.calrator.slidepuzzle.board.TileStack;
import com.calrator.slidepuzzle.device.*;
import com.calrator.slidepuzzle.dialogs.QuitDialog;
import com.calrator.slidepuzzle.dialogs.ResultDialog;
import com.calrator.slidepuzzle.dialogs.ToDoDialog;
import com.calrator.slidepuzzle.screen.PuzzleScreen;
import com.calrator.slidepuzzle.screen.PuzzleSetupScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowAndroidGraphics.class, ShadowAndroidAudio.class, ShadowAndroidSound.class},
        instrumentedPackages = "com.badlogic.gdx.backends.android", qualifiers = "w480dp-h800dp-port-mdpi")
public class PuzzlePlayTest extends Player {

    @Test
    public void tapSlidesTheChainTowardTheEmptyCellCountsMovesAndTicks() {
        menu(true);
        play();
        assertFalse(stack().isSolved());
        assertEquals("0", moves());

        // A tile out of line with the empty cell stays.
        int e = empty();
        // Takes the next row down and the next column along, both wrapping, so the tile differs
        // from the empty cell in row and column: with e = 4 it is cell 8, and with e = 8 it is
        // cell 0.
        Tile off = tile((e / 3 + 1) % 3 * 3 + (e + 1) % 3);
        int at = cell(off);
        move(off);
        assertEquals(at, cell(off));
        assertEquals("0", moves());

        // One tile: after it the empty cell is at an end of its row.
        Tile one = tile(e % 3 == 1 ? e - 1 : e > 2 ? e - 3 : e + 3);
        move(one);
        assertEquals(e, cell(one));
        assertEquals("1", moves());

        // Two tiles: tap the far one of the row.
        e = empty();
        // mid is the middle cell of the empty cell's row, and 2 * mid - e is the cell at the row's
        // other end: e = 3 gives mid 4 and far 5.
        int mid = e / 3 * 3 + 1;
        Tile far = tile(2 * mid - e), near = tile(mid);
        move(far);
        assertEquals(mid, cell(far));
        assertEquals(e, cell(near));
        // Sliding two tiles with one tap still counts as a single move, taking the counter from 1
        // to 2.
        assertEquals("2", moves());

        until(() -> seconds() >= 2);
        // The time label reads mm:ss of the same count that seconds() returns.
        assertNotNull(d.find(String.format("00:%02d", seconds())));
    }

    @Test
    public void slideDragsATileThatSnapsToACell() {
        menu(true);
        d.tapText("SETTINGS");
        // Tapping the label switches tap mode off, so tiles on the board are dragged.
        d.tapText("PLAY MODE TAP");
        d.back();
        play();
        // If the empty cell is not in column 0, its left neighbour moves right (dir 1); otherwise
        // its right neighbour moves left (dir -1).
        int e = empty(), dir = e % 3 > 0 ? 1 : -1;
        Tile t = tile(e - dir);
        float x = t.getX(), y = t.getY(), cs = stack().getCellSize();
        Vector2 p = at(t);

        // A third of a cell is too short a drag, so the tile springs back to where it started and
        // no move is counted.
        d.drag(p.x, p.y, p.x + dir * 0.3f * cs, p.y);
        until(() -> stack().getMovingTiles().isEmpty());
        assertEquals(x, t.getX(), 0);
        assertEquals(y, t.getY(), 0);
        assertEquals("0", moves());

        // Seven tenths of a cell is enough for the tile to snap one cell on, into the empty cell.
        d.drag(p.x, p.y, p.x + dir * 0.7f * cs, p.y);
        until(() -> stack().getMovingTiles().isEmpty());
        assertEquals(x + dir * cs, t.getX(), 0);
        assertEquals(y, t.getY(), 0);
        assertEquals(e, cell(t));
        assertEquals("1", moves());
    }

    @Test
    public void solvedBoardOpensTheResultWithReplayAndRate() {
        menu(true);
        play();
        assertTrue(logged("Answers", "levelStart"));
        assertFalse(logged("Answers", "levelEnd"));
        TileStack s = stack();
        float cs = s.getCellSize();
        // Solved order but for tile 8 (number 7), which sits in the last cell, next to the empty one.
        for (Tile t : tiles()) {
            int c = t.getNumber() == 7 ? 8 : t.getNumber();
            // Stack coordinates run with y upward, so row c / 3 from the top sits at 480 - cs -
            // row * cs; this leaves cell 7 empty.
            t.setPosition(c % 3 * cs, 480 - cs - c / 3 * cs);
        }
        // The tiles were moved by hand rather than by taps, so the stack's cells are brought in
        // line with them before the next tap.
        s.syncCubes();
        until(() -> seconds() >= 2);
        // Moving tile 8 into cell 7 solves the board with one move.
        move(tile(8));
        assertNotNull(get(ResultDialog.class));
        assertTrue(logged("Answers", "levelEnd"));
        int time = seconds();
        assertNotNull(d.describe(), d.find("Completed 3X3 puzzle in " + time + " sec with the help of 1 moves."));
        d.frames(1.2);
        // The clock stops when the board is solved.
        assertEquals(time, seconds());

        d.tapText("RATE");
        Intent rate = started();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.calrator.slidepuzzle", rate.getDataString());

        d.tapText("REPLAY");
        assertTrue(d.screen() instanceof PuzzleScreen);
        // Replay builds a new TileStack and shows the to-do dialog again.
        assertNotSame(s, stack());
        assertNull(get(ResultDialog.class));
        assertNotNull(get(ToDoDialog.class));
        assertEquals("0", moves());
    }

    @Test
    public void backOpensTheQuitDialog() {
        menu(true);
        play();
        until(() -> seconds() >= 1);
        d.back();
        assertNotNull(get(QuitDialog.class));
        int time = seconds();
        // While the quit dialog is open the clock stands still, and it runs again after NO.
        d.frames(1.5);
        assertEquals(time, seconds());
        d.tapText("NO");
        until(() -> get(QuitDialog.class) == null);
        until(() -> seconds() > time);

        TileStack s = stack();
        d.back();
        d.tapText("RESTART");
        assertTrue(d.screen() instanceof PuzzleScreen);
        assertNotSame(s, stack());
        assertNotNull(get(ToDoDialog.class));
        assertEquals(0, seconds());

        d.tapText("GOT IT");
        until(() -> d.dialogs().isEmpty());
        d.back();
        d.tapText("YES");
        assertTrue(d.screen() instanceof PuzzleSetupScreen);
    }

    @Test
    public void hintShowsTheNumbersOfAnImagePuzzleAndTheToDoExplainsTheGoal() {
        menu(true);
        d.tapText("PLAY");
        // The first "<" belongs to the type row, and from NUMBERS it selects IMAGE.
        d.tap(named(null, "<").get(0));
        d.tapText("PLAY");
        d.tapText("CONTINUE");
        assertNotNull(d.find("ARRANGE IMAGE PIECES TO FORM A COMPLETE IMAGE, SHOWN IN TOP CORNER."));
        d.tapText("GOT IT");
        until(() -> d.dialogs().isEmpty());
        assertFalse(tiles().get(0).getLabel().isVisible());
        // The piece sits inside the tile's frame.
        Tile first = tiles().get(0);
        com.badlogic.gdx.scenes.scene2d.Actor piece = first.getChildren().get(1);
        // The piece is child 1 of the tile, inset by 5 on each side of the tile's frame.
        assertEquals(first.getWidth() - 10, piece.getWidth(), 0);
        assertEquals(5, piece.getX(), 0);
        d.tapText("HINT");
        assertTrue(tiles().stream().allMatch(t -> t.getLabel().isVisible()));
        d.tapText("HINT");
        assertTrue(tiles().stream().noneMatch(t -> t.getLabel().isVisible()));
    }
}
