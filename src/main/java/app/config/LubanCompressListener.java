package app.config;

import app.callback.CompressResultHandler;
import app.compress.CompressListener;

import java.io.File;

/**
 * Hands a compression's end to the publish dialog.
 */
public final class LubanCompressListener implements CompressListener {
    public final CompressResultHandler handler;

    public LubanCompressListener(CompressResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onSuccess(File file) {
        handler.onImageReady(file);
    }

    @Override
    public void onError(String message, Throwable error) {
        // The Throwable is not passed on; only the message reaches the handler.
        handler.onImageError(message);
    }
}
