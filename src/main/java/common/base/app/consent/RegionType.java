package common.base.app.consent;

/**
 * The consent the player's region has given, in the order of the ad consent statuses it mirrors.
 */
public enum RegionType {
    UNKNOWN, NON_PERSONALIZED, PERSONALIZED
}
