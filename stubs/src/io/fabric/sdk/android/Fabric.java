// Stand-in for the Fabric SDK, which can't be had here: starts kits once per process
// and records each start with Log.i("Fabric", "started <KitClass>").
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Fabric {
    private static Fabric instance;

    private final List<Kit> kits = new ArrayList<>();

    private Fabric() {
    }

    public static synchronized Fabric with(Context context, Kit... kits) {
        if (instance != null) {
            return instance;
        }
        instance = new Fabric();
        if (kits != null) {
            for (Kit kit : kits) {
                if (kit != null) {
                    instance.kits.add(kit);
                    kit.onStart();
                    Log.i("Fabric", "started " + kit.getClass().getSimpleName());
                }
            }
        }
        return instance;
    }
}
