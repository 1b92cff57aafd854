package app.gamehelper.dialog;

import app.anim.FloatWindowController;

import android.os.Handler;
import android.os.Message;

/**
 * Handles the floating game window's delayed messages; declared with the members its callers use
 * so far.
 */
public final class FloatWindowHandlerCallback implements Handler.Callback {
    public final FloatWindowController owner;

    public FloatWindowHandlerCallback(FloatWindowController owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message message) {
        return false;
    }
}
