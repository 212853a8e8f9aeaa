// Stand-in for the Google consent SDK's ConsentForm, which can't be had here: instead of the SDK's
// web form it shows a plain AlertDialog naming the privacy policy URL, with one button per enabled
// option; the chosen status is stored through ConsentInformation.
package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;

import java.net.URL;

public class ConsentForm {
    private final Context context;
    private final URL appPrivacyUrl;
    private final ConsentFormListener listener;
    private final boolean personalizedOption;
    private final boolean nonPersonalizedOption;
    private AlertDialog dialog;

    private ConsentForm(Builder builder) {
        context = builder.context;
        appPrivacyUrl = builder.appPrivacyUrl;
        listener = builder.listener != null ? builder.listener : new ConsentFormListener() {
        };
        personalizedOption = builder.personalizedOption;
        nonPersonalizedOption = builder.nonPersonalizedOption;
    }

    public void load() {
        if (appPrivacyUrl == null) {
            listener.onConsentFormError("Invalid app privacy policy url");
            return;
        }
        // A non-cancelable dialog without buttons could never be closed.
        if (!personalizedOption && !nonPersonalizedOption) {
            listener.onConsentFormError("No consent option enabled");
            return;
        }
        AlertDialog.Builder b = new AlertDialog.Builder(context)
                .setTitle("Data consent")
                .setMessage("We use your data to show ads. Privacy policy: " + appPrivacyUrl)
                .setCancelable(false);
        if (personalizedOption) {
            b.setPositiveButton("PERSONALIZED", (d, which) -> choose(ConsentStatus.PERSONALIZED));
        }
        if (nonPersonalizedOption) {
            b.setNegativeButton("NON-PERSONALIZED", (d, which) -> choose(ConsentStatus.NON_PERSONALIZED));
        }
        dialog = b.create();
        listener.onConsentFormLoaded();
    }

    public void show() {
        if (dialog == null) {
            listener.onConsentFormError("Consent form is not ready to be displayed.");
            return;
        }
        dialog.show();
        listener.onConsentFormOpened();
    }

    private void choose(ConsentStatus status) {
        ConsentInformation.getInstance(context).setConsentStatus(status);
        dialog.dismiss();
        // userPrefersAdFree is always false here, because this stub offers no ad-free button; the
        // SDK's form can offer an ad-free choice and reports true when the user picks it.
        listener.onConsentFormClosed(status, false);
    }

    public static class Builder {
        private final Context context;
        private final URL appPrivacyUrl;
        private ConsentFormListener listener;
        private boolean personalizedOption;
        private boolean nonPersonalizedOption;

        public Builder(Context context, URL appPrivacyUrl) {
            this.context = context;
            this.appPrivacyUrl = appPrivacyUrl;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            personalizedOption = true;
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            nonPersonalizedOption = true;
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
