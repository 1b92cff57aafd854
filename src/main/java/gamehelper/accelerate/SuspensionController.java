package gamehelper.accelerate;

import _sg.callback.DismissHandle;
import _sg.lifecycle.AppLifecycle;
import app.gamehelper.dialog.PipBoxDialog;
import app.ui.ViewHelper;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;

import com.cydator.sdk.feature.floatview.GmRecordFloatBar;
import com.cydator.sdk.gamehelper.widget.SuspensionBall;

import java.util.HashSet;
import java.util.Set;

import kotlin.Unit;

/**
 * The floating ball over the game's activity, and the entries of the features that it and its
 * panel open. The ball leaves while a feature is open and comes back when it closes.
 */
public final class SuspensionController implements DismissHandle, BoxMarker {
    /**
     * Created lazily under the class lock; getInstance is the only way to reach it.
     */
    private static SuspensionController instance;

    /** The activities from which a feature was opened, by hash. */
    public final Set<Integer> activityHashes = new HashSet<>();
    /** The hash of the activity the ball was last put on. */
    public int activityHash;
    public BoxDialogFragment panel;

    private SuspensionBall ball;
    private WindowManager ballWindowManager;
    /**
     * The last position asked for. It is kept even when attaching stops early, so restoreBall
     * reuses it.
     */
    private int ballX;
    private int ballY;

    public static synchronized SuspensionController getInstance() {
        if (instance == null) {
            instance = new SuspensionController();
        }
        return instance;
    }

    /** Puts the ball over the activity, as a panel window at (x, y) from the top left. */
    public void attachBall(Activity activity, int x, int y) {
        // There is at most one ball. The old one leaves first, even when the new activity turns
        // out to be finishing.
        removeBall();
        ballX = x;
        ballY = y;
        // For a missing or finishing activity the ball stays off until the next attach.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activityHash = activity.hashCode();
        SuspensionBall view = (SuspensionBall) ViewHelper.inflateLayout("gamehelper_suspension_ball");
        view.boxMarker = this;
        // A 48 dp square, for example 144 px at density 3.
        int size = ViewHelper.instance.dpToPx(48.0f, activity);
        // A panel window sits on the activity's own window, so it needs no overlay permission.
        // FLAG_NOT_FOCUSABLE leaves keys and focus with the game.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(size, size,
                WindowManager.LayoutParams.TYPE_APPLICATION_PANEL, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.START;
        params.x = x;
        params.y = y;
        params.setTitle("SuspensionBall");
        // Kept so the ball is removed through the same manager that added it.
        ballWindowManager = activity.getWindowManager();
        ballWindowManager.addView(view, params);
        // Set only after addView succeeds, so removeBall never removes a view that was not added.
        ball = view;
    }

    public void removeBall() {
        if (ball != null) {
            // The window holds the ball from addView on, before it is first drawn.
            if (ball.getParent() != null) {
                // Removes the view at once, before another ball may be added.
                ballWindowManager.removeViewImmediate(ball);
            }
            ball = null;
        }
    }

    /** A panel or feature closed: the ball comes back over the current activity. */
    public void restoreBall() {
        // The current activity may not be the one the ball left. If it is null, the ball stays
        // off.
        attachBall(AppLifecycle.getCurrentActivity(), ballX, ballY);
    }

    /** The speed dialog, over the current activity; the ball comes back when it closes. */
    public void showSpeedDialog() {
        // AppLifecycle.getCurrentActivity() must not be null here, because unlike attachBall this
        // does not check it.
        SpeedDialog dialog = new SpeedDialog();
        dialog.dismissListener = this;
        dialog.show(AppLifecycle.getCurrentActivity().getFragmentManager(), "SpeedDialog");
    }

    /** The small-window box; the ball comes back when it closes. */
    public void showPipDialog(Activity activity) {
        // The listener is static, so only the last controller to open a box is told when it
        // closes.
        PipBoxDialog.pipDismissListener = this;
        new PipBoxDialog().show(activity.getFragmentManager(), "PipBoxDialog");
    }

    /** The screen-record bar; the ball comes back when the bar closes. */
    public void showScreenRecordDialog(Activity activity) {
        // The Kotlin function type expects Unit back, hence Unit.INSTANCE.
        GmRecordFloatBar.companion.show(activity, () -> {
            restoreBall();
            return Unit.INSTANCE;
        });
    }
}
