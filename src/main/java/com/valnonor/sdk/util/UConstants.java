package com.valnonor.sdk.util;

import com.valnonor.sdk.window.BaseWindow;
import com.valnonor.sdk.window.FloatWindow;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The SDK's global state: the signed-in user and the queue of open windows.
 */
public class UConstants {

    /** Whether the floating button may show: true while a user is signed in. */
    public static boolean SHOW_WINDOW = false;
    /** The side the floating button last docked to. */
    public static boolean LEFT_WINDOW = true;
    public static String USERNAME = "";
    /** The sub-account the game plays as. */
    public static String SUB_USERNAME = "";
    /** The session token that every ApiClient call sends. */
    public static String TOKEN = "";
    /** Prefix of the platform's account service pages. */
    public static String URL_SERVICE = "https://sdk.valnonor.example/valnonor/service/";

    /**
     * A plain ArrayList with no locking, so add and remove must come from one thread.
     */
    private static final List<BaseWindow> WINDOWS = new ArrayList<>();

    public static void addWindow(BaseWindow window) {
        WINDOWS.add(window);
    }

    /**
     * Called by a window once it has removed itself (its manager is then null). When the last
     * window is gone the floating button, hidden while the panel was open, comes back.
     */
    public static void removeWindow() {
        // Drops every window whose manager is null, not only the caller's. Windows that left
        // without calling this are cleared too.
        for (Iterator<BaseWindow> it = WINDOWS.iterator(); it.hasNext(); ) {
            if (it.next().windowManager == null) {
                it.remove();
            }
        }
        // Skipped when there is no floating button instance to bring back.
        if (WINDOWS.isEmpty() && FloatWindow.getInstance() != null) {
            FloatWindow.getInstance().show();
        }
    }

    public static void removeAllWindows() {
        // Iterates over a copy so that WINDOWS can change during the loop, for example through
        // removeWindow.
        for (BaseWindow window : new ArrayList<>(WINDOWS)) {
            window.dismiss();
        }
    }
}
