package gamehelper.accelerate;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cydator.sdk.gamehelper.widget.SuspensionBall;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.Screen;

/**
 * What the game helper's tests do as a user: launch the game (having allowed storage access),
 * find and tap the floating ball, leave the game and come back to it.
 */
public final class GameHelperApp {

    private GameHelperApp() {
    }

    /** Launches the launcher activity and lets the SDK sign in. */
    @SuppressWarnings("unchecked")
    public static ActivityController<Activity> launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> game = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<Activity> controller = (ActivityController<Activity>) Robolectric.buildActivity(game, intent).setup();
        Screen.settle(3000);
        return controller;
    }

    /** The floating ball, or null when none is shown. */
    public static SuspensionBall ball() {
        for (View root : Screen.windows()) {
            if (root instanceof SuspensionBall && root.isAttachedToWindow()) {
                return (SuspensionBall) root;
            }
        }
        return null;
    }

    public static void tapBall() {
        ball().performClick();
        Screen.settle(500);
    }

    /** Leaves the game for the home screen, then comes back to it. */
    public static void leaveAndReturn(ActivityController<Activity> game) {
        game.pause().stop();
        Screen.settle(100);
        game.restart().start().resume();
        Screen.settle(2000);
    }
}
