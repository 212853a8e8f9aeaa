// Stand-in for the Fabric SDK's Kit type, which can't be had here: the base of every kit Fabric starts.
package io.fabric.sdk.android;

public abstract class Kit {
    // Called by Fabric.with once, when it starts this kit.
    protected void onStart() {
    }
}
