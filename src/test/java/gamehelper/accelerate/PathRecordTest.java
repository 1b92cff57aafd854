package gamehelper.accelerate;

import static gamehelper.accelerate.AutoClickTest.click;
import static gamehelper.accelerate.AutoClickTest.find;
import static gamehelper.accelerate.AutoClickTest.fragment;
import static gamehelper.accelerate.AutoClickTest.list;
import static gamehelper.accelerate.AutoClickTest.openAutoClick;
import static gamehelper.accelerate.AutoClickTest.recordTouches;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import app.config.PathRecordStore;
import app.config.RecordStorage;
import app.gamehelper.dialog.SaveRuleDialog;

import com.cydator.sdk.feature.floatview.GmSimulateClickRecordFloatBar;
import com.cydator.sdk.feature.model.GmPathRecordList;
import com.cydator.sdk.feature.model.GmPathRecordModel;
import com.cydator.sdk.feature.view.GmCircleProgressBar;
import com.cydator.sdk.feature.view.GmPathRecordSpotView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

import standin.Screen;

/** Record mode: the countdown, the recorded path, its settings, its save and its replay. */
@RunWith(GameHelperRunner.class)
public class PathRecordTest {

    @Test
    public void aPathRecordedAfterTheCountdownIsSavedAndReplayedIntoTheGame() throws Exception {
        Activity game = GameHelperApp.launch().get();
        SaveRuleDialog rules = openAutoClick(game);
        click(rules.getDialog().getWindow().getDecorView(), "gamehelper_save_rule_new");
        click(fragment(game, "gm_simulate_click_type").getDialog().getWindow().getDecorView(), "gamehelper_simulat_click_type_record");
        View bar = window(GmSimulateClickRecordFloatBar.class);
        // (Robolectric runs the animation through at once.)
        assertEquals(3000L, ((GmCircleProgressBar) find(bar, "gamehelper_record_count_down")).animator.getDuration());
        assertEquals(View.GONE, find(bar, "gamehelper_record_count_down").getVisibility());
        View layer = window(GmPathRecordSpotView.class);
        assertNotNull(layer);
        assertEquals("完成 播放 设置 保存 关闭", Screen.texts(bar));

        List<String> touches = recordTouches(game);
        for (int[] e : new int[][]{{0, 10, 20}, {2, 30, 40}, {1, 50, 60}}) {
            // the finger is marked while it is down
            assertEquals(e[0] != 0, layer.findViewWithTag("point") != null);
            layer.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], e[1], e[2], 0));
        }
        assertNull(layer.findViewWithTag("point"));
        Screen.settle(100);
        List<String> path = List.of("0 10 20", "2 30 40", "1 50 60");
        assertEquals(path, touches);
        click(bar, "gamehelper_record_float_bar_record");
        assertNull(window(GmPathRecordSpotView.class));

        click(bar, "gamehelper_record_float_bar_save");
        GmPathRecordList saved = RecordStorage.getPathRecords().get(0);
        assertEquals("录制脚本1", saved.getName());
        assertEquals(50f, saved.getRecordModelList().get(0).getCoordinates().get(2).getX(), 0f);

        touches.clear();
        click(bar, "gamehelper_record_float_bar_play");
        for (int i = 0; i < 50 && touches.size() < 3; i++) {
            Screen.settle(100);
        }
        assertEquals(path, touches);
    }

    @Test
    public void theSettingsChooseLoopAndRunTypeAndKeepTheCountdownOfARestoredScript() throws Exception {
        Activity game = GameHelperApp.launch().get();
        GmPathRecordList script = new GmPathRecordList();
        script.setName("p1");
        script.getRecordModelList().add(new GmPathRecordModel());
        script.setCountDownMinute("5");
        RecordStorage.saveOrUpdatePathRecord(script);
        SaveRuleDialog rules = openAutoClick(game);
        assertEquals("p1 恢复", Screen.texts(list(rules)));
        click(list(rules).getChildAt(0), "gamehelper_simulate_click_item_recover");
        View bar = window(GmSimulateClickRecordFloatBar.class);
        assertEquals("录制 播放 设置 保存 关闭", Screen.texts(bar));

        click(bar, "gamehelper_record_float_bar_settings");
        DialogFragment settings = fragment(game, "gm_path_record");
        View root = settings.getDialog().getWindow().getDecorView();
        assertEquals(View.GONE, find(root, "gamehelper_path_record_loop_fl").getVisibility());
        assertEquals(View.GONE, find(root, "gamehelper_path_record_time_ll").getVisibility());
        Screen.withText(root, "循环").performClick();
        Screen.withText(root, "倒计时运行").performClick();
        assertTrue(Screen.withText(root, "循环").isSelected());
        assertEquals(View.VISIBLE, find(root, "gamehelper_path_record_loop_fl").getVisibility());
        assertEquals("5", ((EditText) find(root, "gamehelper_path_record_minute")).getText().toString());
        ((EditText) find(root, "gamehelper_path_record_second")).setText("30");
        click(root, "gamehelper_path_record_ok");

        GmPathRecordList records = PathRecordStore.pathRecords;
        assertEquals(1, records.getLoopType());
        assertEquals(2, records.getRunType());
        assertEquals("30", records.getCountDownSecond());
        click(bar, "gamehelper_record_float_bar_save");
        assertEquals(2, RecordStorage.getPathRecords().get(0).getRunType());
        assertEquals(1, RecordStorage.getPathRecords().size());
    }

    static View window(Class<?> type) {
        for (View root : Screen.windows()) {
            if (type.isInstance(root) && root.isAttachedToWindow()) {
                return root;
            }
        }
        return null;
    }
}
