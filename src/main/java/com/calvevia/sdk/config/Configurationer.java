package com.calvevia.sdk.config;

import android.app.Activity;
import android.content.res.Resources;

import com.calvevia.sdk.ChannelSdk;
import com.calvevia.sdk.utils.ResourceUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The channel config: a JSON object in the string resource "calvevia_channel_conf" of the main
 * activity's app, read again whenever the game sets another main activity.
 */
public class Configurationer {

    private static final Configurationer instance = new Configurationer();

    private static ChannelConf channelConf;

    public static Configurationer getInstance() {
        return instance;
    }

    /**
     * Synchronized because channelConf is shared static state. The cache is tied to the identity
     * of the main activity, so a new activity, even of the same app, reloads the config and
     * rewrites sj_app_id.
     */
    public static synchronized ChannelConf getChannelConf() {
        Activity activity = ChannelSdk.getInstance().getMainActivity();
        if (channelConf == null || channelConf.activity != activity) {
            channelConf = new ChannelConf(activity);
            // The order code reads the 996 app id from the preferences.
            ResourceUtils.putStringSP("sj_app_id", channelConf.values.optString("sj_app_id"));
        }
        return channelConf;
    }

    public String getSdkchannel() {
        // optString gives "" when sdkchannel is absent.
        return getChannelConf().values.optString("sdkchannel");
    }

    public static class ChannelConf {

        private final Activity activity;
        private final JSONObject values;

        ChannelConf(Activity activity) {
            this.activity = activity;
            Resources res = activity.getResources();
            // getIdentifier returns 0 for a missing resource, and getString(0) throws
            // Resources.NotFoundException.
            String text = res.getString(res.getIdentifier("calvevia_channel_conf", "string", activity.getPackageName()));
            try {
                values = new JSONObject(text);
            } catch (JSONException e) {
                // A malformed config fails at first use with an unchecked exception.
                throw new IllegalStateException("calvevia_channel_conf is not a JSON object", e);
            }
        }

        /**
         * A missing key throws, so each caller skips what it can't configure.
         */
        public Object getValue(String key) throws JSONException {
            return values.get(key);
        }
    }
}
