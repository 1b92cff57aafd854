/*
 * Static holder for floating-window state: a saved screen position read from SharedPreferences,
 * plus in-memory flags. Every accessor synchronizes on the class, so calls from different threads
 * are serialized. prefs must be assigned before either position getter is called.
 */
package _sg.helper;

import android.content.SharedPreferences;

public class FloatingHelpStore {
   public static SharedPreferences prefs;

   public static int pendingValue = -1;
   public static boolean speedEnabled;
   public static boolean flagTwo;

   public static synchronized int getFloatingX() {
      // Returns -1 when this key has never been stored.
      return prefs.getInt("HELP_FLOATING_X", -1);
   }

   public static synchronized int getFloatingY() {
      return prefs.getInt("HELP_FLOATING_Y", -1);
   }

   public static synchronized boolean isSpeedEnabled() {
      return speedEnabled;
   }

   public static synchronized boolean isFlagTwo() {
      return flagTwo;
   }

   public static synchronized void setPendingValue(int value) {
      pendingValue = value;
   }

   public static synchronized void setSpeedEnabled(boolean value) {
      speedEnabled = value;
   }

   public static synchronized void setFlagTwo(boolean value) {
      flagTwo = value;
   }
}
