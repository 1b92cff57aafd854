/*
 * Routes a click to one of four numbered callbacks on the listener held statically by
 * ClickTypeDialog, picked by the action index given at construction, and then closes the dialog.
 * Every branch closes the dialog with dismissAllowingStateLoss, so the dialog still closes if the
 * activity has already saved its state. The listener runs before the dismissal. Any index outside
 * 0 to 3 only closes the dialog.
 */
package app.gamehelper.dialog;

import android.view.View;

import app.listener.ActionListener;
import kotlin.jvm.internal.Intrinsics;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * The option this listener reports: 0 to 3 map to onOption0 to onOption3, and any other value
     * just closes the dialog.
     */
    public final int action;
    public final ClickTypeDialog dialog;

    public ActionClickListener(ClickTypeDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ClickTypeDialog dialog = this.dialog;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                // The listener is a static field shared by all dialog instances, so it is
                // whichever one was set last. A null listener is skipped, and the dialog still
                // closes.
                ActionListener actionListener = ClickTypeDialog.clickTypeListener;
                if (actionListener != null) {
                    actionListener.onOption0();
                }
                dialog.dismissAllowingStateLoss();
                return;
            case 1:
                ClickTypeDialog dialog2 = this.dialog;
                Intrinsics.checkNotNullParameter(dialog2, "this$0");
                ActionListener actionListener2 = ClickTypeDialog.clickTypeListener;
                if (actionListener2 != null) {
                    actionListener2.onOption1();
                }
                dialog2.dismissAllowingStateLoss();
                return;
            case 2:
                ClickTypeDialog dialog3 = this.dialog;
                Intrinsics.checkNotNullParameter(dialog3, "this$0");
                ActionListener actionListener3 = ClickTypeDialog.clickTypeListener;
                if (actionListener3 != null) {
                    actionListener3.onOption2();
                }
                dialog3.dismissAllowingStateLoss();
                return;
            case 3:
                ClickTypeDialog dialog4 = this.dialog;
                Intrinsics.checkNotNullParameter(dialog4, "this$0");
                ActionListener actionListener4 = ClickTypeDialog.clickTypeListener;
                if (actionListener4 != null) {
                    actionListener4.onOption3();
                }
                dialog4.dismissAllowingStateLoss();
                return;
            default:
                ClickTypeDialog dialog5 = this.dialog;
                Intrinsics.checkNotNullParameter(dialog5, "this$0");
                dialog5.dismissAllowingStateLoss();
                return;
        }
    }
}
