package com.calrator.slidepuzzle.consent;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.c.m;
import com.calrator.slidepuzzle.GameSettings;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.shared.core.AnalyticsEvent;
import com.shared.core.TestDevices;
import com.shared.core.types.BuildMode;
import com.shared.core.types.ConsentState;
import com.shared.core.types.ConsentType;

import g.k.b.a;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Reads the ad consent status for the configured publisher, mirrors it into GameSettings, and
 * shows the consent form when asked.
 */
public class AchievementsService {

    private static final String TAG = "h";
    private final Activity activity;
    private final FirebaseAnalytics firebaseAnalytics;
    private ConsentForm consentForm;

    ConsentStatus consentStatus;

    public AchievementsService(Activity activity, FirebaseAnalytics firebaseAnalytics) {
        this.activity = activity;
        this.firebaseAnalytics = firebaseAnalytics;

        addTestDevices();
        if (GameSettings.adsMode == BuildMode.LIVE_TEST) {
            log("stage build variant is running, can test Consent");
        }
        // An array of publisher IDs.
        final String[] publisherIds = {GameSettings.publisher.getPublisherId()};

        // A status is stored before the update request because setConsentStatus needs a non-null
        // status for ordinal(), and the failure callback below reads consentStatus.name().
        setConsentStatus(ConsentInformation.a(activity).a());
        log("requestConsentInfoUpdate : " + consentStatus);

        ConsentInformation.a(activity).a(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void a(ConsentStatus consentStatus) {
                // User's consent status successfully updated.
                log("onConsentInfoUpdated : " + consentStatus);

                setConsentStatus(consentStatus);
                // analyticsEnabled is refreshed on every successful update, before the UNKNOWN
                // branch reads it.
                GameSettings.analyticsEnabled = ConsentInformation.a(activity).d();
                // Only an UNKNOWN status changes consentState. If analytics is enabled the form is
                // to be shown; otherwise PERSONALIZED is written both to ConsentInformation and
                // locally, and no form is shown.
                if (consentStatus == ConsentStatus.UNKNOWN) {
                    if (GameSettings.analyticsEnabled) {
                        GameSettings.consentState = ConsentState.SHOW_CONSENT;
                    } else {
                        GameSettings.consentState = ConsentState.DO_NOT_SHOW;
                        ConsentInformation.a(activity).a(ConsentStatus.PERSONALIZED);
                        setConsentStatus(ConsentStatus.PERSONALIZED);
                    }
                }
            }

            @Override
            public void a(String errorDescription) {
                // User's consent status failed to update.
                GameSettings.consentState = ConsentState.DO_NOT_SHOW;
                log("onFailedToUpdateConsentInfo Error is : " + errorDescription);
                m consentUpdateFail = new m(AnalyticsEvent.CONSENT_INFO_FAIL_TO_UPDATE
                        .name());
                consentUpdateFail.a("current_consent", consentStatus.name());

                consentUpdateFail.a("Error", errorDescription);
                com.crashlytics.android.c.b_2.z().a(consentUpdateFail);

                Bundle data = new Bundle();
                data.putString("current_consent", consentStatus.name());
                data.putString("Error", errorDescription);
                firebaseAnalytics.a(AnalyticsEvent.CONSENT_INFO_FAIL_TO_UPDATE.name(), data);
            }
        });
    }

    private void addTestDevices() {
        if (GameSettings.adsMode == BuildMode.LIVE_TEST) {
            // Test devices are registered only in LIVE_TEST builds, and before the update request.
            for (String deviceID : TestDevices.forPlatform(c.a.a.g_2.a.getType().name())) {
                ConsentInformation.a(activity).a(deviceID);
            }
        }
    }

    // The stored consent type mirrors the consent status by ordinal.
    private void setConsentStatus(ConsentStatus consentStatus) {
        this.consentStatus = consentStatus;
        // ConsentType must list at least as many constants as ConsentStatus, in the same order.
        // Otherwise the lookup throws ArrayIndexOutOfBoundsException or maps to the wrong type.
        GameSettings.regionType = ConsentType.values()[this.consentStatus.ordinal()];
    }

    private void log(String s) {
        // Debug logging is suppressed in LIVE builds.
        if (GameSettings.adsMode != BuildMode.LIVE) {
            Log.d(TAG, s);
        }
    }

    public void showConsentForm(a<g.h> onDismiss, a<g.h> onShown) {
        // If the privacy URL is malformed, it is reported and the builder receives null.
        URL privacyUrl = null;
        try {
            privacyUrl = new URL(GameSettings.publisher.getPrivacyUrl());
        } catch (MalformedURLException e) {
            Crashlytics.a(e);
            if (GameSettings.adsMode != BuildMode.LIVE) {
                e.printStackTrace();
            }
        }
        ConsentForm.Builder builder = new ConsentForm.Builder(activity, privacyUrl);
        builder.a(new ConsentFormListener() {
            @Override
            public void a() {
                log("onConsentFormLoaded");
                // This relies on consentForm having been assigned in the runOnUiThread block
                // below.
                consentForm.b();
            }

            @Override
            public void b() {
                log("onConsentFormOpened");
                onShown.a();

            }

            @Override
            public void a(ConsentStatus consentStatus, Boolean b) {
                log("onConsentFormClosed : " + consentStatus);
                setConsentStatus(consentStatus);
                onDismiss.a();
            }

            @Override
            public void a(String errorDescription) {
                // After a form error no retry is made. onDismiss still runs, so the caller can
                // continue.
                GameSettings.consentState = ConsentState.DO_NOT_SHOW;

                onDismiss.a();
                log("onConsentFormError : " + errorDescription);
                m consentFormFail = new m(AnalyticsEvent.CONSENT_FORM_ERROR
                        .name());
                consentFormFail.a("current_consent", consentStatus.name());

                consentFormFail.a("Error", errorDescription);
                com.crashlytics.android.c.b_2.z().a(consentFormFail);

                Bundle data = new Bundle();
                data.putString("current_consent", consentStatus.name());
                data.putString("Error", errorDescription);
                firebaseAnalytics.a(AnalyticsEvent.CONSENT_FORM_ERROR.name(), data);

            }
        });
        builder.c();
        builder.b();
        // The form is built and started on the UI thread, and consentForm is assigned there before
        // its first call.
        activity.runOnUiThread(() -> {
            consentForm = builder.a();
            consentForm.a();
        });
    }

}
