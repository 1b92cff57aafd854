package gamehelper.record;

import android.app.Activity;
import android.view.View;

import com.cydator.sdk.feature.floatview.GmRecordFloatBar;

import java.io.File;

import gamehelper.accelerate.GameHelperApp;
import gamehelper.control.FloatBarController;
import standin.GameHelperService;
import standin.Screen;
import standin.ScreenRecordDevice;

/** What the screen-recording tests do as a user: open the record bar, record, tap by id or text. */
final class RecordUser {

    private RecordUser() {
    }

    /** The game with only screen recording on, whose ball then opens the record bar. */
    static Activity launchWithRecordBar() throws Exception {
        // Turning every other feature off leaves screen recording alone, so tapping the ball opens
        // the record bar.
        GameHelperService.speed = 0;
        GameHelperService.smallWindow = 0;
        GameHelperService.clicks = 0;
        GameHelperService.tools = 0;
        Activity game = GameHelperApp.launch().get();
        GameHelperApp.tapBall();
        return game;
    }

    static GmRecordFloatBar bar() {
        return FloatBarController.recordFloatBar;
    }

    /** Starts recording from the bar's menu, with the microphone and the capture allowed. */
    static void start(Activity game) {
        tap(bar(), "float_video_record_enter");
        tap(bar(), "float_video_record_start");
        // Two answers, in order: the microphone, then the screen capture.
        ScreenRecordDevice.answer(game, true);
        ScreenRecordDevice.answer(game, true);
    }

    static void stop() {
        tap(bar(), "float_video_record_stop");
        // Runs the pending services so the stop reaches the recording before anything reads the
        // folder.
        ScreenRecordDevice.runServices();
        Screen.settle(300);
    }

    static File folder(Activity game) {
        return new File(game.getExternalCacheDir(), "record");
    }

    static View view(View root, String id) {
        return Screen.byId(root, id);
    }

    static void tap(View root, String id) {
        view(root, id).performClick();
        // The settle lets each tap's work finish before the next step.
        Screen.settle(300);
    }

}
