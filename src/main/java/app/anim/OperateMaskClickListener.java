package app.anim;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.FrameLayout;

/**
 * Click listener for the floating window's content container and close button.
 *
 * <p>Type 0 shows the operation mask and schedules it to be hidden again
 * after a delay. Any other type hides the mask and invokes the close
 * callback of the floating window controller.</p>
 */
public final class OperateMaskClickListener implements View.OnClickListener {

    /** The floating window controller instance */
    public final FloatWindowController owner;

    /**
     * Constructs a new OperateMaskClickListener.
     *
     * @param owner The floating window controller instance
     * @param type The click action: 0 shows the operation mask, any other value closes
     */
    public OperateMaskClickListener(FloatWindowController owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    /** The click action: 0 shows the operation mask, any other value closes. */
    public final int type;

    /**
     * Handles click events on the floating window controls.
     *
     * @param view The view that was clicked
     */
    @Override
    public final void onClick(View view) {
        // Both branches first drop any pending hide message. Without this, a 2000 ms timer from an
        // earlier tap could hide the mask that was just shown, or fire after close.
        switch (type) {
            case 0 -> {
                FloatWindowController floatWindowController = this.owner;
                Intrinsics.checkNotNullParameter(floatWindowController, "this$0");
                floatWindowController.handler.removeMessages(floatWindowController.hideMessageId);
                FrameLayout frameLayout = floatWindowController.maskOperateLayout;
                if (frameLayout != null) {
                    frameLayout.setVisibility(View.VISIBLE);
                    // Each tap restarts the full 2000 ms countdown, because any older
                    // hideMessageId was removed just above.
                    floatWindowController.handler.sendEmptyMessageDelayed(floatWindowController.hideMessageId, 2000L);
                } else {
                    // A null mask layout ends in throw null, a NullPointerException, so the mask
                    // is not shown and nothing is scheduled.
                    Intrinsics.throwUninitializedPropertyAccessException("gameMaskOperateFl");
                    throw null;
                }
            }
            default -> {
                FloatWindowController floatWindowController = this.owner;
                Intrinsics.checkNotNullParameter(floatWindowController, "this$0");
                floatWindowController.handler.removeMessages(floatWindowController.hideMessageId);
                FrameLayout frameLayout = floatWindowController.maskOperateLayout;
                if (frameLayout != null) {
                    frameLayout.setVisibility(View.GONE);
                    // The close callback is optional. With none set, the close button only hides
                    // the mask.
                    Function0<Unit> closeCallback = floatWindowController.closeCallback;
                    if (closeCallback != null) {
                        closeCallback.invoke();
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("gameMaskOperateFl");
                    throw null;
                }
            }
        }
    }
}
