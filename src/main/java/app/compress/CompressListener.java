package app.compress;

/**
 * Told how an image compression ended; declared with the members its callers use so far.
 */
public interface CompressListener {
    void onError(String message, Throwable error);
}
