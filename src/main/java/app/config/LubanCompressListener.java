package app.config;

import app.callback.CompressResultHandler;
import app.compress.CompressListener;

/**
 * Hands a compression's end to the publish dialog; declared with the members its callers use so
 * far.
 */
public final class LubanCompressListener implements CompressListener {
    public final CompressResultHandler handler;

    public LubanCompressListener(CompressResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onError(String message, Throwable error) {
    }
}
