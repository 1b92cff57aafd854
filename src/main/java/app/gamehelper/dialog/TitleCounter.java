/*
 * A one-argument function that writes the given text's length over a limit of 30 into the title
 * counter view. Null counts as 0, so 12 characters show 12/30.
 */
package app.gamehelper.dialog;

import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class TitleCounter extends Lambda implements Function1 {
    public final TextView countView;

    public TitleCounter(TextView textView) {
        super(1);
        this.countView = textView;
    }

    @Override
    public Object invoke(Object p1) {
        CharSequence charSequence = (CharSequence) p1;
        this.countView.setText((charSequence != null ? charSequence.length() : 0) + "/30");
        return Unit.INSTANCE;
    }
}
