/*
 * Writes text to the Android debug log under tag sg, only while enabled is true.
 */
package _sg.i;

import android.util.Log;

public class Logger2 {
    public static boolean enabled = false;

    public static void log(String text) {
        if (enabled) {
            Log.d("sg", text);
        }
    }
}
