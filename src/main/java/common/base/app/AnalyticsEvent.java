package common.base.app;

/**
 * Analytics event names; the constant's name is what gets logged.
 */
public enum AnalyticsEvent {
    LEVEL_START, LEVEL_END, CONSENT_INFO_FAIL_TO_UPDATE, CONSENT_FORM_ERROR, PRIVACY_POLICY_REVIEWED,
    PRIVACY_POLICY_AGREED, REVIEW_POLICY_EXCEPTION
}
