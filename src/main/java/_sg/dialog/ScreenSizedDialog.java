/*
 * Base for dialog fragments whose content is sized from the device screen rather than from the
 * layout. A subclass supplies a layout name and fills in its views. onCreateView inflates that
 * layout through ResourceHelper, styles the dialog window and then calls initViews. onStart sets
 * the content width to a fraction of the screen's shorter side. On dismissal, a registered
 * listener is cast to SuspensionController and told to restore its ball.
 */
package _sg.dialog;

import gamehelper.accelerate.SuspensionController;
import _sg.callback.DismissHandle;
import _sg.res.ResourceHelper;

import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public abstract class ScreenSizedDialog extends DialogFragment {

    public ResourceHelper host;
    public View contentView;
    public Context appContext;
    public  int dialogWidth;
    public  int shortSide;
    /**
     * Fraction of the shorter screen side used for the width, and for the landscape height; at 0.9
     * a 1080x2340 screen gives 972 pixels.
     */
    public double widthRatio = 0.9;
    public boolean fillHeightInLandscape = false;

    public DismissHandle dismissListener;



    public abstract String getLayoutName();
    public abstract void initViews();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        appContext = getActivity();
        host = ResourceHelper.getInstance(appContext);
        contentView = host.inflateLayout(getLayoutName());
        getDialog().getWindow().setBackgroundDrawable(host.getDrawable("gamehelper_layout_main_accelerate"));
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Runs after contentView is assigned, so subclasses can look up child views inside it.
        initViews();
        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        WindowManager wm = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;
        int screenH = dm.heightPixels;
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        // Basing the size on the shorter side keeps the width the same in portrait and landscape.
        this.shortSide = Math.min(screenW, screenH);
        params.width = (int) (this.shortSide * this.widthRatio);
        this.dialogWidth = params.width;
        // In any orientation other than portrait, the height gets the same value as the width,
        // making the dialog square; in portrait the layout's own height is kept.
        if (fillHeightInLandscape) {
            if (host != null) {
                int orientation = host.getResources().getConfiguration().orientation;
                if (orientation != Configuration.ORIENTATION_PORTRAIT) {
                    params.height = (int) (this.shortSide * this.widthRatio);
                }
            }
        }
        contentView.setLayoutParams(params);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // A non-null listener must be a SuspensionController, because it is cast without a check.
        if (this.dismissListener != null) {
            ((SuspensionController) this.dismissListener).restoreBall();
        }
    }

}
