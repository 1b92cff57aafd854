/*
 * Feeds Activity lifecycle events into AppLifecycle's shared static state. It counts started
 * activities, remembers the resumed activity, and notifies listeners when the app as a whole comes
 * to the foreground. It only takes effect once registered with the Application.
 */
package _sg.lifecycle;

import _sg.callback.AppStateListener;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
   @Override
   public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
   }

   @Override
   public void onActivityStarted(Activity activity) {
      // Only the step from 0 to 1 started activities counts as foregrounding. It is skipped when
      // the last stop was a configuration change, such as a rotation, so recreating an activity
      // fires no event.
      if (++AppLifecycle.startedCount == 1 && !AppLifecycle.changingConfigs) {
         for (AppStateListener listener : AppLifecycle.listeners) {
            listener.onAppForegrounded();
         }
      }

   }

   @Override
   public void onActivityResumed(Activity activity) {
      // The old reference is cleared before it is replaced, so anyone still holding it sees null
      // afterwards.
      WeakReference<Activity> previous = AppLifecycle.currentActivity;
      if (previous != null) {
         previous.clear();
      }

      AppLifecycle.currentActivity = new WeakReference<>(activity);
   }

   @Override
   public void onActivityPaused(Activity activity) {
   }

   @Override
   public void onActivityStopped(Activity activity) {
      // Stop handling lives in AppLifecycle, which also records the changingConfigs flag used by
      // the start check above.
      AppLifecycle.onActivityBackgrounded(activity);
   }

   @Override
   public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
   }

   @Override
   public void onActivityDestroyed(Activity activity) {
   }
}
