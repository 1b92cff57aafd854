/*
 * Starts a screen recording when its button is clicked. It takes the current activity and wraps
 * the menu row, play row, start-time holder, handler and timer runnable in a RecordStartCallback.
 * It picks a bitrate, frame rate and a third setting from RecordSession.quality and hands all of
 * them to a RecordPermissionResult stored in the static ScreenCaptureFragment.mCallback. It then
 * adds a ScreenCaptureFragment to the activity; no recording or row switching is done in this
 * class itself.
 */
package _sg.feature;

import android.app.Activity;
import android.media.CamcorderProfile;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import _sg.config.RecordPermissionResult;
import app.config.RecordSession;
import screencapture.ScreenCaptureFragment;

import _sg.lifecycle.AppLifecycle;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Ref.LongRef;

import java.util.Objects;

public final class RecordStartListener implements View.OnClickListener {

    public final LinearLayout menuLayout;

    public final LinearLayout playLayout;
    /**
     * Kept by reference and handed on unchanged to RecordStartCallback, so both hold the same
     * mutable holder and timer.
     */
    public final LongRef startTime;
    public final Handler handler;
    public final RecordTimerRunnable runnable;

    public RecordStartListener(LinearLayout linearLayout, LinearLayout linearLayout2, LongRef longRef, Handler handler, RecordTimerRunnable timerRunnable) {
        this.menuLayout = linearLayout;
        this.playLayout = linearLayout2;
        this.startTime = longRef;
        this.handler = handler;
        this.runnable = timerRunnable;
    }

    @Override
    public final void onClick(View view) {
        LinearLayout linearLayout = this.menuLayout;
        LinearLayout linearLayout2 = this.playLayout;
        LongRef longRef = this.startTime;
        Handler handler = this.handler;
        RecordTimerRunnable timerRunnable = this.runnable;
        Intrinsics.checkNotNullParameter(linearLayout, "$floatVideoRecordMenuLl");
        Intrinsics.checkNotNullParameter(linearLayout2, "$floatVideoRecordPlayLl");
        Intrinsics.checkNotNullParameter(longRef, "$startTime");
        Intrinsics.checkNotNullParameter(handler, "$handler");
        Intrinsics.checkNotNullParameter(timerRunnable, "$runnable");
        Activity activity = AppLifecycle.getCurrentActivity();
        // With no current activity the click does nothing: no settings are chosen and no fragment
        // is added.
        if (activity != null) {
            RecordStartCallback callback = new RecordStartCallback(linearLayout, linearLayout2, longRef, handler, timerRunnable);
            RecordSession session = RecordSession.INSTANCE;
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intrinsics.checkNotNullParameter(callback, "listener");
            // The defaults of 5,000,000 bps, 30 fps and 4 survive only if quality is outside 0 to
            // 2, because each listed quality overwrites all three values.
            IntRef bitRate = new IntRef();
            bitRate.element = 5000000;
            IntRef frameRate = new IntRef();
            frameRate.element = 30;
            IntRef third = new IntRef();
            third.element = 4;
            // The higher presets need API 30 or later plus a device that reports the 2K camcorder
            // profile. On older releases the && short-circuits, so hasProfile is never called
            // there.
            boolean hasHighProfile = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_2K);
            // presets chosen by the selected quality, raised when the device supports the high profile
            int quality = RecordSession.quality;
            if (quality == 0) {
                bitRate.element = hasHighProfile ? 18000000 : 6000000;
                frameRate.element = 30;
                third.element = 4;
            } else if (quality == 1) {
                bitRate.element = hasHighProfile ? 36000000 : 18000000;
                frameRate.element = 50;
                third.element = 5;
            } else if (quality == 2) {
                // Example: quality 2 with the 2K profile gives 60,000,000 bps at 60 fps with third
                // set to 12; without the profile it gives 36,000,000 bps, 60 fps and 6.
                bitRate.element = hasHighProfile ? 60000000 : 36000000;
                frameRate.element = 60;
                third.element = hasHighProfile ? 12 : 6;
            }
            Objects.requireNonNull(session);
            Intrinsics.checkNotNullParameter(callback, "<set-?>");
            ScreenCaptureFragment.Companion fragmentCompanion = ScreenCaptureFragment.Companion;
            RecordPermissionResult permissionResult = new RecordPermissionResult(activity, callback, bitRate, frameRate, third);
            Objects.requireNonNull(fragmentCompanion);
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intrinsics.checkNotNullParameter(permissionResult, "onPermissionResult");
            // mCallback is static, so it is set before the fragment is added; a second click
            // overwrites it with the newer settings.
            ScreenCaptureFragment.mCallback = permissionResult;
            // The fragment is tagged with the activity's local class name. commitAllowingStateLoss
            // does not throw if the activity has already saved its state.
            activity.getFragmentManager().beginTransaction().add(new ScreenCaptureFragment(), activity.getLocalClassName()).commitAllowingStateLoss();
        }
    }
}
