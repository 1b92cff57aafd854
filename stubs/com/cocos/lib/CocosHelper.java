// Stand-in for the Cocos Creator engine's helper that a Cocos Creator game bundles (the engine
// isn't rebuilt): it runs what it is given on the caller's thread, as the game thread would.
package com.cocos.lib;

public class CocosHelper {
    public static void runOnGameThread(Runnable runnable) {
        runnable.run();
    }
}
