package app.compress;

import java.io.File;

/**
 * Told how an image compression ended: the compressed file, or the error.
 */
public interface CompressListener {
    void onSuccess(File file);

    /**
     * From CompressRunnable the message is never null; a null message arrives as "null".
     */
    void onError(String message, Throwable error);
}
