/*
 * A one-argument function that writes the given text's length over a limit of 30 into a counter
 * view, used for the author field.
 */
package app.gamehelper.dialog;

import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AuthorCounter extends Lambda implements Function1 {
    public final TextView countView;

    public AuthorCounter(TextView textView) {
        super(1);
        this.countView = textView;
    }

    @Override
    public Object invoke(Object p1) {
        CharSequence charSequence = (CharSequence) p1;
        // Null text counts as 0, so "abc" shows 3/30 and null shows 0/30.
        this.countView.setText((charSequence != null ? charSequence.length() : 0) + "/30");
        return Unit.INSTANCE;
    }
}
