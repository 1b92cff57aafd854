package gamehelper.accelerate;

import _sg.detect.RootDetector;
import _sg.dialog.ScreenSizedDialog;
import _sg.engine.GameEngineDetector;
import _sg.speed.SpeedManager;
import _sg.web.JsSpeedController;
import app.ui.ViewHelper;

import android.widget.SeekBar;
import android.widget.Switch;

import com.cydator.sdk.gamehelper.Jni;

/**
 * The speed dialog ("加速器"): a speed from 1 to 10 and the switch that turns it on. A change is
 * dispatched at once, and the game's pages get the speed where SpeedManager hands the switch to them.
 */
public final class SpeedDialog extends ScreenSizedDialog {
    /**
     * Kept as a field because the seek bar listener and showSpeed read it.
     */
    private Switch speedSwitch;

    @Override
    public String getLayoutName() {
        return "gamehelper_speed_dialog";
    }

    @Override
    public void initViews() {
        final SpeedManager.SpeedState state = SpeedManager.getInstance().speedState;
        SeekBar seek = (SeekBar) ViewHelper.findWidget(contentView, "gamehelper_speed_seek");
        speedSwitch = (Switch) ViewHelper.findWidget(contentView, "gamehelper_speed_switch");
        // The seek bar's progress 0..9 is the speed 1..10.
        seek.setProgress((int) state.speed - 1);
        speedSwitch.setChecked(state.speedEnabled);
        // Must run after speedSwitch is found, because showSpeed writes to it.
        showSpeed(state.speed);
        // Registered after the initial progress and check are set, so restoring the saved state
        // dispatches nothing.
        seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                state.speed = progress + 1;
                showSpeed(state.speed);
                // With the switch off, a new speed is only stored. Turning the switch on later
                // applies it.
                if (speedSwitch.isChecked()) {
                    turn(true);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        // Registered after setChecked for the same reason as the seek bar listener. Both paths end
        // in turn.
        speedSwitch.setOnCheckedChangeListener((button, on) -> turn(on));
    }

    private void showSpeed(float speed) {
        // The cast drops any fraction. Speeds set here are whole, since progress is an int.
        speedSwitch.setText("加速 " + (int) speed + "倍");
    }

    /** Not with hook type 5 or 6, nor on a rooted device or under a loaded engine, as in SpeedManager.setEnabled. */
    private static void turn(boolean on) {
        SpeedManager manager = SpeedManager.getInstance();
        // The manager gets every change. Only the page side is skipped under the conditions below.
        manager.setEnabled(on);
        int hookType = Jni.getInstance().getHookType();
        if (!RootDetector.isRooted() && !GameEngineDetector.isGameEngineLoaded() && hookType != 5 && hookType != 6) {
            // This also runs when the switch is turned off, and then sends whatever getSpeed gives
            // after setEnabled(false).
            JsSpeedController.getInstance().setSpeed(manager.speedState.getSpeed());
        }
    }
}
