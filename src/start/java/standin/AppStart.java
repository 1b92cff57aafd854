// The app's start: boots the manifest's Application under Robolectric with the stand-in
// server up, launches the launcher activity, lets the SDKs start and prints the screen.
// Run it with: mvn -q -Pstart test
package standin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSettings;

@RunWith(StandInRunner.class)
public class AppStart {

    /** Launches the activity that the manifest names as the launcher. */
    @SuppressWarnings("unchecked")
    public static Activity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The cast holds as long as the launcher component is an Activity. A manifest with no
        // launcher gives a null intent and a NullPointerException here.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() runs create, start, postCreate, resume and visible, as a real launch would.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @Test
    public void start() throws Exception {
        // Sends android.util.Log output, the SDK's included, to the console.
        ShadowLog.stream = System.out;
        System.out.println("== application: " + RuntimeEnvironment.getApplication().getClass().getName());
        // -Dstart.overlay=allow: the app may draw over other apps, as a user allows in the settings.
        ShadowSettings.setCanDrawOverlays("allow".equals(System.getProperty("start.overlay")));
        Activity activity = launch();
        Screen.settle(20000);
        // -Dstart.tap=text,text,...: taps what shows each text in turn, as a user would.
        for (String text : System.getProperty("start.tap", "").split(",")) {
            // With the property unset, split gives one empty string, and empty entries are
            // skipped.
            if (!text.isEmpty()) {
                System.out.println("== tap \"" + text + "\": " + (Screen.tap(text) ? "done" : "not shown"));
                Screen.settle(2000);
            }
        }
        // Printed before SpeedStart and RecordRun, so the dump shows the screen after launch and
        // taps.
        Screen.print(activity, System.out);
        SpeedStart.run(activity);
        // The record run happens only with -Dgame.helper=record.
        if ("record".equals(System.getProperty("game.helper"))) {
            RecordRun.run(activity);
        }
    }
}
