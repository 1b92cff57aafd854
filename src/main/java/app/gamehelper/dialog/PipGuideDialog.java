package app.gamehelper.dialog;

import _sg.dialog.ScreenSizedDialog;
import app.ui.ViewHelper;

/**
 * The guide of small-window mode, opened from the pip box; its one button closes it.
 */
public class PipGuideDialog extends ScreenSizedDialog {
    /**
     * Static, so one value is shared by every instance of this dialog.
     */
    public static int state;

    @Override
    public String getLayoutName() {
        return "gamehelper_pip_guide_dialog";
    }

    @Override
    public void initViews() {
        ViewHelper.findWidget(contentView, "gamehelper_pip_guide_close").setOnClickListener(new ClickHandler(this));
    }
}
