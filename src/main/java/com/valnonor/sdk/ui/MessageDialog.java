package com.valnonor.sdk.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A plain message with an OK button, e.g. the WeChat pay order to finish in WeChat.
 */
public class MessageDialog extends AlertDialog {

    public MessageDialog(Context context, String content, boolean cancelable) {
        super(context);
        setMessage(content);
        setCancelable(cancelable);
        // The null listener means the button only closes the dialog, which AlertDialog does after
        // any button.
        setButton(BUTTON_POSITIVE, "确定", (DialogInterface.OnClickListener) null);
    }
}
