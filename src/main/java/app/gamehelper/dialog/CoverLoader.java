package app.gamehelper.dialog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads the plan's cover into the detail dialog on its own thread; the bitmap is kept for the
 * preview and shown on the main thread.
 */
public final class CoverLoader implements Runnable {
    public final PlanDetailDialog dialog;
    public final ImageView imageView;
    public final int kind;

    public CoverLoader(PlanDetailDialog dialog, ImageView imageView, int kind) {
        this.dialog = dialog;
        this.imageView = imageView;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            // currentPlan is static and read when the thread runs, so a plan changed meanwhile
            // loads its cover. A null plan or cover throws and ends in the catch.
            HttpURLConnection connection = (HttpURLConnection) new URL(PlanDetailDialog.currentPlan.getCover()).openConnection();
            // 2 s to connect and 2 s per read, so a slow server gives up soon instead of holding
            // the thread.
            connection.setConnectTimeout(2000);
            connection.setReadTimeout(2000);
            final Bitmap bitmap;
            try (InputStream in = connection.getInputStream()) {
                // decodeStream returns null for data it cannot decode; then nothing is shown or
                // kept.
                bitmap = BitmapFactory.decodeStream(in);
            }
            if (bitmap != null) {
                // The bitmap field and the view are set only on the main thread.
                new Handler(Looper.getMainLooper()).post(() -> {
                    dialog.coverBitmap = bitmap;
                    imageView.setImageBitmap(bitmap);
                });
            }
        } catch (Exception e) {
            Log.d("PlanDetail", ">>>>>>>>>>>> cover " + e.getMessage());
        }
    }
}
