package com.calrator.slidepuzzle;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.calrator.slidepuzzle.board.Tile;
import com.calrator.slidepuzzle.board.TileStack;
import com.calrator.slidepuzzle.device.Device;
import com.calrator.slidepuzzle.screen.MenuScreen;

import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** A player's hands on the Device: the shared steps of the tests. */
abstract class Player {

    Device d;

    /**
     * Starts the app, answers the consent form over it, and waits for the menu; agrees to the
     * privacy policy if asked to.
     */
    void menu(boolean agree) {
        d = Device.launch();
        d.tapText("PERSONALIZED");
        until(() -> d.screen() instanceof MenuScreen);
        if (!agree) return;
        d.tapText("I AGREE");
        until(() -> d.dialogs().isEmpty());
    }

    /** Draws frames until ok holds (20 s at most). */
    void until(BooleanSupplier ok) {
        for (int i = 0; i < 200 && !ok.getAsBoolean(); i++) d.frames(0.1);
        assertTrue(d.describe(), ok.getAsBoolean());
    }

    GamePrefs prefs() { return d.game().getPrefs(); }

    Vector2 at(Actor a) { return d.toScreen(a, a.getWidth() / 2, a.getHeight() / 2); }

    /** The visible actors under root (the stage if null), in drawing order. */
    List<Actor> all(Actor root) {
        List<Actor> out = new ArrayList<>();
        Device.walk(root == null ? d.stage().getRoot() : root, out::add);
        return out;
    }

    <T> T get(Class<T> type) {
        for (Actor a : all(null)) if (type.isInstance(a)) return type.cast(a);
        return null;
    }

    /** The buttons and labels under root reading text, in drawing order. */
    List<Actor> named(Actor root, String text) {
        List<Actor> out = new ArrayList<>();
        for (Actor a : all(root)) if (text.equals(Device.textOf(a))) out.add(a);
        return out;
    }

    boolean logged(String tag, String part) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(part));
    }

    Intent started() { return shadowOf(d.activity()).getNextStartedActivity(); }

    // The puzzle board

    /** From the menu into a puzzle as set up, past the to-do dialog and the shuffle. */
    void play() {
        d.tapText("PLAY");
        d.tapText("PLAY");
        d.tapText("GOT IT");
        until(() -> stack().isFinished() && d.dialogs().isEmpty());
    }

    TileStack stack() { return get(TileStack.class); }

    /** Taps the tile and waits until the tiles have stopped moving. */
    void move(Tile t) {
        d.tap(t);
        until(() -> stack().getMovingTiles().isEmpty());
    }

    List<Tile> tiles() {
        List<Tile> out = new ArrayList<>();
        for (Actor a : stack().getTileLayer().getChildren()) out.add((Tile) a);
        return out;
    }

    int cell(Tile t) { return stack().cubeAt(t.getCenterX(), t.getCenterY()).getIndex(); }

    Tile tile(int cell) {
        for (Tile t : tiles()) if (cell(t) == cell) return t;
        return null;
    }

    int empty() {
        int c = 0;
        while (tile(c) != null) c++;
        return c;
    }

    String moves() { return d.game().getGameScreen().getMoveLabel().getCountLabel().getText().toString(); }

    int seconds() { return d.game().getGameScreen().getTimeLabel().getCount(); }
}
