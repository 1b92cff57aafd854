// Stand-in for the Cocos Creator engine's JavaScript bridge (the engine isn't rebuilt): it records
// the scripts it is given to evaluate.
package com.cocos.lib;

import java.util.ArrayList;
import java.util.List;

public class CocosJavascriptJavaBridge {
    public static final List<String> scripts = new ArrayList<>();

    public static synchronized void evalString(String script) {
        scripts.add(script);
    }
}
