package app.gamehelper.dialog;

import app.anim.FloatWindowController;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Hides the floating game window's operate mask when its delayed hide message arrives.
 */
public final class FloatWindowHandlerCallback implements Handler.Callback {
    public final FloatWindowController owner;

    public FloatWindowHandlerCallback(FloatWindowController owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message message) {
        // Returning false leaves other messages to the Handler's own handleMessage; only the hide
        // id is taken here.
        if (message.what != owner.hideMessageId) {
            return false;
        }
        owner.maskOperateLayout.setVisibility(View.GONE);
        return true;
    }
}
