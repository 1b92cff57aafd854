package gamehelper.record;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cydator.sdk.feature.floatview.GmRecordFloatBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;

import gamehelper.accelerate.GameHelperApp;
import gamehelper.accelerate.GameHelperRunner;
import gamehelper.control.FloatBarController;
import standin.GameHelperService;
import standin.Screen;
import standin.ScreenRecordDevice;

@RunWith(GameHelperRunner.class)
public class ScreenRecordTest {

    @Test
    public void explore() throws Exception {
        GameHelperService.speed = 0;
        GameHelperService.smallWindow = 0;
        GameHelperService.clicks = 0;
        GameHelperService.tools = 0;
        Activity game = GameHelperApp.launch().get();
        GameHelperApp.tapBall();
        GmRecordFloatBar bar = FloatBarController.recordFloatBar;
        assertNotNull(bar);
        tap(game, bar, "float_video_record_enter");
        tap(game, bar, "float_video_record_start");
        ShadowActivity activity = shadowOf(game);
        System.out.println("perm " + activity.getLastRequestedPermission());
        ShadowActivity.IntentForResult next = activity.peekNextStartedActivityForResult();
        System.out.println("next " + (next == null ? null : next.intent + " " + next.requestCode));
        ScreenRecordDevice.answer(game, true);
        next = activity.peekNextStartedActivityForResult();
        System.out.println("next " + (next == null ? null : next.intent + " " + next.requestCode));
        ScreenRecordDevice.answer(game, true);
        Screen.settle(3000);
        Screen.print(game, System.out);
        tap(game, bar, "float_video_record_stop");
        ScreenRecordDevice.runServices();
        Screen.settle(1000);
        System.out.println("file " + app.config.RecordSession.recorder.outputPath + " " + new java.io.File(app.config.RecordSession.recorder.outputPath).length());
        tap(game, bar, "float_video_record_list");
        Screen.settle(1000);
        Screen.print(game, System.out);
    }

    static void tap(Activity game, View root, String id) {
        root.findViewById(game.getResources().getIdentifier(id, "id", game.getPackageName())).performClick();
        Screen.settle(300);
    }
}
