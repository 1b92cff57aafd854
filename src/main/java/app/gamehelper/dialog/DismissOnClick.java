package app.gamehelper.dialog;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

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
        Intrinsics.checkNotNullParameter((View) obj, "it");
        this.dialog.dismissAllowingStateLoss();
        return Unit.INSTANCE;
    }
}
