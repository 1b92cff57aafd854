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

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.ContentValues;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import _sg.adapter.GmRecordVideoAdapter;
import app.gamehelper.dialog.RecordVideoDialog;
import app.media.IoTask;
import gamehelper.accelerate.GameHelperRunner;
import standin.Screen;
import standin.ScreenRecordDevice;

/** The recorded videos that the record bar lists: order, rename, save to the gallery, play. */
@RunWith(GameHelperRunner.class)
public class RecordedVideosTest {

    /**
     * The list shows the files newest-modified first. With none left, the empty view shows and the
     * list is hidden.
     */
    @Test
    public void theListShowsTheFolderMp4sNewestFirstOrTheEmptyView() throws Exception {
        Activity game = RecordUser.launchWithRecordBar();
        ListView list = openList(game, "old", "new");
        assertEquals("new.mp4 old.mp4", names(list));

        Files.delete(new File(RecordUser.folder(game), "old.mp4").toPath());
        Files.delete(new File(RecordUser.folder(game), "new.mp4").toPath());
        list = openList(game);
        assertEquals(View.VISIBLE, view(list.getRootView(), "record_video_empty").getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void aRescanOfTheOpenListDropsGoneVideosAndShowsNewOnes() throws Exception {
        Activity game = RecordUser.launchWithRecordBar();
        ListView list = openList(game, "old");
        View empty = view(list.getRootView(), "record_video_empty");

        Files.delete(new File(RecordUser.folder(game), "old.mp4").toPath());
        rescan(game, list);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, empty.getVisibility());

        // A file written while the list is open shows only after a rescan.
        Files.write(new File(RecordUser.folder(game), "new.mp4").toPath(), "new".getBytes());
        rescan(game, list);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals("new.mp4", names(list));
    }

    @Test
    public void renameRenamesTheFileAndItsRowButNotToAnEmptyOrTakenName() throws Exception {
        Activity game = RecordUser.launchWithRecordBar();
        ListView list = openList(game, "old", "new");
        File folder = RecordUser.folder(game);

        // The input starts with the name minus ".mp4", and a name of spaces only is refused.
        EditText input = rename(game, list.getChildAt(0));
        assertEquals("new", input.getText().toString());
        input.setText("  ");
        tap(input.getRootView(), "save_ok");
        assertEquals("请输入文件名称", ShadowToast.getTextOfLatestToast());
        input.setText("clip");
        tap(input.getRootView(), "save_ok");

        assertTrue(new File(folder, "clip.mp4").exists());
        assertFalse(new File(folder, "new.mp4").exists());
        assertEquals("clip.mp4 old.mp4", names(list));

        // A name already taken is refused: clip.mp4 keeps its name and the list is unchanged.
        rename(game, list.getChildAt(0)).setText("old");
        tap(fileNameDialog(game).getView(), "save_ok");
        assertTrue(new File(folder, "clip.mp4").exists());
        assertEquals("clip.mp4 old.mp4", names(list));
    }

    /**
     * One copy at a time: a tap while a save runs gets a toast, and only one MediaStore insert
     * lands in Movies.
     */
    @Test
    public void saveCopiesIntoMoviesOnceAtATime() throws Exception {
        Activity game = RecordUser.launchWithRecordBar();
        ListView list = openList(game, "clip");

        view(list.getChildAt(0), "item_record_video_save").performClick();
        assertEquals("开始保存~", ShadowToast.getTextOfLatestToast());
        // A second tap, past the double-tap guard, while the save is still running.
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 600);
        view(list.getChildAt(0), "item_record_video_save").performClick();
        assertEquals("正在保存中...", ShadowToast.getTextOfLatestToast());
        File movies = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        // Waits up to 5 s (50 * 100 ms) for the copy to appear in Movies; a further 500 ms lets
        // the save finish.
        for (int i = 0; i < 50 && (movies.list() == null || movies.list().length == 0); i++) {
            Screen.settle(100);
        }
        Screen.settle(500);

        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(game.getContentResolver()).getInsertStatements();
        assertEquals(1, inserts.size());
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, inserts.get(0).getUri());
        ContentValues values = inserts.get(0).getContentValues();
        assertEquals("Movies", values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        String name = values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
        // The display name is video_<digits>.mp4, and the copy holds "clip", the same bytes as its
        // source.
        assertTrue(name.matches("video_\\d+\\.mp4"));
        File saved = new File(movies, name);
        assertEquals("clip", new String(Files.readAllBytes(saved.toPath())));
        // Once the save has finished, a new tap starts another.
        view(list.getChildAt(0), "item_record_video_save").performClick();
        assertEquals("开始保存~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDeniedStoragePermissionSavesNothing() throws Exception {
        Activity game = RecordUser.launchWithRecordBar();
        ListView list = openList(game, "clip");
        shadowOf(game.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        view(list.getChildAt(0), "item_record_video_save").performClick();
        Screen.settle(300);
        // The permission request is answered with a denial.
        ScreenRecordDevice.answer(game, false);

        assertEquals("请先开启存储权限才能保存哦！", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(game.getContentResolver()).getInsertStatements().isEmpty());
    }

    @Test
    public void aTapPlaysTheVideoWithPauseMuteProgressCompletionAndErrors() throws Exception {
        Activity game = RecordUser.launchWithRecordBar();
        // A recorded video, renamed: the list opened again still shows its thumbnail.
        RecordUser.start(game);
        Screen.settle(3400);
        RecordUser.stop();
        ListView list = openList(game);
        rename(game, list.getChildAt(0)).setText("首杀");
        tap(fileNameDialog(game).getView(), "save_ok");
        tap(list.getRootView(), "record_video_close");
        list = openList(game);
        // The thumbnail is still there after a rename and after the list is opened again.
        assertNotNull(((ImageView) view(list.getChildAt(0), "item_record_video_thumbnail")).getDrawable());
        list.performItemClick(list.getChildAt(0), 0, 0);
        Screen.settle(300);
        View player = game.getFragmentManager().findFragmentByTag("AudioDialog").getView();
        VideoView video = (VideoView) view(player, "player_video_view");
        ShadowVideoView device = shadowOf(video);
        assertEquals(new File(RecordUser.folder(game), "首杀.mp4").getPath(), device.getVideoPath());
        MediaPlayer mediaPlayer = new MediaPlayer();
        // The prepared callback gets the test's own player, so its volume can be read below.
        device.getOnPreparedListener().onPrepared(mediaPlayer);

        tap(player, "player_status_fl");
        assertEquals(View.GONE, view(player, "player_status_fl").getVisibility());
        assertTrue(video.isPlaying());
        // The length the encoder recorded, from its start to its stop.
        assertEquals(4090, ((SeekBar) view(player, "player_seek_bar")).getMax());
        tap(player, "player_play");
        assertFalse(video.isPlaying());
        tap(player, "player_play");
        assertTrue(video.isPlaying());

        tap(player, "player_mute");
        assertEquals(0f, ((ShadowMediaPlayer) shadowOf(mediaPlayer)).getLeftVolume(), 0f);
        assertEquals(icon(game, "gamehelper_icon_close_audio"), shadowOf(((ImageView) view(player, "player_mute")).getDrawable()).getCreatedFromResId());
        tap(player, "player_mute");
        assertEquals(1f, ((ShadowMediaPlayer) shadowOf(mediaPlayer)).getLeftVolume(), 0f);

        video.performClick();
        assertEquals(View.VISIBLE, view(player, "player_progress_fl").getVisibility());
        // With no touch for 3 s, the progress controls hide.
        Screen.settle(3000);
        assertEquals(View.INVISIBLE, view(player, "player_progress_fl").getVisibility());

        device.getOnCompletionListener().onCompletion(mediaPlayer);
        assertEquals(4090, ((SeekBar) view(player, "player_seek_bar")).getProgress());
        // 4090 ms shows as "00:04", counted in whole seconds.
        assertEquals("00:04", ((TextView) view(player, "player_duration")).getText().toString());
        assertEquals(View.VISIBLE, view(player, "player_status_fl").getVisibility());

        tap(player, "player_status_fl");
        // Returning true marks the error as handled, and the status overlay comes back.
        assertTrue(device.getOnErrorListener().onError(mediaPlayer, 1, 0));
        assertEquals(View.VISIBLE, view(player, "player_status_fl").getVisibility());
        tap(player, "player_close");
        assertNull(game.getFragmentManager().findFragmentByTag("AudioDialog"));
    }

    /** Puts these videos, oldest first, in the record folder and opens the list from the bar. */
    private static ListView openList(Activity game, String... names) throws Exception {
        File folder = RecordUser.folder(game);
        folder.mkdirs();
        // A file that is not an mp4, which the list must leave out.
        Files.write(new File(folder, "notes.txt").toPath(), new byte[] {1});
        for (int i = 0; i < names.length; i++) {
            File video = new File(folder, names[i] + ".mp4");
            // Each video holds its own name as bytes, so a copy can be checked against it.
            Files.write(video.toPath(), names[i].getBytes());
            // Each file is one minute newer than the one before, so the last name given is the
            // newest. For example, "old" gets 1_700_000_000_000 and "new" gets 60 000 ms more.
            video.setLastModified(1_700_000_000_000L + i * 60_000L);
        }
        // The menu is opened only when it is hidden, so a later call finds it open either way.
        if (view(bar(), "float_video_record_menu_ll").getVisibility() != View.VISIBLE) {
            tap(bar(), "float_video_record_enter");
        }
        tap(bar(), "float_video_record_list");
        Screen.settle(500);
        Fragment list = game.getFragmentManager().findFragmentByTag("RecordAdapter");
        return (ListView) view(list.getView(), "record_video_list");
    }

    /** Scans the record folder again into the open list, as the list does when it opens. */
    private static void rescan(Activity game, ListView list) {
        RecordVideoDialog dialog = (RecordVideoDialog) game.getFragmentManager().findFragmentByTag("RecordAdapter");
        // Runs, on this thread, the same task the list runs when it opens.
        new IoTask(dialog, (LinearLayout) view(list.getRootView(), "record_video_empty"), list, (GmRecordVideoAdapter) list.getAdapter()).run();
        Screen.settle(300);
    }

    private static String names(ListView list) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.append(i > 0 ? " " : "").append(((TextView) view(list.getChildAt(i), "item_record_video_filename")).getText());
        }
        return names.toString();
    }

    private static EditText rename(Activity game, View row) {
        view(row, "item_record_video_rename").performClick();
        Screen.settle(300);
        return (EditText) view(fileNameDialog(game).getView(), "et_input");
    }

    private static Fragment fileNameDialog(Activity game) {
        return game.getFragmentManager().findFragmentByTag("devuser");
    }

    private static int icon(Activity game, String name) {
        return game.getResources().getIdentifier(name, "drawable", game.getPackageName());
    }
}
