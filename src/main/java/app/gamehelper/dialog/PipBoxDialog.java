/*
 * Shows a screen-sized picture-in-picture dialog with a guide button and an open button, served by
 * PipClickListener with index 0 or 1. When the app config supplies a brand file, its decoded
 * bitmap is shown in the brand image view. Every dismissal calls restoreBall on the static
 * pipDismissListener, if one is set.
 */
package app.gamehelper.dialog;

import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import _sg.dialog.ScreenSizedDialog;
import _sg.callback.DismissHandle;
import app.holder.AppHolder;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.ui.ViewHelper;
import gamehelper.accelerate.SuspensionController;

public final class PipBoxDialog extends ScreenSizedDialog {
    public static final PipBoxDialogCompanion Companion =
        new PipBoxDialogCompanion(null);
    /**
     * Optional and static; onDismiss casts it to SuspensionController, so any other DismissHandle
     * assigned here throws ClassCastException on dismissal.
     */
    public static DismissHandle pipDismissListener;

    @Override
    public void initViews() {
        ViewHelper viewHelper = ViewHelper.instance;
        View view = this.contentView;
        Intrinsics.checkNotNullExpressionValue(view, "view");
        viewHelper.findChildWidget("guide", view).setOnClickListener(new PipClickListener(this, 0));
        View view2 = this.contentView;
        Intrinsics.checkNotNullExpressionValue(view2, "view");
        viewHelper.findChildWidget("open", view2).setOnClickListener(new PipClickListener(this, 1));
        // If the brand file cannot be decoded, decodeFile returns null and the image view shows
        // nothing.
        if (!(AppHolder.config == null || AppHolder.config.brandFile == null)) {
            View view3 = this.contentView;
            Intrinsics.checkNotNullExpressionValue(view3, "view");
            ((ImageView) viewHelper.findChildWidget("gamehelper_pip_brand", view3)).setImageBitmap(BitmapFactory.decodeFile(AppHolder.config.brandFile.getPath()));
        }
    }

    @Override
    public String getLayoutName() {
        return "gamehelper_pip_box_dialog";
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        DismissHandle dismissHandle = pipDismissListener;
        if (dismissHandle != null) {
            ((SuspensionController) dismissHandle).restoreBall();
        }
    }

    public static final class PipBoxDialogCompanion {
        public PipBoxDialogCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private PipBoxDialogCompanion() {
        }
    }
}
