package app.compress;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * An image to compress, given by its content URI.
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

    @Override
    public InputStream open(Context context) throws IOException {
        // ContentResolver.openInputStream can return null instead of throwing; the check below
        // turns that into IOException, so open() never returns null.
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        return in;
    }
}
