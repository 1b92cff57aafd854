// What a player does with the game helper's screen recording, for the start
// (mvn -q -Pstart test -Dgame.helper=record): opens it from the ball, records with the microphone
// and the capture allowed, stops, then lists, renames, lists again, saves and plays the video, printing the
// screen after each step.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;

import java.io.File;
import java.util.Arrays;

import gamehelper.control.FloatBarController;

/**
 * Each step prints the whole screen, so a run can be read back step by step without assertions.
 */
public final class RecordRun {

    private RecordRun() {
    }

    public static void run(Activity game) {
        // The view showing 助手 must be in an attached window. find returns null otherwise, and tap
        // then throws a NullPointerException.
        tap(find(Screen.windows(), "助手"));
        View tile = find(Screen.windows(), "游戏录屏");
        // The tile's text sits inside it, so the click goes to its parent. Without the tile, the
        // record bar is expected to be reachable already.
        if (tile != null) {
            tap((View) tile.getParent());
        }
        View bar = FloatBarController.recordFloatBar;
        tap(Screen.byId(bar, "float_video_record_enter"));
        tap(Screen.byId(bar, "float_video_record_start"));
        // Starting leaves two requests open, the microphone permission and the capture consent.
        // Each answer takes the newest one and allows it.
        ScreenRecordDevice.answer(game, true);
        ScreenRecordDevice.answer(game, true);
        Screen.settle(3000);
        step(game, "recording");
        tap(Screen.byId(bar, "float_video_record_stop"));
        // Stopping may stop or start services, and only this call carries that out.
        ScreenRecordDevice.runServices();
        Screen.settle(500);
        step(game, "stopped: " + Arrays.toString(new File(game.getExternalCacheDir(), "record").list()));

        tap(Screen.byId(bar, "float_video_record_list"));
        Screen.settle(1000);
        // fragment() throws if no fragment tagged RecordAdapter is added.
        ListView list = (ListView) Screen.byId(fragment(game, "RecordAdapter"), "record_video_list");
        step(game, "the list");
        // getChildAt(0) is null on an empty list, so the recording made above must have been
        // listed.
        tap(Screen.byId(list.getChildAt(0), "item_record_video_rename"));
        View rename = fragment(game, "devuser");
        ((EditText) Screen.byId(rename, "et_input")).setText("精彩瞬间");
        tap(Screen.byId(rename, "save_ok"));
        step(game, "renamed");
        // Closing and reopening rebuilds the rows, so the second list shows the new name and a
        // thumbnail read from the file.
        tap(Screen.byId(fragment(game, "RecordAdapter"), "record_video_close"));
        tap(Screen.byId(bar, "float_video_record_list"));
        Screen.settle(1000);
        list = (ListView) Screen.byId(fragment(game, "RecordAdapter"), "record_video_list");
        ImageView thumbnail = (ImageView) Screen.byId(list.getChildAt(0), "item_record_video_thumbnail");
        step(game, "the list again: thumbnail " + (thumbnail.getDrawable() != null ? "shown" : "missing"));
        tap(Screen.byId(list.getChildAt(0), "item_record_video_save"));
        // The storage permission, the first time.
        if (shadowOf(game).peekNextStartedActivityForResult() != null) {
            ScreenRecordDevice.answer(game, true);
        }
        Screen.settle(2000);
        step(game, "saved: " + Arrays.toString(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).list()));
        // Clicking a row opens the player on that video.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Screen.settle(500);
        tap(Screen.byId(fragment(game, "AudioDialog"), "player_status_fl"));
        step(game, "playing: length " + ((SeekBar) Screen.byId(fragment(game, "AudioDialog"), "player_seek_bar")).getMax() + " ms");
    }

    private static void step(Activity game, String what) {
        System.out.println("== step: " + what);
        Screen.print(game, System.out);
    }

    private static void tap(View view) {
        view.performClick();
        Screen.settle(500);
    }

    /**
     * The fragment must be added, or this throws. Its view is null before it has been created.
     */
    private static View fragment(Activity game, String tag) {
        Fragment fragment = game.getFragmentManager().findFragmentByTag(tag);
        return fragment.getView();
    }

    /** The attached view showing this text in any window, or null. */
    private static View find(Iterable<View> roots, String text) {
        // Windows are searched bottom first, so the lowest window showing the text wins.
        for (View root : roots) {
            View found = root.isAttachedToWindow() ? Screen.withText(root, text) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

}
