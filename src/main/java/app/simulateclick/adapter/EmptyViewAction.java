package app.simulateclick.adapter;

import android.view.View;

import _sg.core.Unit;
import _sg.functions.Function1;
import _sg.internal.Intrinsics;
import _sg.internal.Lambda;

public final class EmptyViewAction extends Lambda implements Function1 {
    public EmptyViewAction() {
        super(1);
    }

    @Override // _sg.functions.Function1
    public Object invoke(Object view) {
        Intrinsics.checkNotNullParameter((View) view, "");
        return Unit.INSTANCE;
    }
}
