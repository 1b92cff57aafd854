package app.gamehelper.dialog;

import android.widget.ImageView;

/**
 * Loads a plan's cover into the detail dialog; declared with the members its callers use so far.
 */
public final class CoverLoader implements Runnable {
    public final PlanDetailDialog dialog;
    public final ImageView imageView;
    public final int kind;

    public CoverLoader(PlanDetailDialog dialog, ImageView imageView, int kind) {
        this.dialog = dialog;
        this.imageView = imageView;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
