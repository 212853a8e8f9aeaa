package common.base.app;

/**
 * The store the game is distributed through, with the address of an app's page there.
 */
public enum DistributionChannel {
    PLAY_STORE("https://play.google.com/store/apps/details?id=");

    private final String pageUrl;

    DistributionChannel(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public String getAppPageUrl(String appId) {
        return pageUrl + appId;
    }
}
