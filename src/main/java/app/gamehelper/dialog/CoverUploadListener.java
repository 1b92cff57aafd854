/*
 * Listens for the result of uploading a cover image. On success it passes the returned cover URL,
 * the publish model and the three text fields to submitPlan, which sends the plan. On failure it
 * posts a failure task to the main thread, but only while the dialog is added and resumed.
 */
package app.gamehelper.dialog;

import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;

import com.cydator.sdk.feature.model.GmSimulateClickPlanPublishModel;

import kotlin.jvm.internal.Intrinsics;
import app.upload.UploadListener;
import app.task.ActionRunnable;

public final class CoverUploadListener implements UploadListener {
    public final SimulateClickPlanPublishDialog dialog;
    public final GmSimulateClickPlanPublishModel model;
    public final EditText titleText;
    public final EditText authorText;
    public final EditText descText;

    public CoverUploadListener(SimulateClickPlanPublishDialog dialog, GmSimulateClickPlanPublishModel model, EditText titleText, EditText authorText, EditText descText) {
        this.dialog = dialog;
        this.model = model;
        this.titleText = titleText;
        this.authorText = authorText;
        this.descText = descText;
    }

    @Override
    public void onSuccess(String coverUrl) {
        SimulateClickPlanPublishDialog fragment = this.dialog;
        GmSimulateClickPlanPublishModel model = this.model;
        Intrinsics.checkNotNullExpressionValue(model, "$model");
        // The dialog passes itself as the fragment argument. submitPlan reads the fields' text
        // when the upload succeeds, not when it started.
        fragment.submitPlan(fragment, model, this.titleText, this.authorText, this.descText, coverUrl);
    }

    @Override
    public void onError(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        // This is skipped when the dialog is detached or not resumed, so no failure message
        // appears then.
        if (this.dialog.isAdded() && this.dialog.isResumed()) {
            new Handler(Looper.getMainLooper()).post(ActionRunnable.COVER_UPLOAD_FAILED);
        }
    }
}
