/*
 * Drives the launched game with taps and BACK presses, using the inherited Player helpers and the
 * Device d they share. It checks the flow from loading to menu, the exit dialog and the loading
 * view, the app's pause, and the privacy dialog's review and agree paths. menu(false) leaves the
 * privacy dialog showing, as the third test asserts.
 */
package com.calrator.slidepuzzle;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;

import com.calrator.slidepuzzle.device.*;
import com.calrator.slidepuzzle.dialogs.ExitDialog;
import com.calrator.slidepuzzle.dialogs.PrivacyPolicyDialog;
import com.calrator.slidepuzzle.options.SettingsScreen;
import com.calrator.slidepuzzle.screen.LoadingScreen;
import com.calrator.slidepuzzle.screen.MenuScreen;
import com.calrator.slidepuzzle.screen.PuzzleSetupScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowAndroidGraphics.class, ShadowAndroidAudio.class, ShadowAndroidSound.class},
        instrumentedPackages = "com.badlogic.gdx.backends.android", qualifiers = "w480dp-h800dp-port-mdpi")
public class MenuTest extends Player {

    @Test
    public void startsOnTheLoadingScreenThenTheMenuAndRequestsConsent() {
        d = Device.launch();
        assertTrue(d.screen() instanceof LoadingScreen);
        // The menu appears only after loading, so the consent log entry is checked once until has
        // seen it.
        until(() -> d.screen() instanceof MenuScreen);
        assertTrue(logged("Consent", "updated"));
    }

    @Test
    public void menuButtonsAndExitDialog() {
        menu(true);
        d.tapText("PLAY");
        assertTrue(d.screen() instanceof PuzzleSetupScreen);
        d.back();
        d.tapText("SETTINGS");
        assertTrue(d.screen() instanceof SettingsScreen);
        d.back();
        assertTrue(d.screen() instanceof MenuScreen);

        // Finds the spinner by its tag in the window, the same lookup that
        // PlatformServices.hideLoading uses.
        View loading = d.activity().getWindow().getDecorView().findViewWithTag(PlatformServices.LOADING_VIEW_TAG);
        d.back();
        assertTrue(get(ExitDialog.class) != null);
        // The test expects the spinner to stay visible while ExitDialog is open and after NO
        // closes it. Tapping SHARE then hides it.
        assertEquals(View.VISIBLE, loading.getVisibility());
        d.tapText("NO");
        until(() -> get(ExitDialog.class) == null);
        assertEquals(View.VISIBLE, loading.getVisibility());
        d.tapText("SHARE");
        assertEquals(View.GONE, loading.getVisibility());

        assertFalse(logged("Crashlytics", "app paused"));
        d.tapText("MORE GAMES");
        // PlatformServices.pauseApp writes this crash-log line, so it shows that MORE GAMES paused
        // the app.
        assertTrue(logged("Crashlytics", "app paused"));

        assertFalse(d.activity().isFinishing());
        d.back();
        d.tapText("YES");
        // isFinishing is how the test observes that YES ended the app.
        assertTrue(d.activity().isFinishing());
    }

    @Test
    public void privacyPolicyReviewAndAgree() {
        menu(false);
        assertNotNull(get(PrivacyPolicyDialog.class));
        d.tapText("REVIEW");
        Intent review = started();
        assertEquals(Intent.ACTION_VIEW, review.getAction());
        // Matches Publisher's default privacy-policy setting, which applies because the test sets
        // no system property.
        assertEquals("http://localhost/privacy", review.getDataString());
        assertTrue(logged("FirebaseAnalytics", "PRIVACY_POLICY_REVIEWED"));
        // Reviewing the policy alone does not store agreement.
        assertFalse(prefs().isPrivacyAgreed());

        d.tapText("I AGREE");
        assertTrue(prefs().isPrivacyAgreed());
        assertTrue(logged("FirebaseAnalytics", "PRIVACY_POLICY_AGREED"));
        until(() -> d.dialogs().isEmpty());
        d.tapText("SETTINGS");
        d.back();
        assertTrue(d.screen() instanceof MenuScreen);
        // After agreeing, a round trip through SETTINGS returns to the menu without the dialog
        // reappearing.
        assertNull(get(PrivacyPolicyDialog.class));
    }
}
