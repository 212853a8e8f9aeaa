/*
 * Sets up ad-consent handling and rewarded video ads for an Android activity. The constructor
 * registers test devices in live-test mode, applies the cached consent status, then asks the
 * consent SDK for a fresh status. When that status is UNKNOWN, the form is shown if the location
 * is in the EEA or unknown; otherwise PERSONALIZED is stored. setConsentStatus keeps the
 * consentStatus field and GameSettings.regionType in step, and every status change goes through
 * it. Failures of the update or the form are reported both to Answers and to Firebase Analytics.
 */
package com.calrator.slidepuzzle.consent;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.calrator.slidepuzzle.GameSettings;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.shared.core.TestDevices;

import common.base.app.AnalyticsEvent;
import common.base.app.consent.AdsMode;
import common.base.app.consent.ConsentState;
import common.base.app.consent.RegionType;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.net.MalformedURLException;
import java.net.URL;

public class AchievementsService {

    private static final String TAG = "h";
    private final Activity activity;
    private final FirebaseAnalytics firebaseAnalytics;
    /**
     * Assigned on the UI thread in showConsentForm just before load(), and read back in
     * onConsentFormLoaded to show the loaded form.
     */
    private ConsentForm consentForm;

    /**
     * Last status seen, whether cached, updated or picked on the form. The failure handlers report
     * it as "current_consent".
     */
    ConsentStatus consentStatus;

    public AchievementsService(Activity activity, FirebaseAnalytics firebaseAnalytics) {
        this.activity = activity;
        this.firebaseAnalytics = firebaseAnalytics;

        // Test devices are registered before the update request below, so they are in place when
        // it runs.
        addTestDevices();
        if (GameSettings.adsMode == AdsMode.LIVE_TEST) {
            log("stage build variant is running, can test Consent");
        }
        // An array of publisher IDs.
        final String[] publisherIds = {GameSettings.publisher.getPublisherId()};

        // The cached status is applied first, so consentStatus and regionType hold a value before
        // the asynchronous update answers, and the failure handler has a status to report.
        setConsentStatus(ConsentInformation.getInstance(activity).getConsentStatus());
        log("requestConsentInfoUpdate : " + consentStatus);

        // Asynchronous: the constructor returns before either callback runs.
        ConsentInformation.getInstance(activity).requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // User's consent status successfully updated.
                log("onConsentInfoUpdated : " + consentStatus);

                // The parameter shadows the field; this call updates both the field and
                // regionType.
                setConsentStatus(consentStatus);
                // True when the request location is in the EEA or unknown. It also decides below
                // whether the form is shown.
                GameSettings.analyticsEnabled = ConsentInformation.getInstance(activity).isRequestLocationInEeaOrUnknown();
                // A known status leaves consentState untouched; only UNKNOWN leads to the form or
                // a default.
                if (consentStatus == ConsentStatus.UNKNOWN) {
                    if (GameSettings.analyticsEnabled) {
                        GameSettings.consentState = ConsentState.SHOW_CONSENT;
                        // Dismissal, by close or by form error, switches consentState to
                        // DO_NOT_SHOW; the shown callback does nothing.
                        showConsentForm(() -> {
                            GameSettings.consentState = ConsentState.DO_NOT_SHOW;
                            return Unit.INSTANCE;
                        }, () -> Unit.INSTANCE);
                    } else {
                        GameSettings.consentState = ConsentState.DO_NOT_SHOW;
                        // Outside the EEA, PERSONALIZED is stored in the SDK and mirrored locally,
                        // so the form is not needed.
                        ConsentInformation.getInstance(activity).setConsentStatus(ConsentStatus.PERSONALIZED);
                        setConsentStatus(ConsentStatus.PERSONALIZED);
                    }
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // User's consent status failed to update.
                GameSettings.consentState = ConsentState.DO_NOT_SHOW;
                log("onFailedToUpdateConsentInfo Error is : " + errorDescription);
                // The same event name and attributes go to Answers here and to Firebase below.
                CustomEvent consentUpdateFail = new CustomEvent(AnalyticsEvent.CONSENT_INFO_FAIL_TO_UPDATE
                        .name());
                consentUpdateFail.putCustomAttribute("current_consent", consentStatus.name());

                consentUpdateFail.putCustomAttribute("Error", errorDescription);
                Answers.getInstance().logCustom(consentUpdateFail);

                Bundle data = new Bundle();
                data.putString("current_consent", consentStatus.name());
                data.putString("Error", errorDescription);
                firebaseAnalytics.logEvent(AnalyticsEvent.CONSENT_INFO_FAIL_TO_UPDATE.name(), data);
            }
        });
    }

    private void addTestDevices() {
        if (GameSettings.adsMode == AdsMode.LIVE_TEST) {
            // Test device IDs are looked up by the libGDX application type name of the running
            // platform.
            for (String deviceID : TestDevices.forPlatform(com.badlogic.gdx.Gdx.app.getType().name())) {
                ConsentInformation.getInstance(activity).addTestDevice(deviceID);
            }
        }
    }

    // The stored consent type mirrors the consent status by ordinal.
    private void setConsentStatus(ConsentStatus consentStatus) {
        this.consentStatus = consentStatus;
        // RegionType must list at least as many constants as ConsentStatus, in the same order.
        // Otherwise the lookup throws ArrayIndexOutOfBoundsException or maps to the wrong type.
        GameSettings.regionType = RegionType.values()[this.consentStatus.ordinal()];
    }

    /**
     * Debug output only: nothing is logged in LIVE mode.
     */
    private void log(String message) {
        if (GameSettings.adsMode != AdsMode.LIVE) {
            Log.d(TAG, message);
        }
    }

    /**
     * Builds the form on the calling thread, then builds and loads it on the UI thread. Loading
     * shows the form, opening runs onShown, and a close or an error runs onDismiss, so callers get
     * one exit path for both.
     */
    public void showConsentForm(Function0<Unit> onDismiss, Function0<Unit> onShown) {
        URL privacyUrl = null;
        try {
            // If the URL is malformed, privacyUrl stays null and the builder below still receives
            // it.
            privacyUrl = new URL(GameSettings.publisher.getPrivacyPolicyUrl());
        } catch (MalformedURLException e) {
            Crashlytics.logException(e);
            if (GameSettings.adsMode != AdsMode.LIVE) {
                e.printStackTrace();
            }
        }
        ConsentForm.Builder builder = new ConsentForm.Builder(activity, privacyUrl);
        builder.withListener(new ConsentFormListener() {
            @Override
            public void onConsentFormLoaded() {
                log("onConsentFormLoaded");
                // consentForm was set in the runOnUiThread block before load(), so it is non-null
                // by the time this callback runs.
                consentForm.show();
            }

            @Override
            public void onConsentFormOpened() {
                log("onConsentFormOpened");
                onShown.invoke();

            }

            @Override
            public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                log("onConsentFormClosed : " + consentStatus);
                // The user's choice replaces the stored status and region type before onDismiss
                // runs.
                setConsentStatus(consentStatus);
                onDismiss.invoke();
            }

            @Override
            public void onConsentFormError(String errorDescription) {
                // Set before onDismiss, so the dismiss callback already sees DO_NOT_SHOW.
                GameSettings.consentState = ConsentState.DO_NOT_SHOW;

                onDismiss.invoke();
                log("onConsentFormError : " + errorDescription);
                CustomEvent consentFormFail = new CustomEvent(AnalyticsEvent.CONSENT_FORM_ERROR
                        .name());
                consentFormFail.putCustomAttribute("current_consent", consentStatus.name());

                consentFormFail.putCustomAttribute("Error", errorDescription);
                Answers.getInstance().logCustom(consentFormFail);

                Bundle data = new Bundle();
                data.putString("current_consent", consentStatus.name());
                data.putString("Error", errorDescription);
                firebaseAnalytics.logEvent(AnalyticsEvent.CONSENT_FORM_ERROR.name(), data);

            }
        });
        // The form offers both the personalized and the non-personalized choice.
        builder.withPersonalizedAdsOption();
        builder.withNonPersonalizedAdsOption();
        // build() and load() run on the Android UI thread, whatever thread calls this method.
        activity.runOnUiThread(() -> {
            consentForm = builder.build();
            consentForm.load();
        });
    }

    /**
     * Runs onComplete once the player has watched a rewarded ad, or onError when there is none.
     */
    public void showRewardedAd(Function0<Unit> onComplete, Function0<Unit> onError) {
        // Uses the shared rewarded-ad instance; setting the listener replaces any listener from an
        // earlier call.
        RewardedVideoAd rewardedAd = MobileAds.getRewardedVideoAdInstance(activity);
        rewardedAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewarded() {
                onComplete.invoke();
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
                log("onRewardedVideoAdFailedToLoad : " + errorCode);
                onError.invoke();
            }
        });
        rewardedAd.show();
    }

}
