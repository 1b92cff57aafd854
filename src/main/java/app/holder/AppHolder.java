package app.holder;

import _sg.config.AppConfig2;

/**
 * Holds a shared reference to an AppConfig2 instance.
 */
public class AppHolder {
    /**
     * The shared AppConfig2 instance.
     */
    public static AppConfig2 config;
}
