/*
 * Receives the result of compressing a cover image. It stores the compressed file and a decoded
 * bitmap on the publish dialog and shows the bitmap in the cover view. A null file or an error
 * shows the same error toast.
 */
package app.gamehelper.dialog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;
import java.lang.ref.WeakReference;

import app.callback.CompressResultHandler;
import app.ui.ViewHelper;

public final class CoverImageCallback implements CompressResultHandler {
    public final SimulateClickPlanPublishDialog dialog;
    public final ImageView imageView;

    public CoverImageCallback(SimulateClickPlanPublishDialog dialog, ImageView imageView) {
        this.dialog = dialog;
        this.imageView = imageView;
    }

    @Override
    public void onImageReady(File file) {
        // The file is stored even when null, which clears any earlier cover file before the toast.
        this.dialog.coverFile = file;
        if (file != null) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            // The bitmap is held weakly, so it can be reclaimed. If that happens, a later preview
            // click finds no bitmap and opens nothing.
            this.dialog.coverBitmap = new WeakReference<>(bitmap);
            this.imageView.setImageBitmap(bitmap);
            return;
        }
        ViewHelper.showToastWithDefault("图片处理异常，请稍后重试~", 0, 1);
    }

    @Override
    public void onImageError(String message) {
        ViewHelper.showToastWithDefault("图片处理异常，请稍后重试~", 0, 1);
    }
}
