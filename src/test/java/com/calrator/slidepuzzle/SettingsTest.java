/*
 * Works the settings screen: sound and play-mode toggles, the ambience and theme pickers, the
 * about screen and the data-consent screen. Each test reaches settings through menu(true), and the
 * results are read back from the game's prefs. Sounds are counted in ShadowAndroidSound.PLAYED,
 * which Device clears at every launch. pick() shares one flow for both pickers: open the list,
 * choose its second entry, then reset to defaults.
 */
package com.calrator.slidepuzzle;

import static org.junit.Assert.*;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.calrator.slidepuzzle.consent.ConsentScreen;
import com.calrator.slidepuzzle.device.*;
import com.calrator.slidepuzzle.options.AmbiencePicker;
import com.calrator.slidepuzzle.options.SettingsScreen;
import com.calrator.slidepuzzle.options.ThemePicker;
import com.calrator.slidepuzzle.screen.AboutScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.function.IntSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowAndroidGraphics.class, ShadowAndroidAudio.class, ShadowAndroidSound.class},
        instrumentedPackages = "com.badlogic.gdx.backends.android", qualifiers = "w480dp-h800dp-port-mdpi")
public class SettingsTest extends Player {

    // A static list that every played sound is appended to, so the tests compare its size before
    // and after.
    private final List<String> played = ShadowAndroidSound.PLAYED;

    private void settings() {
        menu(true);
        d.tapText("SETTINGS");
    }

    @Test
    public void soundOnAndOffAndPlayModeToggle() {
        settings();
        // The first CheckBox on the screen is the sound switch.
        d.tap(get(CheckBox.class));
        assertFalse(prefs().isSoundEnabled());
        int sounds = played.size();
        // The label shows the current mode, so tapping "TAP" turns tap mode off and the label then
        // reads "SLIDE".
        d.tapText("PLAY MODE TAP");
        assertFalse(prefs().isTapMode());
        d.tapText("PLAY MODE SLIDE");
        assertTrue(prefs().isTapMode());
        assertNotNull(d.find("PLAY MODE TAP"));
        // No sound plays while sound is off, even though two buttons were tapped.
        assertEquals(sounds, played.size());

        d.tap(get(CheckBox.class));
        assertTrue(prefs().isSoundEnabled());
        d.back();
        // Switching sound back on and pressing back play two sounds.
        assertEquals(sounds + 2, played.size());
    }

    /** Opens a picker's list with change, picks its second entry, then resets with defaults. */
    private void pick(Class<? extends Actor> picker, String first, String second, IntSupplier stored) {
        assertNotNull("no " + picker.getSimpleName() + " on the settings screen\n" + d.describe(), get(picker));
        d.tap(named(get(picker), "change").get(0));
        Actor list = d.dialogs().get(0);
        // Waits for the list's opening actions to end before tapping its entries.
        until(() -> !list.hasActions());
        // The second "pick" button is entry 1, which the prefs then store.
        d.tap(named(list, "pick").get(1));
        until(() -> d.dialogs().isEmpty());
        assertEquals(1, stored.getAsInt());
        assertNotNull(named(get(picker), second).get(0));
        // Defaults restores index 0 and the first name.
        d.tap(named(get(picker), "defaults").get(0));
        assertEquals(0, stored.getAsInt());
        assertNotNull(named(get(picker), first).get(0));
    }

    @Test
    public void ambiencePicker() {
        settings();
        pick(AmbiencePicker.class, "CLASSIC", "NIGHT", () -> prefs().getAmbience());
    }

    @Test
    public void themePicker() {
        settings();
        pick(ThemePicker.class, "MARBLE", "PLASTIC", () -> prefs().getBoardTheme());
    }

    @Test
    public void aboutUsThenDataConsentDeclineAndAccept() {
        settings();
        d.tapText("ABOUT US");
        assertTrue(d.screen() instanceof AboutScreen);
        d.tapText("BACK");
        assertTrue(d.screen() instanceof SettingsScreen);

        d.tapText("DATA CONSENT");
        assertTrue(d.screen() instanceof ConsentScreen);
        d.tapText("DECLINE");
        // DECLINE stores analytics as off and returns to the settings screen.
        assertFalse("DECLINE stored nothing\n" + d.describe(), prefs().isAnalyticsEnabled());
        assertTrue(d.screen() instanceof SettingsScreen);
        d.tapText("DATA CONSENT");
        d.tapText("ACCEPT");
        assertTrue(prefs().isAnalyticsEnabled());
        assertTrue(d.screen() instanceof SettingsScreen);
    }
}
