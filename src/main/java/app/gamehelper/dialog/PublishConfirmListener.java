package app.gamehelper.dialog;

import android.view.View;
import android.widget.EditText;

/**
 * The publish dialog's confirm button; declared with the members its callers use so far.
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
    }
}
