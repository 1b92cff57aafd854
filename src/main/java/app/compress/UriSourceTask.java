package app.compress;

import android.net.Uri;

/**
 * An image to compress, given by its content URI; declared with the members its callers use so
 * far.
 */
public final class UriSourceTask extends SourceTask {
    public final Compressor.Builder builder;
    public final Uri uri;
    public final int index;

    public UriSourceTask(Compressor.Builder builder, Uri uri, int index) {
        this.builder = builder;
        this.uri = uri;
        this.index = index;
    }
}
