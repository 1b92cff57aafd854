/*
 * True only when both named engine classes are present, as ClassUtils reports.
 */
package _sg.engine;

import app.strings.ClassUtils;

public class GameEngineDetector {
    public static boolean isGameEngineLoaded() {
        return ClassUtils.isClassPresent("engine.GsManager") && ClassUtils.isClassPresent("engine.GsVM");
    }
}
