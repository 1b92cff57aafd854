/*
 * A one-argument function that writes the given text's length over a limit of 100 into a counter
 * view, used for the description field.
 */
package app.gamehelper.dialog;

import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DescriptionCounter extends Lambda implements Function1 {
    public final TextView countView;

    public DescriptionCounter(TextView textView) {
        super(1);
        this.countView = textView;
    }

    @Override
    public Object invoke(Object p1) {
        CharSequence charSequence = (CharSequence) p1;
        // Null counts as 0, so 42 characters show 42/100 and null shows 0/100.
        this.countView.setText((charSequence != null ? charSequence.length() : 0) + "/100");
        return Unit.INSTANCE;
    }
}
