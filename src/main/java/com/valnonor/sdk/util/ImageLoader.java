package com.valnonor.sdk.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.valnonor.sdk.domain.BaseResult;
import com.valnonor.sdk.window.WebWindow;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

/**
 * The SDK's small helpers: pictures from URLs, the platform's pages, the clipboard and the events
 * the "my" tab reports.
 */
public class ImageLoader {

    /** Set once the service has taken today's sign-in. */
    private static boolean signedIn;

    /** Loads the picture at url into the view. mode names the caller's style; all show it as is. */
    public static void loadImage(String url, ImageView iv, int mode) {
        // With no cache, position plays no part.
        loadImage(url, iv, mode, null, 0);
    }

    /** As above, and the bitmap is kept in cache at position so the row can reuse it. */
    public static void loadImage(final String url, final ImageView iv, int mode, final List<Bitmap> cache, final int position) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Download and decoding run on a worker. decodeStream gives null for data it
                // cannot decode, and the view then shows nothing.
                try (InputStream in = new URL(url).openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // cache must already hold at least position + 1 entries, because set
                            // does not grow the list.
                            if (cache != null) {
                                cache.set(position, bitmap);
                            }
                            iv.setImageBitmap(bitmap);
                        }
                    });
                } catch (IOException e) {
                    Logger.msg(e.getMessage());
                }
            }
        });
    }

    /** Opens one of the platform's pages ("trade", "change_game", "recycle") in the web window. */
    public static void openPage(Activity activity, String key) {
        // The window gets an empty title and is not kept here.
        new WebWindow(activity, "", ApiClient.BASE_URL + "page/" + key);
    }

    public static void copyToClipboard(Activity activity, String text) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /** Reports a tap to the service; "sign" signs the user in for today. */
    public static void recordEvent(Activity activity, final String key) {
        // Goes through ApiClient.post directly, because ApiClient has no named method for events.
        ApiClient.getInstance().post("event", BaseResult.class, new ResultCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
                // Only "sign" with getA() == 1 sets the flag. Other keys, or a failed call, never
                // change it.
                if ("sign".equals(key) && result.getA() == 1) {
                    signedIn = true;
                }
            }

            @Override
            public void onFailure(Exception e) {
                Logger.msg(e.getMessage());
            }
        }, "key", key);
    }

    /**
     * Returns the same flag for every activity, because it is held per process.
     */
    public static boolean isSignedIn(Activity activity) {
        return signedIn;
    }
}
