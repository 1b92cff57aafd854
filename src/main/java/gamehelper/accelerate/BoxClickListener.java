/*
 * Turns a View click into a call to a box ActionCallback, running the callback on every click
 * whatever the kind.
 */
package gamehelper.accelerate;

import android.view.View;

public final class BoxClickListener implements View.OnClickListener {
    /**
     * Records which slot the binders used, 0 for left, 1 for right and 2 for single, and has no
     * effect on what onClick does.
     */
    public final int kind;
    public final BoxDialogFragment.ActionCallback action;

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0: this.action.run(); return;
            case 1: this.action.run(); return;
            default: this.action.run(); return;
        }
    }

    public BoxClickListener(BoxDialogFragment.ActionCallback action, int i) {
        this.kind = i;
        switch (i) {
            case 1:
                this.action = action;
                return;
            default:
                this.action = action;
                return;
        }
    }
}
