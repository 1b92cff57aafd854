package app.gamehelper.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.cydator.sdk.feature.model.GmSpaceLinkerConfig;

import _sg.dialog.ScreenSizedDialog;
import app.ui.ViewHelper;

/**
 * The long-press duration input, in milliseconds. Its confirm adds a long-press spot to
 * linkerConfig with the duration typed.
 */
public class LongTimeDialog extends ScreenSizedDialog {
    public static final Companion Companion = new Companion();
    /**
     * Static: it must be set before the confirm click, which passes on whatever was stored last.
     */
    public static GmSpaceLinkerConfig linkerConfig;

    @Override
    public String getLayoutName() {
        return "gamehelper_long_time_dialog";
    }

    @Override
    public void initViews() {
        EditText input = ViewHelper.findChildWidget("gamehelper_long_time_input", contentView);
        // A one-element array lets the anonymous watcher change a value the confirm handler reads;
        // the handler holds the array, so it sees each change.
        final long[] longTime = {parse(input.getText())};
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reparsed on every edit, so the confirm handler reads the current text.
                longTime[0] = parse(s);
            }
        });
        ViewHelper.findChildWidget("gamehelper_long_time_cancel", contentView).setOnClickListener(new ClickHandler(this));
        ViewHelper.findChildWidget("gamehelper_long_time_ok", contentView).setOnClickListener(new PairedClickHandler(this, longTime));
    }

    private static long parse(CharSequence text) {
        try {
            // Blank or non-numeric text, or a number past Long's range, gives 0. A minus sign
            // passes, e.g. "-5" gives -5.
            return Long.parseLong(text.toString().trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public static final class Companion {
    }
}
