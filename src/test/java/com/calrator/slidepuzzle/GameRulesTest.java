/*
 * Runs under Robolectric with shadow graphics, audio and sound so that the real game can launch on
 * the JVM. ShadowAndroidSound records which files play so the tests can assert on them. Most tests
 * start through loadedGame, which steps frames until the screens exist. Board size and puzzle type
 * are global GameSettings state, so they are reset around every test to stop one test's choice
 * leaking into the next.
 */
package com.calrator.slidepuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.calrator.slidepuzzle.board.Board;
import com.calrator.slidepuzzle.board.Cube;
import com.calrator.slidepuzzle.board.MoveCounter;
import com.calrator.slidepuzzle.board.TileStack;
import com.calrator.slidepuzzle.device.Device;
import com.calrator.slidepuzzle.device.ShadowAndroidAudio;
import com.calrator.slidepuzzle.device.ShadowAndroidGraphics;
import com.calrator.slidepuzzle.device.ShadowAndroidSound;
import com.calrator.slidepuzzle.dialogs.ToDoDialog;
import com.calrator.slidepuzzle.screen.PuzzleScreen;
import com.calrator.slidepuzzle.settings.BoardSize;
import com.calrator.slidepuzzle.settings.TileStyle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.stream.Collectors;

// The rules the game's jobs rest on: sound, stored choices, the board, the clock and the counters.
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowAndroidGraphics.class, ShadowAndroidAudio.class, ShadowAndroidSound.class},
        instrumentedPackages = "com.badlogic.gdx.backends.android", qualifiers = "w480dp-h800dp-port-mdpi")
public class GameRulesTest {

    @Before
    @After
    public void resetSettings() {
        // THREE and NUMBERS are the baseline that tests assume unless they set their own values.
        GameSettings.Companion.setBoardSize(BoardSize.THREE);
        GameSettings.Companion.setPuzzleType(TileStyle.NUMBERS);
    }

    /** The launched game once its assets are in and its screens built. */
    private static SlidePuzzleGame loadedGame() {
        Device device = Device.launch();
        // Each pass runs device.frames(0). The loop stops once initScreen has built the game
        // screen, or after 20 s (20_000_000_000 ns), in which case the caller gets a game whose
        // screens are still null.
        for (long end = System.nanoTime() + 20_000_000_000L; device.game().getGameScreen() == null && System.nanoTime() < end; ) {
            device.frames(0);
        }
        return device.game();
    }

    @Test
    public void soundOffPlaysOnlyWhenForced() {
        SlidePuzzleGame game = loadedGame();
        SoundManager sounds = game.getSoundManager();
        game.getPrefs().setSoundEnabled(false);
        // Clears sounds recorded during launch so that only this test's plays are compared.
        ShadowAndroidSound.PLAYED.clear();
        sounds.playSound(SoundEffect.CLICK);
        sounds.play(SoundEffect.HINT, true);
        game.getPrefs().setSoundEnabled(true);
        // CLICK is dropped because sound is off and not forced. HINT plays because force is true.
        // LEVEL_CREATION plays once sound is back on. So the list holds exactly those two files,
        // in order.
        sounds.playSound(SoundEffect.LEVEL_CREATION);
        assertEquals(List.of("sounds/hint.wav", "sounds/level_creation.wav"),
                List.copyOf(ShadowAndroidSound.PLAYED));
    }

    @Test
    public void eachChoiceSurvivesANewPrefs() {
        // The launch is needed only so Gdx.app exists for the Preferences lookup. Each fresh
        // GamePrefs reading back the value shows that the setter wrote it through.
        Device.launch();
        GamePrefs prefs = new GamePrefs();
        prefs.setPuzzleType(3);
        assertEquals(3, new GamePrefs().getPuzzleType());
        prefs.setBoardSize(2);
        assertEquals(2, new GamePrefs().getBoardSize());
        prefs.setBoardTheme(1);
        assertEquals(1, new GamePrefs().getBoardTheme());
        prefs.setAmbience(2);
        assertEquals(2, new GamePrefs().getAmbience());
        prefs.setSelectedImage(1);
        assertEquals(1, new GamePrefs().getSelectedImage());
        prefs.setSoundEnabled(false);
        assertFalse(new GamePrefs().isSoundEnabled());
        prefs.setTapMode(false);
        assertFalse(new GamePrefs().isTapMode());
        prefs.setPrivacyAgreed(true);
        assertTrue(new GamePrefs().isPrivacyAgreed());
        prefs.setAnalyticsEnabled(false);
        assertFalse(new GamePrefs().isAnalyticsEnabled());
    }

    @Test
    public void neighboursStayOnTheBoard() {
        GameSettings.Companion.setBoardSize(BoardSize.FOUR);
        Board board = new Board();
        // On a 4x4 board the index is row*4+column. Corner (0,0) has only 1 and 4. Cell (1,3) is
        // index 7, with 3 above, 6 to its left and 11 below. Cell (2,1) is index 9, with all four
        // neighbours: 5, 8, 10 and 13.
        assertEquals(List.of(1, 4), neighbours(board, 0, 0));
        assertEquals(List.of(11, 14), neighbours(board, 3, 3));
        assertEquals(List.of(3, 6, 11), neighbours(board, 1, 3));
        assertEquals(List.of(5, 8, 10, 13), neighbours(board, 2, 1));
    }

    private static List<Integer> neighbours(Board board, int row, int column) {
        // Sorting makes the comparison independent of the order getNeighbours returns.
        return board.getNeighbours(new Cube(120, row, column, row * 4 + column)).stream().sorted().collect(Collectors.toList());
    }

    @Test
    public void stackIsSolvedWhenEveryTileOnTheBoardSitsOnItsCell() {
        TileStack stack = new TileStack(loadedGame());
        assertTrue(stack.isSolved());
        // Swapping the x of the first two tiles breaks the solved state. Moving the second tile to
        // x -1000 restores it, so a tile off the board is not counted.
        Actor first = stack.getTileLayer().getChild(0), second = stack.getTileLayer().getChild(1);
        float x = first.getX();
        first.setX(second.getX());
        second.setX(x);
        assertFalse(stack.isSolved());
        first.setX(x);
        second.setX(-1000);
        assertTrue(stack.isSolved());
    }

    @Test
    public void timesReadAsClockAndWords() {
        PuzzleScreen screen = loadedGame().getGameScreen();
        // 75 s reads 01:15. 3725 s reads 62:05, so minutes past 59 are not carried into hours.
        assertEquals("01:15", screen.formatTime(75));
        assertEquals("62:05", screen.formatTime(3725));
        screen.getTimeLabel().setCount(45);
        // Under a minute the minutes are dropped: 45 reads "45 sec", while 75 reads "1 min 15
        // sec".
        assertEquals("45 sec", screen.formatElapsedTime());
        screen.getTimeLabel().setCount(75);
        assertEquals("1 min 15 sec", screen.formatElapsedTime());
    }

    @Test
    public void lettersGoalEndsAtTheLastTilesLetter() {
        SlidePuzzleGame game = loadedGame();
        // Set after loading so that the dialog built next sees letters on a 4x4 board. That board
        // has 15 tiles, which run from A to O.
        GameSettings.Companion.setPuzzleType(TileStyle.LETTERS);
        GameSettings.Companion.setBoardSize(BoardSize.FOUR);
        Label message = (Label) new ToDoDialog(game).getContentTable().getChildren().first();
        assertEquals("ARRANGE ALL LETTER FROM A TO O IN INCREASING ORDER FROM TOP TO BOTTOM IN GRID.", message.getText().toString());
    }

    @Test
    public void moveCounterCountsAndResets() {
        MoveCounter moves = loadedGame().getGameScreen().getMoveLabel();
        moves.increment();
        moves.increment();
        // The count and its label text are joined into one string, so a single assert shows that
        // both follow increment and reset.
        assertEquals("2 2", moves.getCount() + " " + moves.getCountLabel().getText());
        moves.reset();
        assertEquals("0 0", moves.getCount() + " " + moves.getCountLabel().getText());
    }
}
