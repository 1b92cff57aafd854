/*
 * Shows a screen-sized dialog, built by ScreenSizedDialog from the layout named here, with single,
 * double, long and slide click choices plus cancel. initViews gives each of the five buttons its
 * own ActionClickListener holding this dialog and an index from 0 to 4, and that index is the only
 * thing that tells the listeners apart.
 */
package app.gamehelper.dialog;

import android.view.View;

import _sg.dialog.ScreenSizedDialog;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.listener.ActionListener;
import app.ui.ViewHelper;

public final class ClickTypeDialog extends ScreenSizedDialog {
    public static final ClickTypeDialogCompanion Companion =
        new ClickTypeDialogCompanion(null);
    /**
     * Static, so a listener assigned here is shared by every instance and stays set after a dialog
     * is dismissed.
     */
    public static ActionListener clickTypeListener;

    @Override
    public String getLayoutName() {
        return "gamehelper_click_type_dialog";
    }

    @Override
    public void initViews() {
        ViewHelper viewHelper = ViewHelper.instance;
        View view = this.contentView;
        // contentView must already be inflated when initViews runs; if it is null, this check
        // throws before any button lookup.
        Intrinsics.checkNotNullExpressionValue(view, "view");
        viewHelper.findChildWidget("single", view).setOnClickListener(new ActionClickListener(this, 0));
        View view2 = this.contentView;
        Intrinsics.checkNotNullExpressionValue(view2, "view");
        viewHelper.findChildWidget("double_click", view2).setOnClickListener(new ActionClickListener(this, 1));
        View view3 = this.contentView;
        Intrinsics.checkNotNullExpressionValue(view3, "view");
        viewHelper.findChildWidget("long_click", view3).setOnClickListener(new ActionClickListener(this, 2));
        View view4 = this.contentView;
        Intrinsics.checkNotNullExpressionValue(view4, "view");
        viewHelper.findChildWidget("slide_click", view4).setOnClickListener(new ActionClickListener(this, 3));
        View view5 = this.contentView;
        Intrinsics.checkNotNullExpressionValue(view5, "view");
        viewHelper.findChildWidget("cancel", view5).setOnClickListener(new ActionClickListener(this, 4));
    }

    public static final class ClickTypeDialogCompanion {
        public ClickTypeDialogCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private ClickTypeDialogCompanion() {
        }
    }
}
