package app.strings;

import _sg.lifecycle.AppLifecycle;
import app.task.DispatchRunnable;
import app.task.TokenCheckCallback;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.Random;

/**
 * The device uid that the SDK signs in with. It is kept on shared storage as the name of a jpg
 * file, so that it outlives a reinstall, and in the app's own prefs. Shared storage needs the
 * storage permission, which is asked for once on the game's resumed activity; when the answer
 * comes, or a 15 s wait is over, the token is requested.
 */
public final class UidManager implements Application.ActivityLifecycleCallbacks {
    public static final UidManager INSTANCE = new UidManager();
    /**
     * Empty until getUidStatic first fills it. After that, calls return this value and don't read
     * the prefs again.
     */
    public static String cachedUid = "";
    /** Set once the permission has been asked for. */
    public static boolean isActive;
    public static String currentActivityName = "";
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** True while the SDK waits for the permission answer. */
    private boolean waiting;

    private UidManager() {
    }

    /** Waits for the game's activity to resume, then asks for the permission there. */
    public void start(Application application) {
        // waiting makes unregisterCallbacks act only once, whether the permission answer or the 15
        // s timeout comes first.
        waiting = true;
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // This runs on every resume until the callbacks are unregistered. The work is posted
        // rather than run inline, so it starts after the resume has finished.
        currentActivityName = activity.getLocalClassName();
        mainHandler.post(new DispatchRunnable(activity));
    }

    /** Stops waiting for the permission and goes on to the token request, once. */
    public void unregisterCallbacks() {
        // The permission answer and the timeout both arrive here, and the later of the two does
        // nothing.
        if (!waiting) {
            return;
        }
        waiting = false;
        // This unregisters on the application kept by AppLifecycle, which must be the same one
        // that was passed to start.
        AppLifecycle.application.unregisterActivityLifecycleCallbacks(this);
        mainHandler.post(new DispatchRunnable(TokenCheckCallback.defaultInstance));
    }

    private static File uidDir() {
        // The folder lies outside the app's own storage, so it isn't removed with the app.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), ".sg");
    }

    /** The uid kept as a jpg name on shared storage, or "" when there is none. */
    public String getJpgNameWithoutExt() {
        File[] files = uidDir().listFiles();
        // listFiles gives null when the folder is missing or can't be read, and then the result is
        // "".
        if (files != null) {
            for (File file : files) {
                String name = file.getName();
                if (name.endsWith(".jpg")) {
                    // Cuts off the 4 characters of ".jpg": "117000000000000042.jpg" gives
                    // "117000000000000042". If there are several jpgs, the first in listing order
                    // wins, and that order isn't fixed.
                    return name.substring(0, name.length() - 4);
                }
            }
        }
        return "";
    }

    /** The uid saved in the app's prefs file, or "" when there is none. */
    public String readUidFromFile() {
        String saved = prefs(AppLifecycle.application).getString("uid", "");
        // A saved value that won't decrypt throws out of here.
        return saved.isEmpty() ? "" : AesCrypto.decrypt(saved);
    }

    public String createUidWithPrefix(String prefix) {
        // The prefix, then epoch millis, then four zero-padded random digits: prefix "1", time
        // 1700000000000 and 42 give "117000000000000042". Locale.US keeps the digits ASCII.
        return prefix + System.currentTimeMillis() + String.format(Locale.US, "%04d", new Random().nextInt(10000));
    }

    public void ensureJpgFile(String uid) throws IOException {
        File dir = uidDir();
        // mkdirs fails without the storage permission, and that surfaces as an IOException. An
        // existing file of the same name is left as it is.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File jpg = new File(dir, uid + ".jpg");
        if (!jpg.exists() && !jpg.createNewFile()) {
            throw new IOException("cannot create " + jpg);
        }
    }

    /**
     * The uid to sign in with. Without the permission there may be none yet: then a new one is
     * made and saved in the prefs.
     */
    public static String getUidStatic(Context context) {
        // Only the prefs are read here; the jpg name on shared storage is not consulted.
        if (cachedUid.isEmpty()) {
            cachedUid = INSTANCE.readUidFromFile();
            if (cachedUid.isEmpty()) {
                cachedUid = INSTANCE.createUidWithPrefix("1");
                // apply writes in the background, and cachedUid answers later calls in the
                // meantime.
                prefs(context).edit().putString("uid", AesCrypto.encrypt(cachedUid)).apply();
            }
        }
        return cachedUid;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("sg_config", Context.MODE_PRIVATE);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    /** The caller that the SDK's start hands on to once the uid is settled. */
    public interface ResultCallback {
    }
}
