package common.base.app.consent;

/**
 * Where the ad consent stands: still to be checked, the form to be shown, or nothing to show.
 */
public enum ConsentState {
    CHECK_CONSENT, SHOW_CONSENT, DO_NOT_SHOW
}
