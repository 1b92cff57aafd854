package app.compress;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/**
 * An image to compress.
 */
public abstract class SourceTask {
    /**
     * The caller owns the returned stream and must close it; failure to open is reported as
     * IOException.
     */
    public abstract InputStream open(Context context) throws IOException;
}
