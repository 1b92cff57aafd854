package app.gamehelper.dialog;

import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.cydator.sdk.feature.model.GmSimulateClickPlanPublishModel;

import app.media.IoTask;
import app.ui.ViewHelper;
import kotlin.text.StringsKt;

/**
 * The publish dialog's confirm button: a plan needs a title and a cover. The compressed cover is
 * uploaded first; CoverUploadListener then submits the plan with the cover's URL.
 */
public final class PublishConfirmListener implements View.OnClickListener {
    public final SimulateClickPlanPublishDialog dialog;
    public final EditText titleInput;
    public final EditText authorInput;
    public final EditText descInput;

    public PublishConfirmListener(SimulateClickPlanPublishDialog dialog, EditText titleInput, EditText authorInput, EditText descInput) {
        this.dialog = dialog;
        this.titleInput = titleInput;
        this.authorInput = authorInput;
        this.descInput = descInput;
    }

    @Override
    public void onClick(View view) {
        // The title is trimmed, so a title of only spaces is refused. Author and description may
        // be empty.
        if (StringsKt.trim(titleInput.getText()).length() == 0) {
            ViewHelper.showToastWithDefault("请输入方案标题~", 0, 1);
            return;
        }
        if (dialog.coverFile == null) {
            ViewHelper.showToastWithDefault("请选择方案封面~", 0, 1);
            return;
        }
        // Each click builds a new model and starts its own upload.
        CoverUploadListener listener = new CoverUploadListener(dialog, new GmSimulateClickPlanPublishModel(), titleInput, authorInput, descInput);
        // The cover is read and uploaded on a new thread. IoTask calls the listener on that
        // thread, not the main one.
        new Thread(new IoTask(dialog.getActivity(), Uri.fromFile(dialog.coverFile), listener, dialog.coverFile.getName())).start();
    }
}
