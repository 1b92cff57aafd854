/*
 * Lets one touch-listener class close any of three dialog types. Each constructor overload records
 * in kind which dialog type it received, and onTouch casts target back by that kind before
 * dismissing it.
 */
package app.gamehelper.dialog;

import android.view.MotionEvent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class DismissTouchListener implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    public DismissTouchListener(BubbleMenuDialog bubbleMenuDialog) {
        this.kind = 0;
        this.target = bubbleMenuDialog;
    }

    public DismissTouchListener(RejectTipDialog rejectTipDialog) {
        this.kind = 1;
        this.target = rejectTipDialog;
    }

    public DismissTouchListener(PublishTipDialog publishTipDialog) {
        this.kind = 2;
        this.target = publishTipDialog;
    }

    /**
     * Every touch, from the first down event on, dismisses the dialog and returns true, so the
     * event is consumed at once. Kind 2 and any other value fall through to the default branch.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.kind) {
            case 0:
                BubbleMenuDialog bubbleMenuDialog = (BubbleMenuDialog) this.target;
                Intrinsics.checkNotNullParameter(bubbleMenuDialog, "");
                bubbleMenuDialog.dismissAllowingStateLoss();
                return true;
            case 1:
                RejectTipDialog rejectTipDialog = (RejectTipDialog) this.target;
                Intrinsics.checkNotNullParameter(rejectTipDialog, "");
                rejectTipDialog.dismissAllowingStateLoss();
                return true;
            default:
                PublishTipDialog publishTipDialog = (PublishTipDialog) this.target;
                Intrinsics.checkNotNullParameter(publishTipDialog, "");
                publishTipDialog.dismissAllowingStateLoss();
                return true;
        }
    }
}
