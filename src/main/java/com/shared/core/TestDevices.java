package com.shared.core;

import java.util.ArrayList;
import java.util.List;

/**
 * The devices registered for testing ads, per platform: the setting "testDevices.PLATFORM" (a
 * system property) lists their ids, separated by commas.
 */
public final class TestDevices {

    private TestDevices() {
    }

    public static List<String> forPlatform(String platform) {
        List<String> ids = new ArrayList<>();
        for (String id : System.getProperty("testDevices." + platform, "").split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        return ids;
    }
}
