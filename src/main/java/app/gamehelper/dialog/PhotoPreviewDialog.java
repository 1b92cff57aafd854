package app.gamehelper.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

import com.cydator.sdk.feature.photoview.PhotoView;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.ui.ViewHelper;

/**
 * Full-screen preview of the cached bitmap. Tapping the image dismisses it.
 */
public final class PhotoPreviewDialog extends DialogFragment {
    /**
     * Held weakly, so the bitmap can be collected while no preview holds it.
     */
    public static WeakReference<Bitmap> cachedBitmap;
    public static final Companion Companion = new Companion(null);
    public View rootView;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View inflateLayout = ViewHelper.inflateLayout("gamehelper_fragment_gallery_preview");
        PhotoView photoView = (PhotoView) ViewHelper.findWidget(inflateLayout, "gamehelper_gallery_photoView");
        WeakReference<Bitmap> currentBitmap = cachedBitmap;
        Bitmap bitmap = null;
        // If the bitmap was already collected, the view is left empty. The second get() can still
        // return null, which clears the image.
        if ((currentBitmap != null ? (Bitmap) currentBitmap.get() : null) != null) {
            WeakReference<Bitmap> weakReference = cachedBitmap;
            photoView.setImageBitmap(weakReference != null ? (Bitmap) weakReference.get() : bitmap);
        }
        photoView.setOnClickListener(new ClickHandler(this));
        this.rootView = inflateLayout;
        getDialog().setCanceledOnTouchOutside(true);
        // Requesting no title must happen before the dialog's content is set, which is why it is
        // called here rather than in onStart.
        getDialog().requestWindowFeature(1);
        Window window = getDialog().getWindow();
        Intrinsics.checkNotNull(window);
        // Clears FLAG_ALT_FOCUSABLE_IM on the dialog window.
        window.clearFlags(131072);
        return this.rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window;
        Window window2;
        WindowInsetsController windowInsetsController;
        View view = null;
        Dialog dialog = getDialog();
        if (!(dialog == null || (window = dialog.getWindow()) == null)) {
            // Sized after super.onStart(), once the dialog window exists, so the match-parent size
            // takes effect.
            window.setLayout(-1, -1);
        }
        Dialog dialog2 = getDialog();
        if (!(dialog2 == null || (window2 = dialog2.getWindow()) == null)) {
            window2.setBackgroundDrawable(new ColorDrawable(0));
        }
        // From API 30, the insets controller hides both bars. Behaviour 2 lets them reappear
        // briefly on swipe.
        if (Build.VERSION.SDK_INT >= 30) {
            Window window5 = getDialog().getWindow();
            if (window5 != null) {
                view = window5.getDecorView();
            }
            if (view != null) {
                windowInsetsController = view.getWindowInsetsController();
            } else {
                windowInsetsController = null;
            }
            if (windowInsetsController != null) {
                windowInsetsController.hide(WindowInsets.Type.statusBars());
            }
            if (windowInsetsController != null) {
                windowInsetsController.hide(WindowInsets.Type.navigationBars());
            }
            if (windowInsetsController != null) {
                windowInsetsController.setSystemBarsBehavior(2);
                return;
            }
            return;
        }
        // Before API 30, the legacy system-UI flags give a sticky immersive full screen.
        View decorView = null;
        Window window6 = getDialog().getWindow();
        if (window6 != null) {
            decorView = window6.getDecorView();
        }
        if (decorView != null) {
            decorView.setSystemUiVisibility(5894);
        }
    }

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
