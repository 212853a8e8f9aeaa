// Stand-in for the phone the game runs on, with its GL thread and touch screen: it launches the
// real AndroidLauncher through Robolectric (the Android host), gives libGDX the StubGL GPU, plays
// the GL thread's part (onSurfaceChanged once at 480x800, then onDrawFrame at real time, on the
// test thread, which is also Robolectric's main thread), and turns taps, drags and the back key into
// Android MotionEvents/KeyEvents on the game's view. An Android dialog over the game (the consent
// form) is modal, as on a phone: it sits centred on the screen and takes every touch and the back
// key. describe() tells what the screen holds and what the other stand-ins recorded. A test using
// it runs with @RunWith(RobolectricTestRunner.class) and PlayScript's @Config (shadows
// ShadowAndroidGraphics, ShadowAndroidAudio, ShadowAndroidSound; instrumentedPackages
// "com.badlogic.gdx.backends.android").
package com.calrator.slidepuzzle.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.calrator.slidepuzzle.AndroidLauncher;
import com.calrator.slidepuzzle.PlatformServices;
import com.calrator.slidepuzzle.SlidePuzzleGame;
import com.calrator.slidepuzzle.board.IconButton;
import com.calrator.slidepuzzle.board.Tile;
import com.calrator.slidepuzzle.screen.BaseScreen;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import javax.microedition.khronos.opengles.GL10;

public final class Device {

    public static final int WIDTH = 480, HEIGHT = 800;
    public static final long SEED = 1;
    private static final Set<String> TAGS = Set.of("Crashlytics", "Answers", "FirebaseAnalytics", "Consent", "Fabric", "Ads");

    private final ActivityController<AndroidLauncher> controller;
    private final AndroidGraphics graphics;
    private final GL10 gl10 = StubGL.gl10();
    private long lastIdle = System.nanoTime();
    private long downTime;
    private int logsSeen, soundsSeen;

    private Device(long seed) {
        ShadowAndroidSound.PLAYED.clear();
        MathUtils.random.setSeed(seed);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        controller = Robolectric.buildActivity(AndroidLauncher.class, launch).setup().windowFocusChanged(true);
        graphics = (AndroidGraphics) activity().getGraphics();
        graphics.setGL20(StubGL.gl20());
        graphics.onSurfaceChanged(gl10, WIDTH, HEIGHT);
        frames(0);
    }

    /**
     * Starts the game as the launcher would and draws its first frame. libGDX's MathUtils.random
     * (the board shuffle) is seeded with SEED, so the same steps give the same board.
     */
    public static Device launch() {
        return new Device(SEED);
    }

    public static Device launch(long seed) {
        return new Device(seed);
    }

    public ActivityController<AndroidLauncher> controller() { return controller; }
    public AndroidLauncher activity() { return controller.get(); }
    public AndroidGraphics graphics() { return graphics; }
    public SlidePuzzleGame game() { return (SlidePuzzleGame) activity().getApplicationListener(); }
    public Screen screen() { return game().getScreen(); }
    public Stage stage() { return screen() instanceof BaseScreen ? ((BaseScreen) screen()).getStage() : null; }

    /** Draws frames at real time for that long (at least one), idling the main looper after each. */
    public void frames(double seconds) {
        long end = System.nanoTime() + (long) (seconds * 1e9);
        do {
            graphics.onDrawFrame(gl10);
            long now = System.nanoTime();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(now - lastIdle));
            lastIdle = now;
            try { Thread.sleep(16); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
        } while (System.nanoTime() < end);
    }

    public void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        frames(0.05);
        touch(MotionEvent.ACTION_UP, x, y);
        frames(0.3);
    }

    /** A drag; an Android dialog over the game takes it, and it reaches nothing. */
    public void drag(float x1, float y1, float x2, float y2) {
        if (androidDialog() != null) {
            frames(0.3);
            return;
        }
        touch(MotionEvent.ACTION_DOWN, x1, y1);
        frames(0.05);
        for (int i = 1; i <= 8; i++) {
            touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 8, y1 + (y2 - y1) * i / 8);
            frames(0.03);
        }
        touch(MotionEvent.ACTION_UP, x2, y2);
        frames(0.3);
    }

    /**
     * The back key, to the Android dialog over the game if one shows, else to the game's view; if
     * the game's view doesn't take it, the activity gets it, as on Android.
     */
    public void back() {
        Dialog dialog = androidDialog();
        Predicate<KeyEvent> target = dialog != null ? dialog::dispatchKeyEvent : graphics.getView()::dispatchKeyEvent;
        long t = SystemClock.uptimeMillis();
        boolean taken = target.test(new KeyEvent(t, t, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
        frames(0.05);
        taken |= target.test(new KeyEvent(t, SystemClock.uptimeMillis(), KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
        if (!taken && dialog == null) activity().onBackPressed();
        frames(0.3);
    }

    /** A touch at a screen point, in the window of the Android dialog over the game if one shows. */
    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) downTime = now;
        Dialog dialog = androidDialog();
        View view = dialog != null ? dialog.getWindow().getDecorView() : graphics.getView();
        Point origin = dialog != null ? origin(dialog) : new Point();
        MotionEvent event = MotionEvent.obtain(downTime, now, action, x - origin.x, y - origin.y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Where an Android dialog's window sits on the screen: centred, as Android places it. */
    private static Point origin(Dialog dialog) {
        View decor = dialog.getWindow().getDecorView();
        return new Point((WIDTH - decor.getWidth()) / 2, (HEIGHT - decor.getHeight()) / 2);
    }

    /**
     * The topmost visible TextButton or Label on the current stage with exactly this text (line
     * breaks may be given as spaces, as describe() prints them), or null.
     */
    public Actor find(String text) {
        List<Actor> found = new ArrayList<>();
        if (stage() != null) walk(stage().getRoot(), a -> {
            String t = textOf(a);
            if (t != null && (t.equals(text) || t.replace('\n', ' ').equals(text))) found.add(a);
        });
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    /**
     * Taps the centre of the actor find(text) gives, or, while an Android dialog shows, of its
     * button reading text.
     */
    public void tapText(String text) {
        Dialog dialog = androidDialog();
        if (dialog instanceof AlertDialog) {
            for (Button button : buttons((AlertDialog) dialog)) {
                if (button.getText().toString().equals(text)) {
                    Rect r = place(dialog, button);
                    tap(r.exactCenterX(), r.exactCenterY());
                    return;
                }
            }
            throw new IllegalStateException("no button reads \"" + text + "\" on the Android dialog:\n" + describe());
        }
        Actor actor = find(text);
        if (actor == null) throw new IllegalStateException("nothing reads \"" + text + "\" on the screen:\n" + describe());
        tap(actor);
    }

    /** Taps the centre of the actor. */
    public void tap(Actor actor) {
        Vector2 p = toScreen(actor, actor.getWidth() / 2, actor.getHeight() / 2);
        tap(p.x, p.y);
    }

    /** A point of the actor (actor coordinates) in screen pixels, y down from the top. */
    public Vector2 toScreen(Actor actor, float x, float y) {
        return actor.getStage().stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(x, y)));
    }

    /** The open libGDX dialogs on the current stage. */
    public List<com.badlogic.gdx.scenes.scene2d.ui.Dialog> dialogs() {
        List<com.badlogic.gdx.scenes.scene2d.ui.Dialog> out = new ArrayList<>();
        if (stage() != null) walk(stage().getRoot(), a -> { if (a instanceof com.badlogic.gdx.scenes.scene2d.ui.Dialog) out.add((com.badlogic.gdx.scenes.scene2d.ui.Dialog) a); });
        return out;
    }

    /** The Android dialog showing over the game (e.g. the consent form), or null. */
    public Dialog androidDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** The visible buttons of an Android dialog. */
    private static List<Button> buttons(AlertDialog dialog) {
        List<Button> out = new ArrayList<>();
        for (int which : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
            Button button = dialog.getButton(which);
            if (button != null && button.getVisibility() == View.VISIBLE) out.add(button);
        }
        return out;
    }

    /** A view of an Android dialog's window, in screen pixels. */
    private static Rect place(Dialog dialog, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        Point origin = origin(dialog);
        int left = origin.x + at[0], top = origin.y + at[1];
        return new Rect(left, top, left + view.getWidth(), top + view.getHeight());
    }

    /** What the screen holds, and what the stand-ins recorded since the previous describe(). */
    public String describe() {
        StringBuilder out = new StringBuilder("screen " + (screen() == null ? "none" : screen().getClass().getSimpleName()) + "\n");
        if (stage() != null) describe(stage().getRoot(), "  ", out);
        View loading = activity().getWindow().getDecorView().findViewWithTag(PlatformServices.LOADING_VIEW_TAG);
        if (loading != null && loading.getVisibility() == View.VISIBLE) out.append("android loading spinner showing\n");
        Dialog d = androidDialog();
        if (d instanceof AlertDialog) {
            AlertDialog a = (AlertDialog) d;
            out.append("android dialog \"").append(shadowOf(a).getTitle()).append("\": ").append(shadowOf(a).getMessage()).append("\n");
            for (Button button : buttons(a)) {
                Rect r = place(a, button);
                out.append(String.format("  button \"%s\" at (%.0f, %.0f) %dx%d\n",
                        button.getText(), r.exactCenterX(), r.exactCenterY(), r.width(), r.height()));
            }
        } else if (d != null) {
            out.append("android dialog ").append(d.getClass().getName()).append("\n");
        }
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (ShadowLog.LogItem item : logs.subList(Math.min(logsSeen, logs.size()), logs.size())) {
            if (TAGS.contains(item.tag) || item.type >= android.util.Log.ERROR) {
                out.append("log ").append(item.tag).append(": ").append(item.msg).append(item.throwable != null ? " " + item.throwable : "").append("\n");
            }
        }
        logsSeen = logs.size();
        for (Intent i; (i = shadowOf(activity()).getNextStartedActivity()) != null; ) out.append("started ").append(i.getAction())
                .append(i.getDataString() != null ? " " + i.getDataString() : "").append(i.getComponent() != null ? " " + i.getComponent().flattenToShortString() : "").append("\n");
        List<String> played = new ArrayList<>(ShadowAndroidSound.PLAYED);
        for (int i = soundsSeen, n; i < played.size(); i += n) {
            for (n = 1; i + n < played.size() && played.get(i + n).equals(played.get(i)); n++) ;
            out.append("sound ").append(played.get(i)).append(n > 1 ? " x" + n : "").append("\n");
        }
        soundsSeen = played.size();
        if (activity().isFinishing()) out.append("activity finishing\n");
        return out.toString();
    }

    private void describe(Actor actor, String indent, StringBuilder out) {
        if (!actor.isVisible()) return;
        // Pictures and hidden-number tiles have no text to show; they are told by their place.
        if (actor instanceof IconButton) {
            int n = actor.getParent().getChildren().indexOf(actor, true);
            placeLine(actor, indent + "picture " + (n + 1), n == game().getPrefs().getSelectedImage() ? " chosen" : "", out);
            return;
        }
        if (actor instanceof Tile && !((Tile) actor).getLabel().isVisible()) {
            placeLine(actor, indent + "tile " + ((Tile) actor).getLabel().getText(), "", out);
            return;
        }
        String text = textOf(actor);
        if (text != null) {
            if (text.isEmpty() && !(actor instanceof TextButton)) return;
            if (text.length() > 60) text = text.substring(0, 57) + "...";
            String kind = actor instanceof CheckBox ? (((CheckBox) actor).isChecked() ? "checkbox [x]" : "checkbox [ ]")
                    : actor instanceof TextButton ? "button" : "label";
            placeLine(actor, indent + kind + " \"" + text.replace("\n", " ") + "\"", "", out);
            return;
        }
        if (actor instanceof com.badlogic.gdx.scenes.scene2d.ui.Dialog) {
            float alpha = actor.getColor().a;
            out.append(indent).append("dialog ").append(actor.getClass().getSimpleName())
                    .append(alpha < 1 ? String.format(" (fading, alpha %.2f)", alpha) : "").append("\n");
            indent += "  ";
        }
        if (actor instanceof Group) for (Actor child : ((Group) actor).getChildren()) describe(child, indent, out);
    }

    /** One line: what, the actor's centre and size in screen pixels, then after. */
    private void placeLine(Actor actor, String what, String after, StringBuilder out) {
        Vector2 c = toScreen(actor, actor.getWidth() / 2, actor.getHeight() / 2);
        Vector2 a = toScreen(actor, 0, 0), b = toScreen(actor, actor.getWidth(), actor.getHeight());
        out.append(what).append(String.format(" at (%.0f, %.0f) %.0fx%.0f", c.x, c.y, Math.abs(b.x - a.x), Math.abs(b.y - a.y)))
                .append(after).append("\n");
    }

    public static String textOf(Actor actor) {
        if (actor instanceof TextButton) return ((TextButton) actor).getText().toString();
        if (actor instanceof Label) return ((Label) actor).getText().toString();
        return null;
    }

    /** Visits the visible actors under root, in drawing order, without going into buttons. */
    public static void walk(Actor actor, java.util.function.Consumer<Actor> visit) {
        if (!actor.isVisible()) return;
        visit.accept(actor);
        if (actor instanceof Group && !(actor instanceof TextButton)) {
            for (Actor child : ((Group) actor).getChildren()) walk(child, visit);
        }
    }
}
