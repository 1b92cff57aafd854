/*
 * Handles the server reply to a plan publish. A reply counts as success only if it is non-null,
 * has code 0 and carries data. On success the data is decrypted and passed to the static
 * onPublished callback, a success task is posted, a DispatchRunnable starts on a new thread, and
 * the dialog closes. Any other reply posts an error task and leaves the dialog open. A request
 * error posts a failure task and closes the dialog.
 */
package app.gamehelper.dialog;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.cydator.sdk.feature.model.GmResponseModel;

import _sg.text.TextBuilder;
import _sg.callback.ResultCallback;
import app.strings.AesCrypto;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.task.ActionRunnable;
import app.task.DispatchRunnable;

public final class PublishResultCallback implements ResultCallback {
    public final SimulateClickPlanPublishDialog dialog;

    public PublishResultCallback(SimulateClickPlanPublishDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResult(Object result) {
        GmResponseModel model = (GmResponseModel) result;
        // Logs whether the dialog is added and resumed, the same condition that decides whether
        // each message below is posted.
        Log.d("gmdebug", TextBuilder.create("isAdded && isResumed :").append(this.dialog.isAdded() && this.dialog.isResumed()).toString());
        if (model == null || model.getCode() != 0 || model.getData() == null) {
            if (this.dialog.isAdded() && this.dialog.isResumed()) {
                new Handler(Looper.getMainLooper()).post(ActionRunnable.PUBLISH_ERROR);
            }
        } else {
            if (model.getData() != null) {
                String data = AesCrypto.decrypt(model.getData());
                Function1 onPublished = SimulateClickPlanPublishDialog.onPublished;
                if (onPublished != null) {
                    // The decrypted text must be non-null before it is handed on, or checkNotNull
                    // throws here.
                    Intrinsics.checkNotNull(data);
                    onPublished.invoke(data);
                }
            }
            if (this.dialog.isAdded() && this.dialog.isResumed()) {
                new Handler(Looper.getMainLooper()).post(ActionRunnable.PUBLISH_SUCCEEDED);
            }
            new Thread(new DispatchRunnable(this.dialog)).start();
            // Closes with state loss allowed, because this callback can arrive after the activity
            // has saved its state.
            this.dialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onError(Exception ex) {
        if (this.dialog.isAdded() && this.dialog.isResumed()) {
            new Handler(Looper.getMainLooper()).post(ActionRunnable.PUBLISH_FAILED);
        }
        // Unlike a rejected reply, a request error also closes the dialog.
        this.dialog.dismissAllowingStateLoss();
    }
}
