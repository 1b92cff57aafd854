package app.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Compresses one source off the main thread; the listener hears of the result on the main thread.
 */
public final class CompressRunnable implements Runnable {
    private static final int MAX_SIDE = 1280;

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
        Handler main = new Handler(Looper.getMainLooper());
        try {
            final File file = compress();
            main.post(() -> compressor.listener.onSuccess(file));
        } catch (final Exception e) {
            // String.valueOf turns a null message into "null".
            main.post(() -> compressor.listener.onError(String.valueOf(e.getMessage()), e));
        }
    }

    private File compress() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The whole source is read into memory because it is decoded twice: once for the bounds,
        // once for the pixels.
        try (InputStream in = source.open(context)) {
            byte[] buffer = new byte[8192];
            int n;
            // A read of 0 bytes ends the loop too, not only the -1 at the end of the stream.
            while ((n = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
        }
        byte[] data = bytes.toByteArray();
        File file = new File(context.getCacheDir(), "gamehelper_cover_" + System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // leastCompressSize is in KB. With 100, a source of up to 102400 bytes is copied as it
            // is, even when it is not an image.
            if (data.length <= compressor.leastCompressSize * 1024) {
                out.write(data);
                return file;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(new ByteArrayInputStream(data), null, options);
            options.inSampleSize = 1;
            // This doubles until the longer side fits 1280. For 4000 px: 4000, then 2000, then
            // 1000, giving a sample size of 4. A failed bounds decode leaves -1 sizes, so the loop
            // ends and the null bitmap below throws.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(data), null, options);
            if (bitmap == null) {
                throw new IOException("not an image");
            }
            // JPEG at quality 60, which keeps no transparency.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
        }
        return file;
    }
}
