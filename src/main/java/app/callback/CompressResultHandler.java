package app.callback;

import java.io.File;

/**
 * Told how a cover compression ended: the compressed file, or an error message.
 */
public interface CompressResultHandler {
    void onImageReady(File file);

    /**
     * Only the message is passed on, not the error itself.
     */
    void onImageError(String message);
}
