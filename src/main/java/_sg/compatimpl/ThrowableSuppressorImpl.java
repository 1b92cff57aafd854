package _sg.compatimpl;

import app.util.compat.ThrowableSuppressor;

/**
 * The runtime has Throwable.addSuppressed, so it is called directly instead of through the
 * reflective lookup of the parent.
 */
public class ThrowableSuppressorImpl extends ThrowableSuppressor {

    @Override
    public void addSuppressed(Throwable throwable, Throwable suppressed) {
        // addSuppressed throws on a null suppressed throwable, or when a throwable is passed as
        // its own.
        throwable.addSuppressed(suppressed);
    }
}
