package app.util.compat;

import _sg.compatimpl.ThrowableSuppressorImpl;

public final class SuppressorHolder {
    public static final ThrowableSuppressor suppressor = new ThrowableSuppressorImpl();
}
