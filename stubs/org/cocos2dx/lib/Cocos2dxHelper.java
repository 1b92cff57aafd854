// Stand-in for the Cocos2d-x engine's helper that a Cocos game bundles (the engine isn't rebuilt):
// it runs what it is given on the caller's thread, as the GL thread would.
package org.cocos2dx.lib;

public class Cocos2dxHelper {
    /**
     * The runnable runs at once on the caller's thread here; the engine instead queues it to run
     * later on the GL thread.
     */
    public static void runOnGLThread(Runnable runnable) {
        runnable.run();
    }
}
