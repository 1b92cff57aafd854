// What a user does with the game helper's speed, when the start is asked for it with
// -Dgamehelper.speed=<1..10>: tap the floating ball (and the panel's 加速器 tile), set the speed,
// switch it on and print the screen, then switch it off again.
package standin;

import android.app.Activity;
import android.app.DialogFragment;
import android.view.View;
import android.widget.SeekBar;

import com.cydator.sdk.gamehelper.widget.SuspensionBall;

final class SpeedStart {

    private SpeedStart() {
    }

    /**
     * Without the property nothing happens. A value that isn't an integer throws
     * NumberFormatException.
     */
    static void run(Activity game) throws InterruptedException {
        String speed = System.getProperty("gamehelper.speed");
        if (speed == null) {
            return;
        }
        for (View root : Screen.windows()) {
            // Every ball window is clicked.
            if (root instanceof SuspensionBall) {
                root.performClick();
            }
        }
        Screen.settle(500);
        DialogFragment panel = (DialogFragment) game.getFragmentManager().findFragmentByTag("dialog");
        // The panel shows only when the ball opens it; otherwise the speed dialog is expected to
        // be open already.
        if (panel != null && panel.isAdded()) {
            Screen.tile(panel.getDialog().getWindow().getDecorView(), "加速器").performClick();
            Screen.settle(500);
        }
        // The SpeedDialog must be shown by now, or this throws.
        View dialog = ((DialogFragment) game.getFragmentManager().findFragmentByTag("SpeedDialog")).getDialog().getWindow().getDecorView();
        ((SeekBar) dialog.findViewById(id(game, "gamehelper_speed_seek"))).setProgress(Integer.parseInt(speed) - 1);
        View speedSwitch = dialog.findViewById(id(game, "gamehelper_speed_switch"));
        speedSwitch.performClick();
        // The time-scale worker passes the speed on every 500 ms of real time.
        Thread.sleep(600);
        Screen.settle(2000);
        Screen.print(game, System.out);
        System.out.println("== switching the speed off");
        speedSwitch.performClick();
        // The same real and app waits, so the switch-off reaches the worker too.
        Thread.sleep(600);
        Screen.settle(2000);
    }

    private static int id(Activity game, String name) {
        return game.getResources().getIdentifier(name, "id", game.getPackageName());
    }

}
