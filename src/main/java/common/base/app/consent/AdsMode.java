package common.base.app.consent;

/**
 * Which ads a build serves: test ads, live ads on a test build, or live ads.
 */
public enum AdsMode {
    TEST, LIVE_TEST, LIVE
}
