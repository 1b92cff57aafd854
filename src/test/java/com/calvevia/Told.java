package com.calvevia;

import android.app.Activity;

import org.robolectric.shadows.ShadowLog;

import standin.AppStart;
import standin.Screen;

/** What the stand-ins and the game were told in this test: their log lines under one tag. */
public final class Told {

    private Told() {
    }

    public static String told(String tag) {
        StringBuilder sb = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            sb.append(item.msg).append('\n');
        }
        return sb.toString();
    }

    /** Lets the app run until the tag has logged the text (at most 20 s of app time). */
    public static void await(String tag, String text) {
        // Returns at the limit even when the text never came, so callers must check for it
        // themselves.
        for (int i = 0; i < 200 && !told(tag).contains(text); i++) {
            Screen.settle(100);
        }
    }

    /** Launches the game and lets its calvevia part run to its last step, the order. */
    public static Activity startGame() throws ClassNotFoundException {
        // A limit of -1 keeps trailing empty pieces, so the count is matches + 1 even when the log
        // ends in one; waiting for it to grow waits for a new order.
        int orders = told("GameCalvevia").split("order ", -1).length;
        Activity game = AppStart.launch();
        for (int i = 0; i < 200 && told("GameCalvevia").split("order ", -1).length == orders; i++) {
            Screen.settle(100);
        }
        return game;
    }
}
