package common.base.app;

/**
 * Social actions the game reports; the constant's name is what gets logged.
 */
public enum SocialAction {
    RATE
}
