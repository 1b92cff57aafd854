package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.gamehelper.dialog.PipBoxDialog;
import app.gamehelper.dialog.PipGuideDialog;

import com.cydator.sdk.feature.floatview.GmFloatWindow;

import gamehelper.accelerate.GameHelperApp;
import gamehelper.accelerate.GameHelperRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

import standin.Screen;

/** Small-window mode: the pip box, system picture-in-picture and the floating game window. */
@RunWith(GameHelperRunner.class)
public class PipControllerTest {

    @Test
    public void thePanelTileOpensThePipBoxWithItsBrandAndGuide() throws Exception {
        Activity game = GameHelperApp.launch().get();
        PipBoxDialog box = openBox(game);
        View content = box.getDialog().getWindow().getDecorView();
        assertNotNull(((ImageView) find(content, "gamehelper_pip_brand")).getDrawable());

        find(content, "guide").performClick();
        Screen.settle(500);
        Fragment guide = game.getFragmentManager().findFragmentByTag("pip_guide");
        assertTrue(guide instanceof PipGuideDialog);
        find(((PipGuideDialog) guide).getDialog().getWindow().getDecorView(), "gamehelper_pip_guide_close").performClick();
        Screen.settle(500);
        assertFalse(guide.isAdded());
        assertTrue(box.isAdded());
    }

    @Test
    public void modeOneMovesTheGameViewIntoTheFloatingWindow() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        ActivityController<Activity> controller = GameHelperApp.launch();
        Activity game = controller.get();
        ViewGroup root = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        View surface = root.getChildAt(0);
        assertTrue(surface instanceof SurfaceView);

        open(game);

        GmFloatWindow window = floatWindow();
        assertNotNull(window);
        assertSame(window, surface.getParent().getParent().getParent().getParent().getParent());
        assertTrue(shadowOf(game).isTaskMovedToBack());
    }

    private static void open(Activity game) {
        PipBoxDialog box = openBox(game);
        find(box.getDialog().getWindow().getDecorView(), "open").performClick();
        Screen.settle(1000);
    }

    private static PipBoxDialog openBox(Activity game) {
        GameHelperApp.tapBall();
        Fragment panel = game.getFragmentManager().findFragmentByTag("dialog");
        View tile = tile(((gamehelper.accelerate.BoxDialogFragment) panel).getDialog().getWindow().getDecorView(), "小窗模式");
        tile.performClick();
        Screen.settle(500);
        Fragment box = game.getFragmentManager().findFragmentByTag("PipBoxDialog");
        assertTrue(box instanceof PipBoxDialog);
        return (PipBoxDialog) box;
    }

    private static GmFloatWindow floatWindow() {
        for (View root : Screen.windows()) {
            if (root instanceof GmFloatWindow && root.isAttachedToWindow()) {
                return (GmFloatWindow) root;
            }
        }
        return null;
    }

    private static View find(View root, String name) {
        return root.findViewById(root.getResources().getIdentifier(name, "id", root.getContext().getPackageName()));
    }

    /** The panel tile whose title is the given text. */
    private static View tile(View root, String title) {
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
