/*
 * Process-wide static state for app visibility: a started-activity counter, a configuration-change
 * flag, the listeners to notify and a weak reference to the resumed activity. ActivityTracker
 * updates it. onActivityBackgrounded handles stops and notifies listeners when the last visible
 * activity stops.
 */
package _sg.lifecycle;

import _sg.callback.AppStateListener;

import android.app.Activity;
import android.app.Application;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class AppLifecycle {
   public static final AppLifecycle instance;
   public static Application application;
   public static int startedCount;
   public static boolean changingConfigs;
   public static final List<AppStateListener> listeners;
   public static WeakReference<Activity> currentActivity;

   private AppLifecycle() {
   }

   public final Application getApplication() {
      return application;
   }

   public static final Activity getCurrentActivity() {
      WeakReference<Activity> ref = currentActivity;
      return ref != null ? ref.get() : null;
   }

   public static final void onActivityBackgrounded(Activity activity) {
      // A stop without a matching start would push the count below zero; it is clamped to 0 and no
      // event fires.
      if (--startedCount < 0) {
         startedCount = 0;
      } else {
         // Saved so that the next onActivityStarted can tell a restart caused by a configuration
         // change from a real return.
         changingConfigs = activity.isChangingConfigurations();
         if (startedCount == 0 && !changingConfigs) {
            for (AppStateListener listener : listeners) {
               listener.onAppBackgrounded();
            }
         }
      }

   }

   static {
      instance = new AppLifecycle();
      listeners = new ArrayList<>();
   }
}
