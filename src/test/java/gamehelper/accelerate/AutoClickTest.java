package gamehelper.accelerate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;

import app.config.LinkerConfigStore;
import app.config.RecordStorage;
import app.config.TouchSpotRegistry;
import app.gamehelper.dialog.SaveRuleDialog;

import com.cydator.sdk.feature.floatview.GmFloatBar;
import com.cydator.sdk.feature.model.GmSpaceLinkerConfig;
import com.cydator.sdk.feature.model.RecordBean;
import com.cydator.sdk.feature.model.RecordList;
import com.cydator.sdk.feature.view.GmTouchSpotView;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import standin.Screen;

/** Auto-click from the ball: spots, replay into the game, and the local scripts. */
@RunWith(GameHelperRunner.class)
public class AutoClickTest {

    @Test
    public void spotsAddedOnTheBarReplayIntoTheGameInALoopAndSaveAsAScript() throws Exception {
        Activity game = GameHelperApp.launch().get();
        GmFloatBar bar = openNormalMode(game);
        List<String> touches = recordTouches(game);

        addSpot(game, bar, "single");
        addSpot(game, bar, "single");
        addSpot(game, bar, "slide_click");
        GmSpaceLinkerConfig config = LinkerConfigStore.getConfig(game);
        // Each tag is the activity's class name, "-linker" and a count from 1 in the order added.
        String tag = game.getClass().getName() + "-linker";
        assertEquals(List.of(tag + "1", tag + "2", tag + "3"), config.getTagList());
        // Tap spots show their own number; a slide spot has two views, both labelled with its
        // number.
        assertEquals("1 2", texts(TouchSpotRegistry.spotViews.values()));
        assertEquals("3 3", Screen.texts(TouchSpotRegistry.swipeSpotViews.get(tag + "3")));
        // Dragging spot 1 to (100, 100) writes the new position into the config's first record.
        drag(TouchSpotRegistry.spotViews.get(tag + "1"), 100, 100);
        assertEquals(100f, config.getRecordBeanList().get(0).getX(), 0f);

        click(bar, "gamehelper_float_bar_play");
        // Play loops until clicked again; up to 30 s is allowed for 32 touches, two full passes.
        for (int i = 0; i < 300 && touches.size() < 32; i++) {
            Screen.settle(100);
        }
        click(bar, "gamehelper_float_bar_play");
        // two passes: the dragged tap, the other tap, then the slide's down, ten moves and up
        List<String> pass = new ArrayList<>(List.of("0 100 100", "1 100 100", "0 160 235", "1 160 235", "0 160 235"));
        for (int step = 1; step <= 10; step++) {
            pass.add("2 " + (160 + 8 * step) + " 235");
        }
        pass.add("1 240 235");
        List<String> twice = new ArrayList<>(pass);
        twice.addAll(pass);
        assertEquals(twice, touches.subList(0, 32));

        click(bar, "gamehelper_float_bar_save");
        DialogFragment input = fragment(game, "devuser");
        ((EditText) find(input.getDialog().getWindow().getDecorView(), "et_input")).setText("s1");
        click(input.getDialog().getWindow().getDecorView(), "save_ok");
        assertEquals("s1", RecordStorage.getRecords().get(0).getName());
        // The script keeps all three spots as its records.
        assertEquals(3, RecordStorage.getRecords().get(0).getList().size());

        click(bar, "gamehelper_float_bar_close");
        // Closing the bar removes every spot view and brings the ball back.
        assertTrue(TouchSpotRegistry.spotViews.isEmpty() && TouchSpotRegistry.swipeSpotViews.isEmpty());
        assertNotNull(GameHelperApp.ball());
        assertEquals("s1", Screen.texts(list(openAutoClick(game))).split(" ")[0]);
    }

    @Test
    public void anEmptyNameIsRefused() throws Exception {
        Activity game = GameHelperApp.launch().get();
        GmFloatBar bar = openNormalMode(game);
        addSpot(game, bar, "single");
        click(bar, "gamehelper_float_bar_save");
        DialogFragment input = fragment(game, "devuser");
        ((EditText) find(input.getDialog().getWindow().getDecorView(), "et_input")).setText("  ");
        // A name of spaces only counts as empty: a toast, the dialog stays and nothing is saved.
        click(input.getDialog().getWindow().getDecorView(), "save_ok");
        assertEquals("请输入脚本名称", ShadowToast.getTextOfLatestToast());
        assertTrue(input.isAdded());
        assertTrue(RecordStorage.getRecords().isEmpty());
    }

    @Test
    public void doubleAndLongPressSpotsReplayAsTheirTouchesAndHiddenSpotsStillPlay() throws Exception {
        Activity game = GameHelperApp.launch().get();
        SaveRuleDialog rules = openAutoClick(game);
        click(rules.getDialog().getWindow().getDecorView(), "gamehelper_save_rule_guide");
        View guide = fragment(game, "guide").getDialog().getWindow().getDecorView();
        click(guide, "gamehelper_guide_ok");
        // OK closes the guide and leaves the rule list open underneath.
        assertNull(game.getFragmentManager().findFragmentByTag("guide"));
        assertTrue(rules.isAdded());

        GmFloatBar bar = normalMode(game, rules);
        addSpot(game, bar, "double_click");
        addSpot(game, bar, "long_click");
        View input = fragment(game, "gm_long_time").getDialog().getWindow().getDecorView();
        ((EditText) find(input, "gamehelper_long_time_input")).setText("400");
        click(input, "gamehelper_long_time_ok");
        List<RecordBean> beans = LinkerConfigStore.getConfig(game).getRecordBeanList();
        // Type 2 is a double click and type 3 a long press, which keeps the 400 ms typed.
        assertEquals(2, beans.get(0).getType());
        assertEquals(3, beans.get(1).getType());
        assertEquals(400L, beans.get(1).getLongTime());

        click(bar, "gamehelper_float_bar_eye");
        for (View spot : TouchSpotRegistry.spotViews.values()) {
            assertEquals(View.INVISIBLE, spot.getVisibility());
        }
        List<String> touches = recordTouches(game);
        click(bar, "gamehelper_float_bar_play");
        for (int i = 0; i < 100 && touches.size() < 6; i++) {
            Screen.settle(100);
        }
        click(bar, "gamehelper_float_bar_play");
        // Hidden spots still play. The double click gives two down/up pairs and the long press
        // one, all at the default spot (160, 235).
        assertEquals(List.of("0 160 235", "1 160 235", "0 160 235", "1 160 235", "0 160 235", "1 160 235"), touches.subList(0, 6));
        click(bar, "gamehelper_float_bar_eye");
        assertEquals(View.VISIBLE, TouchSpotRegistry.spotViews.valueAt(0).getVisibility());
    }

    /** Taps the ball, then the panel's auto-click tile. */
    public static SaveRuleDialog openAutoClick(Activity game) {
        GameHelperApp.tapBall();
        DialogFragment panel = fragment(game, "dialog");
        Screen.tile(panel.getDialog().getWindow().getDecorView(), "连点器").performClick();
        Screen.settle(500);
        return (SaveRuleDialog) fragment(game, "SaveRuleDialog");
    }

    static GmFloatBar openNormalMode(Activity game) {
        return normalMode(game, openAutoClick(game));
    }

    static GmFloatBar normalMode(Activity game, SaveRuleDialog rules) {
        click(rules.getDialog().getWindow().getDecorView(), "gamehelper_save_rule_new");
        DialogFragment modes = fragment(game, "gm_simulate_click_type");
        click(modes.getDialog().getWindow().getDecorView(), "gamehelper_simulat_click_type_normal");
        // Normal mode closes the rule dialog and hides the ball; the bar is the window whose root
        // is a GmFloatBar.
        assertFalse(rules.isAdded());
        assertNull(GameHelperApp.ball());
        for (View root : Screen.windows()) {
            if (root instanceof GmFloatBar) {
                return (GmFloatBar) root;
            }
        }
        throw new AssertionError("no bar");
    }

    static void addSpot(Activity game, View bar, String type) {
        click(bar, "gamehelper_float_bar_add");
        click(fragment(game, "gm_click_type").getDialog().getWindow().getDecorView(), type);
    }

    public static ListView list(SaveRuleDialog rules) {
        return (ListView) find(rules.getDialog().getWindow().getDecorView(), "gamehelper_save_rule_list");
    }

    static void drag(View spot, float x, float y) {
        GmTouchSpotView view = (GmTouchSpotView) spot;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, view.spotX, view.spotY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** What the game's window is handed: "action x y" per touch event. */
    public static List<String> recordTouches(Activity game) {
        List<String> touches = new ArrayList<>();
        Window.Callback activity = game.getWindow().getCallback();
        // The proxy logs dispatchTouchEvent and passes every call to the original callback, so the
        // game still gets its touches.
        game.getWindow().setCallback((Window.Callback) Proxy.newProxyInstance(Window.Callback.class.getClassLoader(),
                new Class<?>[]{Window.Callback.class}, (proxy, method, args) -> {
                    if (method.getName().equals("dispatchTouchEvent")) {
                        MotionEvent e = (MotionEvent) args[0];
                        // Coordinates round to whole pixels, e.g. "2 168 235" for the first slide
                        // move.
                        touches.add(e.getActionMasked() + " " + Math.round(e.getX()) + " " + Math.round(e.getY()));
                    }
                    return method.invoke(activity, args);
                }));
        return touches;
    }

    static DialogFragment fragment(Activity game, String tag) {
        Fragment fragment = game.getFragmentManager().findFragmentByTag(tag);
        // The tag is the failure message, so a missing fragment names itself.
        assertNotNull(tag, fragment);
        return (DialogFragment) fragment;
    }

    static View find(View root, String name) {
        return Screen.byId(root, name);
    }

    static void click(View root, String name) {
        find(root, name).performClick();
        Screen.settle(700);
    }

    static String texts(Iterable<? extends View> views) {
        StringBuilder sb = new StringBuilder();
        for (View v : views) {
            sb.append(Screen.texts(v)).append(' ');
        }
        // trim drops the separator after the last view.
        return sb.toString().trim();
    }
}
