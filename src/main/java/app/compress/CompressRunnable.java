package app.compress;

import android.content.Context;

/**
 * Compresses one source; declared with the members its callers use so far.
 */
public final class CompressRunnable implements Runnable {
    public final Compressor compressor;
    public final Context context;
    public final SourceTask source;

    public CompressRunnable(Compressor compressor, Context context, SourceTask source) {
        this.compressor = compressor;
        this.context = context;
        this.source = source;
    }

    @Override
    public void run() {
    }
}
