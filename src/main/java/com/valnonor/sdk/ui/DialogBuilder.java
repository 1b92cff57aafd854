package com.valnonor.sdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.valnonor.sdk.util.MResource;

/**
 * A dialog built on one of the SDK's layouts, with its texts and buttons set by view name.
 */
public class DialogBuilder extends Dialog {

    public interface ButtonListener {
        void onClick(DialogBuilder dialog, View view);
    }

    public DialogBuilder(Context context) {
        super(context);
    }

    public DialogBuilder setLayout(String layoutName) {
        // Call this before setText, setButton or findView. Until then the dialog holds none of the
        // layout's views, and lookups find nothing.
        setContentView(MResource.getLayoutId(getContext(), layoutName));
        return this;
    }

    /** The layout draws its own background. */
    public DialogBuilder build() {
        // Clears the default dialog background, so the transparent parts of the layout show what
        // is behind.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        return this;
    }

    public DialogBuilder setText(String id, String text) {
        ((TextView) findView(id)).setText(text);
        return this;
    }

    public DialogBuilder setButton(String id, final ButtonListener listener) {
        findView(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is passed too, so the listener can dismiss it without keeping its own
                // reference.
                listener.onClick(DialogBuilder.this, v);
            }
        });
        return this;
    }

    public View findView(String id) {
        return findViewById(MResource.getViewId(getContext(), id));
    }
}
