package gamehelper.record;

import static gamehelper.record.RecordUser.bar;
import static gamehelper.record.RecordUser.tap;
import static gamehelper.record.RecordUser.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.config.RecordSession;
import app.gamehelper.dialog.TipDialog;
import gamehelper.accelerate.GameHelperApp;
import gamehelper.accelerate.GameHelperRunner;
import gamehelper.control.FloatBarController;
import screencapture.ScreenCaptureFragment;
import standin.Screen;
import standin.ScreenRecordDevice;

/** Screen recording from the ball or the panel: the record bar, consent, the service and its file. */
@RunWith(GameHelperRunner.class)
public class ScreenRecordTest {

    /**
     * Happy path from the panel: open the bar, record two seconds at quality 2, stop, then find
     * the mp4 in the list.
     */
    @Test
    public void thePanelTileOpensTheBarWhichRecordsAnMp4ThatTheListShows() throws Exception {
        Activity game = GameHelperApp.launch().get();
        GameHelperApp.tapBall();
        // The panel the ball opens is the fragment tagged "dialog", and its tile is found by its
        // label.
        Screen.tile(game.getFragmentManager().findFragmentByTag("dialog").getView(), "游戏录屏").performClick();
        Screen.settle(500);
        assertNotNull(bar());
        assertEquals(View.VISIBLE, view(bar(), "float_video_record_enter").getVisibility());
        // Folding right after entering must hide the menu row.
        tap(bar(), "float_video_record_enter");
        tap(bar(), "float_video_record_fold");
        assertEquals(View.GONE, view(bar(), "float_video_record_menu_ll").getVisibility());
        // Set this before start. The bit rate and frame rate checked below follow from this value.
        RecordSession.quality = 2;

        RecordUser.start(game);
        // Settling 2000 ms is what makes the timer read "00:02".
        Screen.settle(2000);
        assertEquals(View.VISIBLE, view(bar(), "float_video_record_play_ll").getVisibility());
        assertEquals("00:02", ((TextView) view(bar(), "float_video_record_time")).getText().toString());
        assertEquals(36000000, RecordSession.recorder.bitRate);
        assertEquals(60, RecordSession.recorder.frameRate);
        assertTrue(RecordSession.recorder.audioEnabled);
        RecordUser.stop();

        // Stopping shows this toast and brings the menu row back.
        assertEquals("录屏完成", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, view(bar(), "float_video_record_menu_ll").getVisibility());
        File video = new File(RecordSession.recorder.outputPath);
        assertEquals(RecordUser.folder(game), video.getParentFile());
        // File.length() is 0 for a file that does not exist, so this also checks that the file was
        // written.
        assertTrue(video.getName().endsWith(".mp4") && video.length() > 0);

        tap(bar(), "float_video_record_list");
        Screen.settle(500);
        // The list lives in the fragment tagged "RecordAdapter", and its first row must be the new
        // file.
        View row = ((ListView) view(game.getFragmentManager().findFragmentByTag("RecordAdapter").getView(), "record_video_list")).getChildAt(0);
        assertEquals(video.getName(), ((TextView) view(row, "item_record_video_filename")).getText().toString());
        assertNotNull(((ImageView) view(row, "item_record_video_thumbnail")).getDrawable());
    }

    @Test
    public void closingTheBarBringsTheBallBack() throws Exception {
        // This launch shows the record bar in place of the ball, so no ball is there yet.
        RecordUser.launchWithRecordBar();
        assertNull(GameHelperApp.ball());

        tap(bar(), "float_video_record_enter");
        tap(bar(), "float_video_record_close");

        assertNull(FloatBarController.recordFloatBar);
        assertEquals(1, RecordSession.recordState);
        assertNotNull(GameHelperApp.ball());
        assertTrue(FloatBarController.excludedClassNames.isEmpty());
    }

    @Test
    public void aMicrophoneRefusedForGoodAsksToOpenSettingsAndDeclinedStillRecordsWithoutSound() throws Exception {
        Activity game = RecordUser.launchWithRecordBar();
        tap(bar(), "float_video_record_enter");
        tap(bar(), "float_video_record_start");
        // The first answer goes to the microphone request and the next to the capture consent.
        ScreenRecordDevice.answer(game, false);

        // The tip dialog is found by its type, because it is looked up without a tag.
        TipDialog tip = (TipDialog) game.getFragmentManager().getFragments().stream().filter(f -> f instanceof TipDialog).findFirst().get();
        assertEquals("检测到麦克风未开启，将无法录制游戏声音，是否开启麦克风权限?", ((TextView) view(tip.contentView, "content")).getText().toString());
        tap(tip.contentView, "cancel");
        ScreenRecordDevice.answer(game, true);
        Screen.settle(1000);

        // Declining the tip must not stop the capture. It goes on without audio.
        assertFalse(RecordSession.recorder.audioEnabled);
        assertEquals(View.VISIBLE, view(bar(), "float_video_record_play_ll").getVisibility());
    }

    @Test
    public void aRefusedCaptureRecordsNothingAndEndsTheRequest() throws Exception {
        Activity game = RecordUser.launchWithRecordBar();
        tap(bar(), "float_video_record_enter");
        tap(bar(), "float_video_record_start");
        // The microphone is allowed, then the capture is refused.
        ScreenRecordDevice.answer(game, true);
        ScreenRecordDevice.answer(game, false);

        // A refusal must leave nothing behind: no recorder, no pending callback, and no request
        // fragment (tagged with the activity's local class name).
        assertNull(RecordSession.recorder);
        assertNull(ScreenCaptureFragment.mCallback);
        assertNull(game.getFragmentManager().findFragmentByTag(game.getLocalClassName()));
        assertEquals(View.VISIBLE, view(bar(), "float_video_record_menu_ll").getVisibility());
    }

    @Test
    public void anEmptyMicrophoneAnswerGoesOnToTheCaptureConsent() throws Exception {
        Activity game = RecordUser.launchWithRecordBar();
        tap(bar(), "float_video_record_enter");
        tap(bar(), "float_video_record_start");
        // This drains the activity started so far, so the one read below is started by the answer.
        shadowOf(game).getNextStartedActivityForResult();

        // Android passes empty arrays when a permission request is interrupted. The code must go
        // on to the consent instead of waiting for an answer that won't come.
        game.getFragmentManager().findFragmentByTag(game.getLocalClassName()).onRequestPermissionsResult(778, new String[0], new int[0]);

        // 777 is the request code the consent must be started with.
        assertEquals(777, shadowOf(game).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void aServiceThatCannotCaptureReportsTheErrorAndStops() throws Exception {
        Activity game = RecordUser.launchWithRecordBar();
        tap(bar(), "float_video_record_enter");
        tap(bar(), "float_video_record_start");
        ScreenRecordDevice.answer(game, true);
        // The consent comes back approved but without the projection's data.
        shadowOf(game).receiveResult(shadowOf(game).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        // Settle after the result, run the started service, then settle again so its error reaches
        // the bar.
        Screen.settle(300);
        ScreenRecordDevice.runServices();
        Screen.settle(300);

        assertEquals(View.VISIBLE, view(bar(), "float_video_record_menu_ll").getVisibility());
        // The recorder stays set, so its output path can be read, yet no file is written.
        assertFalse(new File(RecordSession.recorder.outputPath).exists());
    }
}
