package app.gamehelper.dialog;

import _sg.dialog.ScreenSizedDialog;
import app.ui.ViewHelper;

/**
 * The auto-click guide, stacked on the script list; any click on it closes it.
 */
public class GuideDialog extends ScreenSizedDialog {
    @Override
    public String getLayoutName() {
        return "gamehelper_guide_dialog";
    }

    @Override
    public void initViews() {
        // A click anywhere on the content or on the OK button dismisses; each gets its own
        // listener.
        ViewHelper.instance.setOnClickCallback(contentView, new DismissOnClick(this));
        ViewHelper.instance.setOnClickCallback(ViewHelper.findWidget(contentView, "gamehelper_guide_ok"), new DismissOnClick(this));
    }
}
