package app.strings;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Names and hands on the files of the icon cache.
 */
public final class DiskCache {
    private DiskCache() {
    }

    /** The hex MD5 of the text, which names the cached file of a URL. */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // %032x keeps leading zeros, so a digest that starts with 0x0a still gives 32
            // characters. The sign of 1 makes BigInteger read the bytes as positive.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Hands a cached or downloaded file, or null when there is none, to the sink on the main
     * thread, where the icon chain goes on.
     */
    public static void pushFile(final FileSink sink, final File file, final boolean fromCache) {
        // The call is posted even when already on the main thread, so the sink never runs before
        // pushFile returns. file may be null.
        new Handler(Looper.getMainLooper()).post(() -> sink.onFileResult(file, fromCache));
    }

    public interface FileSink {
        void onFileResult(File file, boolean fromCache);
    }
}
