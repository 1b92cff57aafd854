package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import _sg.hook.HookRegistry;
import app.gamehelper.dialog.PipBoxDialog;
import app.gamehelper.dialog.PipGuideDialog;

import com.cydator.sdk.feature.floatview.GmFloatWindow;

import gamehelper.accelerate.GameHelperApp;
import gamehelper.accelerate.GameHelperRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import standin.GameHelperService;
import standin.Screen;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Small-window mode: the pip box, system picture-in-picture and the floating game window. */
@RunWith(GameHelperRunner.class)
public class PipControllerTest {

    @Test
    public void thePanelTileOpensThePipBoxWithItsBrandAndGuide() throws Exception {
        Activity game = GameHelperApp.launch().get();
        PipBoxDialog box = openBox(game);
        View content = box.getDialog().getWindow().getDecorView();
        // The brand image must be loaded.
        assertNotNull(((ImageView) Screen.byId(content, "gamehelper_pip_brand")).getDrawable());

        Screen.byId(content, "guide").performClick();
        Screen.settle(500);
        Fragment guide = game.getFragmentManager().findFragmentByTag("pip_guide");
        assertTrue(guide instanceof PipGuideDialog);
        Screen.byId(((PipGuideDialog) guide).getDialog().getWindow().getDecorView(), "gamehelper_pip_guide_close").performClick();
        Screen.settle(500);
        // Closing the guide leaves the box open.
        assertFalse(guide.isAdded());
        assertTrue(box.isAdded());
    }

    @Test
    public void withOnlySmallWindowOnTheBallOpensThePipBoxAndComesBackWhenItCloses() throws Exception {
        // With every other feature off, the small window is all the ball offers, so a tap goes
        // straight to the box.
        GameHelperService.speed = 0;
        GameHelperService.clicks = 0;
        GameHelperService.screen = 0;
        GameHelperService.tools = 0;
        Activity game = GameHelperApp.launch().get();

        GameHelperApp.tapBall();
        Fragment box = game.getFragmentManager().findFragmentByTag("PipBoxDialog");
        assertTrue(box instanceof PipBoxDialog);
        // The ball is hidden while the box is open.
        assertNull(GameHelperApp.ball());

        ((PipBoxDialog) box).dismiss();
        Screen.settle(500);
        assertNotNull(GameHelperApp.ball());
    }

    @Test
    public void modeOneMovesTheGameViewIntoTheFloatingWindow() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        // Mode 1 with a 1000 ms delayResume, a resume call of setAlpha(0.5) and a hook on two
        // SurfaceView methods.
        GameHelperService.pipConfig = "{\"pipMode\":[{\"targetVersion\":\"\",\"pipMode\":1}],"
                + "\"delayResume\":[{\"targetVersion\":\"\",\"timeMillis\":1000}],"
                + "\"resumeMethodItems\":[{\"invokeMethodName\":\"setAlpha\",\"invokeMethodPramsType\":\"float\",\"invokeMethodArgs\":\"0.5\"}],"
                + "\"surfaceViewHookItems\":[{\"isHookSurfaceView\":true,\"hookClassName\":\"android.view.SurfaceView\","
                + "\"hookMethods\":\"onAttachedToWindow;onDetachedFromWindow\"}]}";
        ActivityController<Activity> controller = GameHelperApp.launch();
        Activity game = controller.get();
        // The game's layout holds the surface at index 0 and the web view at index 2.
        ViewGroup root = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        View surface = root.getChildAt(0);
        assertTrue(surface instanceof SurfaceView);
        root.removeViewAt(2); // a game that draws only into its surface, without a web page

        open(game);

        GmFloatWindow window = floatWindow();
        assertNotNull(window);
        // The window's own containers sit between it and the game view.
        assertSame(window, surface.getParent().getParent().getParent().getParent().getParent());
        assertEquals(View.VISIBLE, ((View) surface.getParent()).getVisibility());
        assertTrue(shadowOf(game).isTaskMovedToBack());
        // One hook for each of the two configured method names.
        assertEquals(2, HookRegistry.hooks.size());

        // In the background the game is neither paused nor stopped: it goes on in the window.
        List<String> calls = lifecycleCalls(game);
        // A pause and stop now must not reach the activity callbacks.
        controller.pause().stop();
        Screen.settle(500);
        assertEquals(Collections.emptyList(), calls);
        assertTrue(window.isAttachedToWindow());
        // The configured resume methods run on the game's view after delayResume.
        assertEquals(1f, surface.getAlpha(), 0f);
        Screen.settle(600);
        assertEquals(0.5f, surface.getAlpha(), 0f);

        // Expand brings the game to the front, which puts its view back in place.
        Screen.byId(window, "game_float_window_expand").performClick();
        // Expand only asks for the activity to be reordered to front. The test then drives the
        // lifecycle itself.
        Intent expand = shadowOf(game).getNextStartedActivity();
        assertEquals(game.getClass().getName(), expand.getComponent().getClassName());
        assertTrue((expand.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
        controller.restart().start().resume();
        Screen.settle(500);
        assertFalse(window.isAttachedToWindow());
        // The game view is back at index 0, with the hooks removed and MATCH_PARENT (-1) width
        // under FrameLayout params.
        assertSame(surface, root.getChildAt(0));
        assertTrue(HookRegistry.hooks.isEmpty());
        assertEquals(-1, surface.getLayoutParams().width);
        assertTrue(surface.getLayoutParams() instanceof FrameLayout.LayoutParams);
    }

    @Test
    public void aWebViewGameIsPreferredToASurfaceAndGetsItsWebSettings() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        Activity game = GameHelperApp.launch().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        WebView web = (WebView) root.getChildAt(2);

        open(game);

        // The web view at index 2 is moved, and the surface stays where it was.
        assertSame(floatWindow(), web.getParent().getParent().getParent().getParent().getParent());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertTrue(web.getSettings().getUseWideViewPort());
        assertTrue(root.getChildAt(0) instanceof SurfaceView);
    }

    @Test
    public void modeZeroPutsTheGameInSystemPictureInPicture() throws Exception {
        // Mode 0 needs no overlay permission here.
        GameHelperService.pipConfig = "{\"pipMode\":[{\"targetVersion\":\"\",\"pipMode\":0}]}";
        Activity game = GameHelperApp.launch().get();

        open(game);

        assertTrue(game.isInPictureInPictureMode());
        assertNull(floatWindow());
    }

    @Test
    public void withoutTheOverlayPermissionItAsksFirstAndARefusalShowsTheToast() throws Exception {
        Activity game = GameHelperApp.launch().get();

        open(game);
        ShadowActivity.IntentForResult ask = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, ask.intent.getAction());
        shadowOf(game).receiveResult(ask.intent, Activity.RESULT_CANCELED, null);
        Screen.settle(500);
        assertNull(floatWindow());
        // A refusal opens no window and shows this toast.
        assertEquals("开启画中画需要相应悬浮窗权限，请打开后重试~",
                ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());

        open(game);
        ask = shadowOf(game).getNextStartedActivityForResult();
        // The result code is still a cancel. The window opens because the permission is now
        // granted.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(game).receiveResult(ask.intent, Activity.RESULT_CANCELED, null);
        Screen.settle(1000);
        assertNotNull(floatWindow());
    }

    @Test
    public void theFloatingWindowDragsResizesSnapsAndShowsItsMask() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        Activity game = GameHelperApp.launch().get();
        open(game);
        GmFloatWindow window = floatWindow();
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
        int x = params.x;
        int y = params.y;
        int width = params.width;

        // One finger drags; a move under 9 px does nothing.
        touch(window, MotionEvent.ACTION_DOWN, 50, 50);
        // 5 px on each axis stays under the threshold.
        touch(window, MotionEvent.ACTION_MOVE, 55, 55);
        assertEquals(x, params.x);
        // 60 px right and 30 px down from the touch-down point.
        touch(window, MotionEvent.ACTION_MOVE, 110, 80);
        touch(window, MotionEvent.ACTION_UP, 110, 80);
        Screen.settle(500);
        assertEquals(x + 60, params.x);
        assertEquals(y + 30, params.y);

        // Two fingers resize, by 1.2 at most.
        pinch(window, 200, 400);
        // From 200 to 400 apart would double the window; the width stops at 1.2 times.
        assertEquals((int) (width * 1.2f), params.width);
        // A slight pinch in after it shrinks the window again.
        pinch(window, 400, 300);
        assertTrue(params.width < (int) (width * 1.2f));

        // Let go a little past the right edge: it snaps flush right; far past the left edge: it parks
        // there with its indicator.
        int screenWidth = game.getResources().getDisplayMetrics().widthPixels;
        // The window's right edge ends 20 px past the screen edge.
        drag(window, screenWidth - params.width + 20 - params.x);
        assertEquals(screenWidth - params.width, params.x);
        // Only 10 px of the window is left on screen at the left.
        drag(window, -params.x - params.width + 10);
        assertEquals(View.VISIBLE, Screen.byId(window, "game_float_window_indicate_right").getVisibility());
        assertTrue(params.x < 0);

        // A tap shows the operate mask, which hides after 2 s.
        View mask = Screen.byId(window, "game_float_window_operate_fl");
        Screen.byId(window, "game_view_container_fl").performClick();
        assertEquals(View.VISIBLE, mask.getVisibility());
        // 2100 ms of app time, past the 2 s.
        Screen.settle(2100);
        assertEquals(View.GONE, mask.getVisibility());

        // A rotation keeps the window's place in proportion: the old height is the new width.
        int screenHeight = game.getResources().getDisplayMetrics().heightPixels;
        y = params.y;
        int height = window.getMeasuredHeight();
        shadowOf(game.getWindowManager().getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        game.sendBroadcast(new Intent(Intent.ACTION_CONFIGURATION_CHANGED));
        Screen.settle(500);
        // With illustrative numbers: y at half the old height and 300 px left in the new one gives
        // ceil(150) = 150.
        assertEquals((int) Math.ceil((screenWidth - height) * (y * 1.0 / screenHeight)), params.y);
    }

    @Test
    public void closeRemovesTheWindowAndPutsTheGameBackPaused() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        Activity game = GameHelperApp.launch().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        View surface = root.getChildAt(0);
        open(game);
        GmFloatWindow window = floatWindow();
        List<String> calls = lifecycleCalls(game);

        // Shows the operate mask first, as a user would before closing.
        Screen.byId(window, "game_view_container_fl").performClick();
        Screen.byId(window, "game_float_window_close").performClick();
        Screen.settle(500);

        assertFalse(window.isAttachedToWindow());
        assertSame(surface, root.getChildAt(0));
        // Unlike sending it to the background, closing pauses and stops the game.
        assertEquals(Arrays.asList("paused", "stopped"), calls);
    }

    private static void drag(View window, int dx) {
        touch(window, MotionEvent.ACTION_DOWN, 100, 50);
        touch(window, MotionEvent.ACTION_MOVE, 100 + dx, 50);
        touch(window, MotionEvent.ACTION_UP, 100 + dx, 50);
        // Gives the snap time to finish before the position is read.
        Screen.settle(1000);
    }

    private static void touch(View window, int action, float x, float y) {
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** Two fingers from span to wider apart, along a line. */
    private static void pinch(View window, int from, int to) {
        touch(window, MotionEvent.ACTION_DOWN, 10, 100);
        // The second finger goes down as pointer index 1.
        window.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 10 + from));
        // The detector starts on the first move and scales from the next.
        window.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 10, 10 + (from + to) / 2));
        window.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 10, 10 + to));
        // Lifts pointer index 1; the first finger goes up on the next line.
        window.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 10 + to));
        touch(window, MotionEvent.ACTION_UP, 10, 100);
        Screen.settle(1000);
    }

    private static MotionEvent twoFingers(int action, float x1, float x2) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = i == 0 ? x1 : x2;
            coords[i].y = 100;
        }
        // Two pointers, with x and y precision 1 and no meta state.
        return MotionEvent.obtain(0, 0, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** The pause and stop calls that reach the game's activity from now on. */
    private static List<String> lifecycleCalls(Activity game) {
        // Only pauses and stops are recorded. The callbacks stay registered for the rest of the
        // test.
        List<String> calls = new ArrayList<>();
        game.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityPaused(Activity activity) {
                calls.add("paused");
            }

            @Override
            public void onActivityStopped(Activity activity) {
                calls.add("stopped");
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        return calls;
    }

    private static void open(Activity game) {
        PipBoxDialog box = openBox(game);
        Screen.byId(box.getDialog().getWindow().getDecorView(), "open").performClick();
        // 1000 ms lets the chosen mode take effect before the caller looks.
        Screen.settle(1000);
    }

    private static PipBoxDialog openBox(Activity game) {
        GameHelperApp.tapBall();
        Fragment panel = game.getFragmentManager().findFragmentByTag("dialog");
        // The panel is the fragment tagged dialog; its 小窗模式 tile opens the box.
        View tile = Screen.tile(((gamehelper.accelerate.BoxDialogFragment) panel).getDialog().getWindow().getDecorView(), "小窗模式");
        tile.performClick();
        Screen.settle(500);
        Fragment box = game.getFragmentManager().findFragmentByTag("PipBoxDialog");
        assertTrue(box instanceof PipBoxDialog);
        return (PipBoxDialog) box;
    }

    private static GmFloatWindow floatWindow() {
        for (View root : Screen.windows()) {
            // Only an attached window counts.
            if (root instanceof GmFloatWindow && root.isAttachedToWindow()) {
                return (GmFloatWindow) root;
            }
        }
        return null;
    }

}
