package gamehelper.accelerate;

import static gamehelper.accelerate.AutoClickTest.click;
import static gamehelper.accelerate.AutoClickTest.fragment;
import static gamehelper.accelerate.AutoClickTest.find;
import static gamehelper.accelerate.AutoClickTest.list;
import static gamehelper.accelerate.AutoClickTest.openAutoClick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import app.config.LinkerConfigStore;
import app.config.RecordStorage;
import app.config.TouchSpotRegistry;
import app.gamehelper.dialog.SaveRuleDialog;
import app.simulateclick.adapter.DeleteRecordAction;
import app.simulateclick.adapter.SimulateClickRecordAdapter;

import com.cydator.sdk.feature.floatview.GmFloatBar;
import com.cydator.sdk.feature.model.RecordBean;
import com.cydator.sdk.feature.model.RecordList;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

import standin.Screen;

/** The local script list: rename, restore, delete. */
@RunWith(GameHelperRunner.class)
public class LocalScriptsTest {

    @Test
    public void aScriptIsRenamedThenRestoredOntoTheScreen() throws Exception {
        Activity game = GameHelperApp.launch().get();
        RecordStorage.saveOrUpdateRecord(script("s1", bean(1, 50, 60, "1"), bean(4, 100, 200, "2")));
        SaveRuleDialog rules = openAutoClick(game);
        ListView list = list(rules);
        assertEquals("s1 恢复", Screen.texts(list));

        click(list.getChildAt(0), "gamehelper_simulate_click_item_collapse_menu");
        DialogFragment menu = fragment(game, "gm_collapse_bubble");
        click(menu.getDialog().getWindow().getDecorView(), "gamehelper_bubble_collapse_menu_rename");
        View input = fragment(game, "devuser").getDialog().getWindow().getDecorView();
        assertEquals("修改方案名称 s1 2/30", Screen.texts(input).replace(" 取消 保存", ""));
        ((EditText) find(input, "et_input")).setText("s2");
        click(input, "save_ok");
        assertEquals("s2", RecordStorage.getRecords().get(0).getName());
        assertEquals("s2 恢复", Screen.texts(list));

        click(list.getChildAt(0), "gamehelper_simulate_click_item_recover");
        assertFalse(rules.isAdded());
        String tag = game.getClass().getName() + "-linker";
        List<RecordBean> beans = LinkerConfigStore.getConfig(game).getRecordBeanList();
        assertEquals(tag + "1", beans.get(0).getTag());
        assertEquals(tag + "2", beans.get(1).getTag());
        assertEquals(50f, TouchSpotRegistry.spotViews.get(tag + "1").getTranslationX(), 0f);
        assertEquals(150f, TouchSpotRegistry.swipeSpotViews.get(tag + "2").end.spotX, 0f);
        assertNotNull(bar());
    }

    @Test
    public void deleteStopsAtItsHiddenConfirmColourWhileTheRemovalItWouldRunWorks() throws Exception {
        Activity game = GameHelperApp.launch().get();
        RecordStorage.saveOrUpdateRecord(script("s1", bean(1, 50, 60, "1")));
        SaveRuleDialog rules = openAutoClick(game);
        ListView list = list(rules);
        click(list.getChildAt(0), "gamehelper_simulate_click_item_collapse_menu");
        View menu = fragment(game, "gm_collapse_bubble").getDialog().getWindow().getDecorView();
        // ConfirmDeleteAction sets Color.parseColor(""), a hidden string
        assertThrows(StringIndexOutOfBoundsException.class, () -> find(menu, "gamehelper_bubble_collapse_menu_delete").performClick());

        SimulateClickRecordAdapter adapter = (SimulateClickRecordAdapter) list.getAdapter();
        new DeleteRecordAction(adapter.getItem(0), adapter).invoke();
        Screen.settle(300);
        assertTrue(RecordStorage.getRecords().isEmpty());
        assertEquals("暂无脚本", Screen.texts(rules.getDialog().getWindow().getDecorView()).split(" ")[2]);
    }

    static RecordList script(String name, RecordBean... beans) {
        RecordList script = new RecordList();
        script.setName(name);
        script.setList(new ArrayList<>(List.of(beans)));
        return script;
    }

    static RecordBean bean(int type, float x, float y, String name) {
        RecordBean bean = new RecordBean();
        bean.setType(type);
        bean.setX(x);
        bean.setY(y);
        bean.setX2(x + 50);
        bean.setY2(y);
        bean.setName(name);
        return bean;
    }

    public static GmFloatBar bar() {
        for (View root : Screen.windows()) {
            if (root instanceof GmFloatBar) {
                return (GmFloatBar) root;
            }
        }
        return null;
    }
}
