/*
 * Singleton uncaught-exception handler that reads the SDK lifecycle init state and the exception's
 * message when a thread dies.
 */
package _sg.lifecycle;

import com.cydator.sdk.common.base.lifecycle.GmLifecycleInitializer;

public final class CrashLogger implements Thread.UncaughtExceptionHandler {
   public static final CrashLogger instance = new CrashLogger();

   @Override
   public final void uncaughtException(Thread thread, Throwable ex) {
      int state = GmLifecycleInitializer.initState;
      ex.getMessage();
   }
}
