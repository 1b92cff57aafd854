/*
 * Packs ten kinds of small job into one Runnable. Each constructor records a taskType and three
 * untyped slots, and run() switches on taskType and casts the slots back. The jobs are: parsing
 * JSON for a callback, extracting a video thumbnail and posting it to its list row, copying a
 * video into the device gallery, setting plan cover images in list views, placing a tip bubble
 * next to a dialog, starting a point animation, and running a three-second countdown progress bar.
 * Only cases 1 and 2 post work to the main thread. The view-touching cases call view methods
 * directly, so those tasks must be run on the main thread.
 */
package app.media;

import _sg.adapter.GmRecordVideoAdapter;
import app.simulateclick.adapter.GmSimulateClickRemotePlansAdapter;
import app.simulateclick.adapter.RemotePlanAdapter;
import app.simulateclick.adapter.UiTask;
import app.gamehelper.dialog.PublishTipDialog;
import app.ui.ViewHelper;
import app.config.AnimationUtils;
import app.task.DispatchRunnable;
import _sg.callback.ResultCallback;
import _sg.lifecycle.AppLifecycle;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.LongRef;
import kotlin.jvm.internal.Ref.ObjectRef;
import _sg.record.RecordCountDownAction;

import android.animation.ValueAnimator;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cydator.sdk.feature.floatview.GmSimulateClickRecordFloatBar;
import com.cydator.sdk.feature.model.GmResponseRemoteSimulateClickPlanModel;
import com.cydator.sdk.feature.model.GmVideoModel;
import com.cydator.sdk.feature.view.GmBubbleView;
import com.cydator.sdk.feature.view.GmCircleProgressBar;
import com.cydator.sdk.feature.view.GmPathRecordSpotView;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.Objects;

public final  class MediaTask implements Runnable {
    /**
     * Selects the branch in run(). Each constructor sets its own value from 0 to 9, and that value
     * fixes the runtime type of target, firstArg and secondArg. A slot holding the wrong type
     * throws ClassCastException when run() casts it.
     */
    public final  int taskType;  // 任务类型

    // 通用字段
    public final  Object target;
    public final  Object firstArg;
    public final  Object secondArg;

    // 在后台线程解析 JSON 并回调结果
    public MediaTask(ResultCallback callback, Class clazz, String json) {
        // run() calls the callback with the parsed object, or with null if parsing fails.
        this.taskType = 0;
        this.target = callback;
        this.firstArg = clazz;
        this.secondArg = json;
    }

    public MediaTask( GmRecordVideoAdapter adapter, GmVideoModel item, GmRecordVideoAdapter.ViewHolder viewHolder) {
        // Reads a frame from the video file. It does this off the main thread and posts the row
        // update to the main looper itself.
        this.taskType = 1;
        this.target = adapter;
        this.firstArg = item;
        this.secondArg = viewHolder;
    }

    public MediaTask(Bitmap bitmap, GmSimulateClickRemotePlansAdapter adapter, GmResponseRemoteSimulateClickPlanModel item) {
        // The bitmap is shown directly and is not cached.
        this.taskType = 3;
        this.target = bitmap;
        this.firstArg = adapter;
        this.secondArg = item;
    }

        public MediaTask(ObjectRef bitmap, GmSimulateClickRemotePlansAdapter adapter, GmResponseRemoteSimulateClickPlanModel item) {
        // The bitmap is read from the holder's element. It is cached under the plan's cover before
        // it is shown.
        this.taskType = 4;
        this.target = bitmap;
        this.firstArg = adapter;
        this.secondArg = item;
    }

    public MediaTask(Bitmap bitmap, RemotePlanAdapter adapter, GmResponseRemoteSimulateClickPlanModel item) {
        // Same as type 3, but for a RemotePlanAdapter.
        this.taskType = 5;
        this.target = bitmap;
        this.firstArg = adapter;
        this.secondArg = item;
    }

    public MediaTask(ObjectRef obj, RemotePlanAdapter adapter, GmResponseRemoteSimulateClickPlanModel item) {
        // Same as type 4, but caches into the adapter's coverCache.
        this.taskType = 6;
        this.target = obj;
        this.firstArg = adapter;
        this.secondArg = item;
    }

    // 保存视频的构造方法
    public MediaTask(File destinationFile, File videoFile, Function0 completed) {
        // Copies videoFile into the gallery under destinationFile's name, then runs completed.
        this.taskType = 2;
        this.target = destinationFile;
        this.firstArg = videoFile;
        this.secondArg = completed;
    }

    public  MediaTask(PublishTipDialog publishTipDialog, GmBubbleView bubbleView, FrameLayout container) {
        // Places the bubble container beside the dialog's content view, so the views must already
        // be laid out and have sizes.
        this.taskType = 7;
        this.target = publishTipDialog;
        this.firstArg = bubbleView;
        this.secondArg = container;
    }

    public MediaTask(View point, GmPathRecordSpotView gmPathRecordSpotView, LongRef durationMillisecond) {
        // The LongRef holds the animation duration in milliseconds.
        this.taskType = 9;
        this.target = point;
        this.firstArg = gmPathRecordSpotView;
        this.secondArg = durationMillisecond;
    }

    public  MediaTask(GmCircleProgressBar progressBar, GmSimulateClickRecordFloatBar gmSimulateClickRecordFloatBar, View countDownView) {
        // Starts a 3000 ms animation that fills the progress bar and then hands off to a countdown
        // action.
        this.taskType = 8;
        this.target = progressBar;
        this.firstArg = gmSimulateClickRecordFloatBar;
        this.secondArg = countDownView;
    }

    @Override
    public void run() {
        switch (taskType) {
            case 0:
                ((ResultCallback) target).onResult(JsonMapper.fromJson((Class) firstArg, (String) secondArg));
                break;
            case 1:
                GmRecordVideoAdapter adapter = (GmRecordVideoAdapter) target;
                GmVideoModel item = (GmVideoModel) firstArg;
                GmRecordVideoAdapter.ViewHolder viewHolder = (GmRecordVideoAdapter.ViewHolder) secondArg;
                // Each slot is checked before use, and a null slot throws NullPointerException
                // with its label.
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(item, "$item");
                Intrinsics.checkNotNullParameter(viewHolder, "$viewHolder");
                Bitmap bitmap = null;
                // One retriever per task; it is released in the finally block below.
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(item.getFilePath());

                    String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    // A missing duration gives 0, so the frame is taken from the start of the
                    // video.
                    long timeInMillisec = time != null ? Long.parseLong(time) : 0L;
                    // The duration is in milliseconds, and getFrameAtTime expects microseconds, so
                    // it is multiplied by 1000 and halved to reach the middle. Example: 10000 ms
                    // becomes 10000000 µs, then 5000000 µs.
                    long midFrameTime = (timeInMillisec * 1000) / 2;

                    // CLOSEST_SYNC returns the key frame nearest that time rather than the exact
                    // frame.
                    bitmap = retriever.getFrameAtTime(midFrameTime, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                    // Scales and crops to 120 by 65 pixels. OPTIONS_RECYCLE_INPUT frees the
                    // full-size frame afterwards.
                    bitmap = ThumbnailUtils.extractThumbnail(bitmap, 120, 65, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                } catch (Exception e) {
                    // Any failure leaves bitmap null, so the cache and the row stay untouched.
                    Log.d("vidlog", ">>>>>>>> " + e.getMessage());
                } finally {
                    try {
                        // Runs even after a failure, so the retriever's resources are freed; an
                        // error while releasing is only logged.
                        retriever.release();
                    } catch (Exception e) {
                        Log.d("vidlog", ">>>>>>>> " + e.getMessage());
                    }
                }

                if (bitmap != null) {
                    // The cache is keyed by video id and holds weak references, so readers must
                    // expect the bitmap to be gone.
                    adapter.getThumbnailCache().put(item.getId(), new WeakReference<>(bitmap));
                    // Views may only be touched on the main thread, so the bind is posted there,
                    // and made only if the row still shows this video.
                    UiTask bind = new UiTask(viewHolder, bitmap);
                    new Handler(Looper.getMainLooper()).post(() -> {
                        if (item.getId().equals(viewHolder.getVideoId())) {
                            bind.run();
                        }
                    });
                }
                break;

            //保存视频到相册
            case 2:
                File newFile = ((File) target);
                File videoFile = (File) firstArg;
                Function0 completed = (Function0) secondArg;
                Intrinsics.checkNotNullParameter(newFile, "$newFile");
                Intrinsics.checkNotNullParameter(videoFile, "$videoFile");
                Intrinsics.checkNotNullParameter(completed, "$saveCallback");
                try {
                    // Before Android 10, the file is copied straight to the destination path with
                    // an 8192-byte buffer, overwriting. The copy is skipped when the destination
                    // already exists.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        if (!newFile.exists()) {
                            kotlin.io.FilesKt.copyTo(videoFile, newFile, true, 8192);
                        }
                    } else {
                        // From Android 10 on, a MediaStore row is inserted with the file's name,
                        // the type video/mp4 and the Movies folder. The bytes are then streamed
                        // into the URI that insert returns.
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.MediaColumns.DISPLAY_NAME, newFile.getName());
                        values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
                        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_MOVIES);
                        newFile.exists();
                        videoFile.getName();
                        if (!newFile.exists()) {
                            Context context = AppLifecycle.instance.getApplication();
                            ContentResolver resolver = context.getContentResolver();
                            Uri uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                            Objects.toString(uri);
                            // A null URI means nothing is copied, but completion below still runs
                            // as if the save succeeded.
                            if (uri != null) {
                                OutputStream output = resolver.openOutputStream(uri);
                                // The nested try blocks close the input stream first and then the
                                // output stream. Each close receives the error already thrown, so
                                // a failing close does not hide it, and the error reaches the
                                // outer catch.
                                Throwable outputError = null;
                                try {
                                    FileInputStream inputStream = new FileInputStream(videoFile);
                                    Throwable inputError = null;
                                    try {
                                        // Throws if openOutputStream returned null, which lands in
                                        // the outer catch.
                                        Intrinsics.checkNotNull(output);
                                        kotlin.io.ByteStreamsKt.copyTo(inputStream, output, 8192);
                                    } catch (Throwable t) {
                                        inputError = t;
                                        throw t;
                                    } finally {
                                        kotlin.io.CloseableKt.closeFinally(inputStream, inputError);
                                    }
                                } catch (Throwable t) {
                                    outputError = t;
                                    throw t;
                                } finally {
                                    kotlin.io.CloseableKt.closeFinally(output, outputError);
                                }
                            }
                        }
                    }
                    // On success, completion is posted to the main thread, and the media scanner
                    // is asked to index the new path.
                    new Handler(Looper.getMainLooper()).post(new DispatchRunnable(completed));
                    MediaScannerConnection.scanFile(AppLifecycle.getCurrentActivity(), new String[]{newFile.getAbsolutePath()}, null, null);
                } catch (Exception e) {
                    Log.e("vidlog", "insert video to gallery: " + e.getMessage());
                    // On failure, completion runs at once on this thread instead of being posted,
                    // so the callback can arrive on either thread.
                    completed.invoke();
                }
                break;

            case 3:

                bitmap = ((Bitmap) target);
                GmSimulateClickRemotePlansAdapter gmSimulateClickRemotePlansAdapter = ((GmSimulateClickRemotePlansAdapter) firstArg);

                GmResponseRemoteSimulateClickPlanModel item2 = (GmResponseRemoteSimulateClickPlanModel) secondArg;


                Intrinsics.checkNotNullParameter(gmSimulateClickRemotePlansAdapter, "this$0");
                Intrinsics.checkNotNullParameter(item2, "$item");

                // A null bitmap leaves the row as it is.
                if (bitmap != null) {

                    if (gmSimulateClickRemotePlansAdapter.listView != null) {
                        // The row's image is found by a tag equal to the plan id. If no view with
                        // that tag is attached, say because the row scrolled away, nothing is set.
                        ImageView imageView = ((ImageView) gmSimulateClickRemotePlansAdapter.listView.findViewWithTag(item2.getId()));
                        if (imageView != null) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                }
                break;
            case 4:

                ObjectRef bitmapRef = ((ObjectRef) target);
                final GmSimulateClickRemotePlansAdapter adapter2 = (GmSimulateClickRemotePlansAdapter) firstArg;
                final GmResponseRemoteSimulateClickPlanModel item3 = (GmResponseRemoteSimulateClickPlanModel) secondArg;




                Intrinsics.checkNotNullParameter(bitmapRef, "$bitmap");
                Intrinsics.checkNotNullParameter(adapter2, "this$0");
                Intrinsics.checkNotNullParameter(item3, "$item");


                if (bitmapRef.element != null) {

                    // Caching happens before the view lookup, so the cover is stored even when its
                    // row is not on screen.
                    adapter2.bitmapCache.put(item3.getCover(), (Bitmap) bitmapRef.element);
                    if (adapter2.listView != null) {
                        ImageView imageView = ((ImageView) adapter2.listView.findViewWithTag(item3.getId()));
                        if (imageView != null) {
                            imageView.setImageBitmap((Bitmap) bitmapRef.element);
                        }
                    }
                }
                break;
            case 5:

                Bitmap bitmap1 = ((Bitmap) target);
                RemotePlanAdapter adapter1 = ((RemotePlanAdapter) firstArg);

                GmResponseRemoteSimulateClickPlanModel item1 = (GmResponseRemoteSimulateClickPlanModel) secondArg;

                Intrinsics.checkNotNullParameter(adapter1, "this$0");
                Intrinsics.checkNotNullParameter(item1, "$item");
                // Same lookup as case 3, without caching.
                if (bitmap1 != null) {
                    if (adapter1.listView != null) {
                        ImageView ivCover = ((ImageView) adapter1.listView.findViewWithTag(item1.getId()));
                        if (ivCover != null) {
                            ivCover.setImageBitmap(bitmap1);
                        }
                    }
                }

                break;
            case 6:

                ObjectRef obj2 = ((ObjectRef) target);
                final RemotePlanAdapter adapter3 = (RemotePlanAdapter) firstArg;
                final GmResponseRemoteSimulateClickPlanModel item4 = (GmResponseRemoteSimulateClickPlanModel) secondArg;

                Intrinsics.checkNotNullParameter(obj2, "$bitmap");
                Intrinsics.checkNotNullParameter(adapter3, "this$0");
                Intrinsics.checkNotNullParameter(item4, "$item");

                if (obj2.element != null) {

                    // The same caching order as case 4, into coverCache.
                    adapter3.coverCache.put(item4.getCover(), (Bitmap) obj2.element);

                    if (adapter3.listView != null) {
                        ImageView imageView = ((ImageView) adapter3.listView.findViewWithTag(item4.getId()));
                        if (imageView != null) {
                            imageView.setImageBitmap((Bitmap) obj2.element);
                        }
                    }
                }
                break;
            case 7:
                final PublishTipDialog publishTipDialog = (PublishTipDialog) target;

                final GmBubbleView bubbleView = ((GmBubbleView) firstArg);
                FrameLayout container = ((FrameLayout) secondArg);


                Intrinsics.checkNotNullParameter(publishTipDialog, "this$0");
                Intrinsics.checkNotNullParameter(bubbleView, "$bubble_view");
                Intrinsics.checkNotNullParameter(container, "$container");
                View view = publishTipDialog.contentView;
                // Placement is skipped when the dialog's content view is not set.
                if (view != null) {
                    View contentView = publishTipDialog.contentView;
                    int[] location = new int[2];
                    // Screen coordinates, so the container is positioned relative to the whole
                    // screen.
                    contentView.getLocationOnScreen(location);

                    // The bubble's offset is the container width minus 32 dp.
                    bubbleView.setOffset(container.getWidth() - ViewHelper.instance.dpToPx(32.0f, publishTipDialog.getActivity()));
                    boolean isPortrait = publishTipDialog.getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
                    if (isPortrait) {
                        // The container's right edge is lined up with the content view's right
                        // edge and moved 14 dp right; it sits 10 dp above the view's top. Example:
                        // left 100, view width 200, container width 150, and 14 dp equal to 42 px
                        // give x = 100 - 150 + 200 + 42 = 192.
                        container.setX((((((location[0] * 1.0f) - container.getWidth()) + publishTipDialog.contentView.getWidth()) + ViewHelper.instance.dpToPx(14.0f, publishTipDialog.getActivity()))));
                        container.setY((location[1] - ViewHelper.instance.dpToPx(10.0f, publishTipDialog.getActivity())));
                    } else {
                        container.setX((((((location[0] * 1.0f) - container.getWidth()) + publishTipDialog.contentView.getWidth()) + ViewHelper.instance.dpToPx(14.0f, publishTipDialog.getActivity()))));
                        container.setY((location[1] - ViewHelper.instance.dpToPx(10.0f, publishTipDialog.getActivity())));
                    }
                }

                break;
            case 9:
                View pointView = (View) this.target;
                final GmPathRecordSpotView spotView = (GmPathRecordSpotView) this.firstArg;
                final LongRef durationMillisecond = (LongRef) this.secondArg;


                Intrinsics.checkNotNullParameter(pointView, "$view");
                Intrinsics.checkNotNullParameter(spotView, "this$0");
                Intrinsics.checkNotNullParameter(durationMillisecond, "$duration");
                // The child tagged "point" must be an ImageView, or the cast throws.
                View imageView = pointView.findViewWithTag("point");

                // The two value pairs are passed with the spot view's start time and the duration
                // to animatePoint.
                float[] fromValues = new float[]{0.8F, 1.0F};
                float[] toValues = new float[]{2.0F, 1.0F};


                AnimationUtils.instance.animatePoint((ImageView) imageView, spotView.startTime, durationMillisecond.element, fromValues, toValues);
                break;
            case 8:
                GmCircleProgressBar progressBar = (GmCircleProgressBar) target;
                GmSimulateClickRecordFloatBar gmSimulateClickRecordFloatBar = (GmSimulateClickRecordFloatBar) firstArg;
                View countDownView = (View) secondArg;


                Intrinsics.checkNotNullParameter(progressBar, "$this_apply");
                Intrinsics.checkNotNullParameter(gmSimulateClickRecordFloatBar, "this$0");
                Intrinsics.checkNotNullParameter(countDownView, "$countDownView");

                // Built once and passed to every progress update, which receives it as the
                // completion action.
                Function0 completed3 = new RecordCountDownAction(gmSimulateClickRecordFloatBar,countDownView);

                // Animates from 0 to 100 over 3000 ms. Each frame passes the same total time and
                // maximum to updateProgress.
                ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 100.0F);
                animator.setDuration(3000L);
                animator.addUpdateListener(animation -> {
                    GmCircleProgressBar.updateProgress(progressBar, 3000L, 100.0F, completed3, animation);
                });
                animator.start();
                // Stored on the progress bar, replacing any earlier animator reference, so it can
                // be reached after this task ends.
                progressBar.animator = animator;
                break;

        }
    }

}
