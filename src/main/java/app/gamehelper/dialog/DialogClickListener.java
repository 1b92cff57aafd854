/*
 * Click listener for ResolutionTipDialog whose behaviour is fixed by the kind given to the
 * constructor. Kind 0 just dismisses the dialog. Any other kind first runs the dialog's shared
 * static callback, if one is set, and then dismisses.
 */
package app.gamehelper.dialog;

import android.view.View;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class DialogClickListener implements View.OnClickListener {
    public final int kind;
    public final ResolutionTipDialog owner;

    // 点击事件处理
    @Override
    public final void onClick(View view) {
        switch(kind) {
            case 0: {
                ResolutionTipDialog target = this.owner;
                target.dismissAllowingStateLoss();
                return;
            }
            default: {
                ResolutionTipDialog target = this.owner;
                // The callback is static, so it is whatever ResolutionTipDialog last stored, not
                // something tied to this listener or dialog instance.
                Function0<Unit> callback = ResolutionTipDialog.callback;
                if (callback != null) {
                    callback.invoke();
                }
                target.dismissAllowingStateLoss();
                return;
            }
        }
    }

    public DialogClickListener(ResolutionTipDialog tipDialog, int kind) {
        // 记录数据
        this.kind = kind;
        this.owner = tipDialog;
    }
}
