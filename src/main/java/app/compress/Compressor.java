package app.compress;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Compresses picked images before upload; declared with the members its callers use so far.
 */
public final class Compressor {
    public final List<SourceTask> sources;
    public final CompressListener listener;

    public Compressor(Builder builder, Object marker) {
        this.sources = builder.sources;
        this.listener = builder.compressListener;
    }

    public static final class Builder {
        public final Context context;
        public final List<SourceTask> sources = new ArrayList<>();
        public int leastCompressSize;
        public CompressListener compressListener;

        public Builder(Context context) {
            this.context = context;
        }
    }
}
