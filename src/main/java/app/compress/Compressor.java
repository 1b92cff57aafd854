package app.compress;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Compresses picked images before upload: each source becomes a JPEG in the cache folder, no
 * longer than 1280 px a side; one of at most leastCompressSize KB is kept as it is.
 */
public final class Compressor {
    public final List<SourceTask> sources;
    public final CompressListener listener;
    public final int leastCompressSize;

    /**
     * The builder's list is taken as it is, not copied, so sources and builder.sources are one
     * list and later additions to either show in both.
     */
    public Compressor(Builder builder, Object marker) {
        this.sources = builder.sources;
        this.listener = builder.compressListener;
        this.leastCompressSize = builder.leastCompressSize;
    }

    public static final class Builder {
        public final Context context;
        public final List<SourceTask> sources = new ArrayList<>();
        /**
         * The size limit in KB named in the class comment; it stays 0 unless a caller sets it.
         */
        public int leastCompressSize;
        public CompressListener compressListener;

        public Builder(Context context) {
            this.context = context;
        }
    }
}
