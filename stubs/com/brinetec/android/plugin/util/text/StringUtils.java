// Stand-in for the payment plug-in's text utilities (only what the keyboards call).
package com.brinetec.android.plugin.util.text;

public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
