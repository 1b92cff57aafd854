package gamehelper.accelerate;

import _sg.dialog.ScreenSizedDialog;
import _sg.speed.SpeedManager;
import app.task.ActionRunnable;
import app.ui.ViewHelper;

import android.os.Handler;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.Switch;

/**
 * The speed dialog ("加速器"): a speed from 1 to 10 and the switch that turns it on. A change is
 * dispatched at once, and the game's pages get the speed through SYNC_CONFIG.
 */
public final class SpeedDialog extends ScreenSizedDialog {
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
        showSpeed(state.speed);
        seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                state.speed = progress + 1;
                showSpeed(state.speed);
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
        speedSwitch.setOnCheckedChangeListener((button, on) -> turn(on));
    }

    private void showSpeed(float speed) {
        speedSwitch.setText("加速 " + (int) speed + "倍");
    }

    private static void turn(boolean on) {
        SpeedManager.getInstance().setEnabled(on);
        new Handler(Looper.getMainLooper()).post(ActionRunnable.SYNC_CONFIG);
    }
}
