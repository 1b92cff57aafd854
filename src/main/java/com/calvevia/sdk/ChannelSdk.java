package com.calvevia.sdk;

import android.app.Activity;

/**
 * The calvevia channel SDK's entry. It holds the game's main activity, on which the attribution
 * SDKs start and from whose app the channel config and preferences are read.
 */
public class ChannelSdk {

    private static final ChannelSdk instance = new ChannelSdk();

    private Activity mainActivity;

    public static ChannelSdk getInstance() {
        return instance;
    }

    public Activity getMainActivity() {
        return mainActivity;
    }

    /**
     * Setting another activity makes Configurationer read the config again on its next use.
     * Reading the config before any activity is set throws.
     */
    public void setMainActivity(Activity mainActivity) {
        this.mainActivity = mainActivity;
    }
}
