package common.base.app;

/**
 * The game's publisher. Its ad publisher id and privacy policy address are settings: the system
 * properties "publisher.id" and "publisher.privacyPolicyUrl".
 */
public enum Publisher {
    FEW_ARGS;

    public String getPublisherId() {
        return System.getProperty("publisher.id", "pub-0000000000000000");
    }

    public String getPrivacyPolicyUrl() {
        return System.getProperty("publisher.privacyPolicyUrl", "http://localhost/privacy");
    }
}
