package app.gamehelper.dialog;

import android.view.View;

import _sg.m0.Unit;
import _sg.t0.Function1;
import _sg.u0.Intrinsics;
import _sg.u0.Lambda;

/**
 * Click handler for the guide dialog. The clicked view is not used, and any click closes the
 * dialog.
 */
public final class DismissOnClick extends Lambda implements Function1 {
    public final GuideDialog dialog;

    public DismissOnClick(GuideDialog guideDialog) {
        super(1);
        this.dialog = guideDialog;
    }

    @Override
    public final Object invoke(Object obj) {
        Intrinsics.e((View) obj, "it");
        this.dialog.dismissAllowingStateLoss();
        return Unit.INSTANCE;
    }
}
