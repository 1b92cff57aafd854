/*
 * Handles an image picked in the gallery. It builds a compressor for the image's URI, queues a
 * compression task for each source on AsyncTask's serial executor, and routes the result through a
 * CoverImageCallback that updates the publish dialog. It then records the picked file name as
 * coverPath and shows the cover container at once, before compression finishes. The dialog's
 * activity must be attached, because it supplies the compressor's context.
 */
package app.gamehelper.dialog;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.compress.CompressListener;
import app.compress.CompressRunnable;
import app.compress.Compressor;
import app.compress.SourceTask;
import app.compress.UriSourceTask;
import app.config.LubanCompressListener;
import app.config.MultipartWriter;

public final class CoverSelectAction extends Lambda implements Function2 {
    public final SimulateClickPlanPublishDialog dialog;
    public final View view;
    public final ImageView imageView;

    public CoverSelectAction(SimulateClickPlanPublishDialog dialog, View view, ImageView imageView) {
        super(2);
        this.dialog = dialog;
        this.view = view;
        this.imageView = imageView;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Uri uri = (Uri) p1;
        String fileName = (String) p2;
        Intrinsics.checkNotNullParameter(uri, "uri");
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        Activity activity = this.dialog.getActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "getActivity(...)");
        CoverImageCallback callback = new CoverImageCallback(this.dialog, this.imageView);
        MultipartWriter multipartWriter = MultipartWriter.INSTANCE;
        Compressor.Builder builder = new Compressor.Builder(activity);
        // The builder gets a single source here, the picked URI.
        builder.sources.add(new UriSourceTask(builder, uri, 0));
        builder.leastCompressSize = 100;
        builder.compressListener = new LubanCompressListener(callback);
        Compressor compressor = new Compressor(builder, null);
        Context context = builder.context;
        List<SourceTask> sources = compressor.sources;
        // With a null or empty source list, the listener is told of the error directly and nothing
        // is queued.
        if (sources != null && sources.size() != 0) {
            Iterator<SourceTask> iterator = compressor.sources.iterator();
            while (iterator.hasNext()) {
                SourceTask source = iterator.next();
                // The serial executor runs tasks one at a time in submission order, off the
                // calling thread. The iterator removes each source right after queuing it, so the
                // list is empty once the loop ends.
                AsyncTask.SERIAL_EXECUTOR.execute(new CompressRunnable(compressor, context, source));
                iterator.remove();
            }
        } else {
            CompressListener listener = compressor.listener;
            if (listener != null) {
                listener.onError("", new NullPointerException("image file cannot be null"));
            }
        }
        // This is set synchronously, so coverPath holds the picked name even if compression later
        // fails.
        this.dialog.coverPath = fileName;
        // Visibility 0 is View.VISIBLE. It reveals the cover container the dialog passed in.
        this.view.setVisibility(0);
        return Unit.INSTANCE;
    }
}
