/*
 * Launches the app under Robolectric and checks the consent check that runs at start-up: a region
 * needing consent shows an AlertDialog that stores the player's choice, any other region stores
 * personalized consent without a form, and a failed update falls back to the stored status and
 * logs the error. reset() runs before and after every test, because GameSettings holds the consent
 * state in static fields and publisher.id is a JVM-wide system property. info() gives the consent
 * library's instance, which sets up each case and is read for the stored status.
 */
package com.calrator.slidepuzzle.consent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.calrator.slidepuzzle.GameSettings;
import com.calrator.slidepuzzle.device.Device;
import com.calrator.slidepuzzle.device.ShadowAndroidAudio;
import com.calrator.slidepuzzle.device.ShadowAndroidGraphics;
import com.calrator.slidepuzzle.device.ShadowAndroidSound;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.consent.DebugGeography;

import common.base.app.consent.ConsentState;
import common.base.app.consent.RegionType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

// The consent check that AndroidLauncher.onCreate starts, answered by the consent stand-in.
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowAndroidGraphics.class, ShadowAndroidAudio.class, ShadowAndroidSound.class},
        instrumentedPackages = "com.badlogic.gdx.backends.android", qualifiers = "w480dp-h800dp-port-mdpi")
public class AchievementsServiceTest {

    // Read once when the test object is built, before any test changes it, so reset() can put it
    // back.
    private final String publisherId = System.getProperty("publisher.id");

    @Before
    @After
    public void reset() {
        GameSettings.consentState = ConsentState.CHECK_CONSENT;
        GameSettings.regionType = RegionType.UNKNOWN;
        GameSettings.analyticsEnabled = false;
        // An unset property is cleared rather than set, so later tests see it unset too.
        if (publisherId == null) System.clearProperty("publisher.id");
        else System.setProperty("publisher.id", publisherId);
    }

    private static ConsentInformation info() {
        // Setting debug geography or status here before Device.launch decides which case the
        // start-up check meets.
        return ConsentInformation.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void unknownInsideRegionShowsFormThatStoresTheChoice() {
        info().setDebugGeography(DebugGeography.DEBUG_GEOGRAPHY_EEA);
        Device device = Device.launch();
        assertEquals(ConsentState.SHOW_CONSENT, GameSettings.consentState);
        assertTrue(device.androidDialog() instanceof AlertDialog);

        device.tapText("NON-PERSONALIZED");
        // Tapping a form button both dismisses the dialog and stores the matching status, region
        // and DO_NOT_SHOW.
        assertNull(device.androidDialog());
        assertEquals(ConsentStatus.NON_PERSONALIZED, info().getConsentStatus());
        assertEquals(RegionType.NON_PERSONALIZED, GameSettings.regionType);
        assertEquals(ConsentState.DO_NOT_SHOW, GameSettings.consentState);
    }

    @Test
    public void unknownOutsideRegionStoresPersonalizedWithoutForm() {
        info().setDebugGeography(DebugGeography.DEBUG_GEOGRAPHY_NOT_EEA);
        Device device = Device.launch();
        assertNull(device.androidDialog());
        assertEquals(ConsentState.DO_NOT_SHOW, GameSettings.consentState);
        assertEquals(ConsentStatus.PERSONALIZED, info().getConsentStatus());
        assertEquals(RegionType.PERSONALIZED, GameSettings.regionType);
    }

    @Test
    public void failedUpdateReportsStoredConsentAndError() {
        info().setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        // This publisher id makes the consent update fail with the error asserted below.
        System.setProperty("publisher.id", "pub-123");
        Device device = Device.launch();
        assertNull(device.androidDialog());
        assertEquals(ConsentState.DO_NOT_SHOW, GameSettings.consentState);
        assertEquals(RegionType.NON_PERSONALIZED, GameSettings.regionType);
        String error = "Invalid publisher id: pub-123";
        // Answers keeps the attributes in the order the game passes them.
        assertTrue(logged("Answers", "CONSENT_INFO_FAIL_TO_UPDATE{current_consent=NON_PERSONALIZED, Error=" + error + "}"));
        // FirebaseAnalytics prints the keys sorted, and upper-case Error sorts before
        // current_consent.
        assertTrue(logged("FirebaseAnalytics", "event CONSENT_INFO_FAIL_TO_UPDATE {Error=" + error + ", current_consent=NON_PERSONALIZED}"));
    }

    private static boolean logged(String tag, String message) {
        // Requires an exact match of the whole message, unlike Player.logged, which only looks for
        // a part.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.equals(message));
    }
}
