/*
 * Checks the game's PlatformBridge, which AndroidLauncher provides, by what each call leaves in
 * the Robolectric log under the Answers, FirebaseAnalytics and Crashlytics tags. Before every
 * test, launch() starts a fresh Device, takes the bridge from the game and clears the log, so each
 * expected list holds only that test's lines. Some calls go through the game's own methods
 * (tracking, rating, loading) and others straight to the bridge, so both routes are exercised. The
 * last two tests cover the activity lifecycle and the Android-side actions: intents, orientation,
 * the loading view and rewarded ads.
 */
package com.calrator.slidepuzzle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;

import com.calrator.slidepuzzle.device.Device;
import com.calrator.slidepuzzle.device.ShadowAndroidAudio;
import com.calrator.slidepuzzle.device.ShadowAndroidGraphics;
import com.calrator.slidepuzzle.device.ShadowAndroidSound;
import com.calrator.slidepuzzle.settings.BoardSize;
import com.calrator.slidepuzzle.settings.TileMaterial;
import com.calrator.slidepuzzle.settings.TileStyle;

import common.base.app.AnalyticsEvent;
import kotlin.Unit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

// AndroidLauncher as the game's PlatformBridge, reached through the game's own calls where it makes them.
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowAndroidGraphics.class, ShadowAndroidAudio.class, ShadowAndroidSound.class},
        instrumentedPackages = "com.badlogic.gdx.backends.android", qualifiers = "w480dp-h800dp-port-mdpi")
public class PlatformBridgeTest {

    // Set anew by launch() before every test, so no state carries from one test to the next.
    private Device device;
    private SlidePuzzleGame game;
    private PlatformBridge bridge;

    @Before
    public void launch() {
        device = Device.launch();
        game = device.game();
        bridge = game.getPlatformServices();
        // Launching already logs start-up lines, such as the first resume; clearing here keeps
        // them out of every expected list.
        ShadowLog.clear();
    }

    // Only the message text of each line under tag, in the order written, so whole lists can be
    // compared with assertEquals.
    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void puzzleAndNamedEventsReachBothServices() {
        game.trackPuzzleStart(TileStyle.LETTERS, BoardSize.FOUR, TileMaterial.WOOD);
        game.trackPuzzleEnd(TileStyle.IMAGE, BoardSize.SIX, TileMaterial.PLASTIC);
        // Arguments after the event name pair up as key then value: via=mail and from=menu.
        game.trackEvent("Shared", "via", "mail", "from", "menu");
        // This event leaves no line under either tag, which is why each expected list holds three
        // entries.
        game.trackAnalyticsEvent(AnalyticsEvent.PRIVACY_POLICY_REVIEWED, "Policy_URL");
        // Answers keeps the attributes in the order the game passes them.
        assertEquals(List.of("levelStart{PuzzleType=LETTERS, BoardSize=FOUR, BoardTheme=WOOD}",
                "levelEnd{PuzzleType=IMAGE, BoardSize=SIX, BoardTheme=PLASTIC}",
                "Shared{via=mail, from=menu}"), logs("Answers"));
        // FirebaseAnalytics upper-cases the level event names and prints the keys sorted, so
        // BoardSize comes before PuzzleType and from before via.
        assertEquals(List.of("event LEVEL_START {BoardSize=FOUR, BoardTheme=WOOD, PuzzleType=LETTERS}",
                "event LEVEL_END {BoardSize=SIX, BoardTheme=PLASTIC, PuzzleType=IMAGE}",
                "event Shared {from=menu, via=mail}"), logs("FirebaseAnalytics"));
    }

    @Test
    public void trackingGatesAnalyticsEvents() {
        // Turned off on the bridge itself, so the Off event is dropped and the first "collection
        // false" is logged.
        bridge.setTracking(false);
        game.trackEvent("Off", "k", "v");
        game.getPrefs().setAnalyticsEnabled(false);
        // With analytics declined in the prefs, asking for tracking still logs "collection false"
        // and Declined is dropped; only after the prefs allow it does collection turn true and On
        // get through.
        game.setTracking(true);
        game.trackEvent("Declined", "k", "v");
        game.getPrefs().setAnalyticsEnabled(true);
        game.setTracking(true);
        game.trackEvent("On", "k", "v");
        assertEquals(List.of("collection false", "collection false", "collection true", "event On {k=v}"),
                logs("FirebaseAnalytics"));
    }

    @Test
    public void crashReportsTakeErrorsMessagesAndKeys() {
        bridge.logError(new IllegalStateException("boom"));
        bridge.logMessage("message");
        bridge.log("line");
        bridge.setUserProperty("board_size", "FIVE");
        // logMessage and log both become "log" lines, an exception is shown by its toString, and
        // setUserProperty becomes a "key name=value" line.
        assertEquals(List.of("exception java.lang.IllegalStateException: boom", "log message", "log line",
                "key board_size=FIVE"), logs("Crashlytics"));
    }

    @Test
    public void activityLifecycleReachesControllerAndGame() {
        device.controller().pause();
        assertFalse(AndroidLauncher.resumed);
        device.controller().resume();
        // One frame is drawn before the flag is read, since the game's side of the lifecycle runs
        // on the GL thread.
        device.frames(0);
        assertTrue(AndroidLauncher.resumed);
        // Two pauses in all give two "activity paused" and two "app paused" lines; the resume from
        // launch was cleared, so only one resumed line of each kind remains.
        device.controller().pause().stop().destroy();
        // The game's pause runs on the GL thread, so its lines may come before or after the activity's.
        assertEquals(List.of("log activity destroyed", "log activity paused", "log activity paused", "log activity resumed",
                "log activity stopped", "log app paused", "log app paused", "log app resumed"),
                logs("Crashlytics").stream().sorted().collect(Collectors.toList()));
    }

    @Test
    public void androidSideTakesLinksOrientationLoadingAndAds() {
        game.rateApp();
        // getNextStartedActivity removes the intent it returns, so a later call would not see it
        // again.
        Intent intent = shadowOf(device.activity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.calrator.slidepuzzle", intent.getDataString());
        assertEquals(List.of("event SOCIAL {Action=RATE}"), logs("FirebaseAnalytics"));

        bridge.setOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        // The bridge hands the value straight to the activity's requested orientation.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, device.activity().getRequestedOrientation());

        // The view is looked up before showLoading, so it already exists from launch and the calls
        // below only switch it between VISIBLE and GONE.
        View loading = device.activity().getWindow().getDecorView().findViewWithTag(PlatformServices.LOADING_VIEW_TAG);
        game.showLoading();
        assertEquals(View.VISIBLE, loading.getVisibility());
        game.hideLoading();
        assertEquals(View.GONE, loading.getVisibility());

        // calls[0] counts runs of the first callback and calls[1] runs of the second; both return
        // Unit.INSTANCE because they are Kotlin function types.
        int[] calls = new int[2];
        bridge.showRewardedAd(() -> { calls[0]++; return Unit.INSTANCE; }, () -> { calls[1]++; return Unit.INSTANCE; });
        // Only the second callback runs, exactly once, and it has already run when showRewardedAd
        // returns.
        assertArrayEquals(new int[]{0, 1}, calls);
    }
}
