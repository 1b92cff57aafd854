package gamehelper.plans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.gamehelper.dialog.SimulateClickPlansDialog;
import gamehelper.control.FloatBarController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import _sg.fragment.PlanFragment;
import gamehelper.accelerate.GameHelperApp;
import gamehelper.accelerate.GameHelperRunner;
import standin.PlanService;
import standin.Screen;

/** The remote plans ("挂机助手") on a 1080*1920 screen: the plans of the stand-in service fit it but one. */
@RunWith(GameHelperRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class SimulateClickPlansTest {

    @Test
    public void thePanelTileOpensThePlansWhoseCloudListShowsThePlansWithTheirCovers() throws Exception {
        Activity game = GameHelperApp.launch().get();
        PlanFragment plans = openPlans(game);

        ListView list = list(plans.getView());
        assertEquals(3, list.getChildCount());
        assertEquals("自动签到 帮主", "自动签到", text(list.getChildAt(0), "gamehelper_simulate_click_remote_plans_item_title"));
        // Each cover is the service's one: its colour, not the placeholder's.
        int[] colours = {0xFF1890FF, 0xFF48BB8E, 0xFFFB503E};
        for (int i = 0; i < 3; i++) {
            ImageView cover = list.getChildAt(i).findViewById(id(game, "gamehelper_simulate_click_remote_plans_item_cover"));
            assertEquals(colours[i], ((BitmapDrawable) cover.getDrawable()).getBitmap().getPixel(1, 1));
        }
        // Fetched over HTTP into the disk cache; the next binding reads them from disk into memory.
        assertEquals(3, app.config.SimulateClickPlanStore.coverCache.getDirectory().list((d, n) -> n.endsWith(".0")).length);
        plans.adapter.notifyDataSetChanged();
        Screen.settle(1000);
        assertEquals(3, plans.adapter.bitmapCache.snapshot().size());
    }

    /** Opens the plans from the panel. Its tab colours are hidden strings, so the dialog stops there; its fragments are then shown as the dialog created them. */
    static PlanFragment openPlans(Activity game) {
        GameHelperApp.tapBall();
        DialogFragment panel = (DialogFragment) game.getFragmentManager().findFragmentByTag("dialog");
        try {
            tile(panel.getDialog().getWindow().getDecorView(), "挂机助手").performClick();
            Screen.settle(500);
            throw new AssertionError("the tab colours are hidden strings");
        } catch (StringIndexOutOfBoundsException e) {
            assertTrue(java.util.Arrays.stream(e.getStackTrace()).anyMatch(f -> f.getMethodName().equals("updateTabColors")));
        }
        SimulateClickPlansDialog dialog = FloatBarController.planDialog;
        PlanFragment plans = dialog.getPlanFragment();
        android.widget.FrameLayout container = new android.widget.FrameLayout(game);
        container.setId(id(game, "gamehelper_simulate_click_remote_fragmentContainer"));
        game.addContentView(container, new ViewGroup.LayoutParams(-1, -1));
        // The stopped dialog is taken away, or each later transaction would create its view again.
        game.getFragmentManager().beginTransaction().remove(dialog).commit();
        Screen.settle(100);
        game.getFragmentManager().beginTransaction().add(container.getId(), plans).commit();
        Screen.settle(3000);
        return plans;
    }

    static ListView list(View root) {
        return root.findViewById(id(root.getContext(), "gamehelper_simulate_click_plans_lv"));
    }

    static String text(View root, String name) {
        return ((TextView) root.findViewById(id(root.getContext(), name))).getText().toString();
    }

    static int id(android.content.Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    static View tile(View root, String title) {
        if (root instanceof TextView && title.equals(((TextView) root).getText().toString())) {
            return (View) root.getParent();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = tile(((ViewGroup) root).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
