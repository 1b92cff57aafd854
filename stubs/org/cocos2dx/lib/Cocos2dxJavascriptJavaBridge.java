// Stand-in for the Cocos2d-x engine's JavaScript bridge (the engine isn't rebuilt): it records
// the scripts it is given to evaluate.
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxJavascriptJavaBridge {
    public static final List<String> scripts = new ArrayList<>();

    /**
     * This stub only records the script and always returns 1; the engine's evalString runs the
     * script natively.
     */
    public static synchronized int evalString(String script) {
        scripts.add(script);
        return 1;
    }
}
