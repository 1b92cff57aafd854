package com.calvevia.sdk.wrapper;

/**
 * Holds the game's channel listener and hands the SDK's results on to it.
 */
public class ChannelListenerContainer {

    /**
     * The game's side: gets each result code with its message and data.
     */
    public interface ChannelListener {
        void onResult(int code, String msg, Object data);
    }

    private static final ChannelListenerContainer instance = new ChannelListenerContainer();

    private ChannelListener listener;

    public static ChannelListenerContainer getInstance() {
        return instance;
    }

    public void setListener(ChannelListener listener) {
        this.listener = listener;
    }

    /**
     * Results that come before the game has set its listener are dropped.
     */
    public void onResult(int code, String msg, Object data) {
        if (listener != null) {
            listener.onResult(code, msg, data);
        }
    }
}
