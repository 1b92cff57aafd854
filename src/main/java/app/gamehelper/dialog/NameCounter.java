/*
 * A text watcher that, on each text change, writes the current length over 30 into a counter view.
 * The before and after hooks do nothing.
 */
package app.gamehelper.dialog;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

public final class NameCounter implements TextWatcher {
    public final TextView countView;

    public NameCounter(TextView textView) {
        this.countView = textView;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @SuppressLint({"SetTextI18n"})
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Null counts as 0, so "hello" shows 5/30.
        this.countView.setText((s != null ? s.length() : 0) + "/30");
    }

    public void afterTextChanged(Editable s) {
    }
}
