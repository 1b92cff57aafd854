package gamehelper.accelerate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import _sg.inject.SgWebkitViewClient;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.Switch;

import app.config.ViewFinder;

import com.cydator.sdk.gamehelper.Jni;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLog;

import standin.GameHelperService;
import standin.Screen;

/** The speed dialog ("加速器") from the ball: the speed reaches the game and its web page. */
@RunWith(GameHelperRunner.class)
public class SpeedDialogTest {

    @Test
    public void speedFourSwitchedOnFromThePanelDoublesTheGameAndReachesItsPageThenOffUndoesIt() throws Exception {
        Activity game = GameHelperApp.launch().get();
        WebView page = (WebView) ViewFinder.findWebView(game.getWindow().getDecorView());
        assertTrue(page.getWebViewClient() instanceof SgWebkitViewClient);
        BoxDialogFragment panel = BoxDialogFragmentTest.openPanel(game);
        Screen.tile(panel.getDialog().getWindow().getDecorView(), "加速器").performClick();
        Screen.settle(500);
        SpeedDialog dialog = (SpeedDialog) game.getFragmentManager().findFragmentByTag("SpeedDialog");
        View content = dialog.getDialog().getWindow().getDecorView();
        Switch speedSwitch = content.findViewById(id(game, "gamehelper_speed_switch"));

        ((SeekBar) content.findViewById(id(game, "gamehelper_speed_seek"))).setProgress(3);
        speedSwitch.performClick();
        Screen.settle(1000);

        // The stand-in service's speedBase is 5: speed 4 runs the game at 2.0.
        assertEquals("加速 4倍", speedSwitch.getText().toString());
        assertTrue(Jni.enabled);
        awaitWorker(2.0f);
        assertEquals(2.0f, Jni.timeScale, 0);
        assertTrue(pageGot("__sg_setEnable(true)"));
        assertEquals("__sg_setSpeed(2.0)", shadowOf(page).getLastEvaluatedJavascript());

        speedSwitch.performClick();
        Screen.settle(1000);

        assertFalse(Jni.enabled);
        awaitWorker(1.0f);
        assertEquals(1.0f, Jni.timeScale, 0);
        assertTrue(pageGot("__sg_setEnable(false)"));
        assertEquals("__sg_setSpeed(1.0)", shadowOf(page).getLastEvaluatedJavascript());
        dialog.dismiss();
        Screen.settle(500);
        assertNotNull(GameHelperApp.ball());
    }

    @Test
    public void speedOneWhileOnReachesThePageToo() throws Exception {
        Activity game = GameHelperApp.launch().get();
        WebView page = (WebView) ViewFinder.findWebView(game.getWindow().getDecorView());
        Screen.tile(BoxDialogFragmentTest.openPanel(game).getDialog().getWindow().getDecorView(), "加速器").performClick();
        Screen.settle(500);
        View content = ((SpeedDialog) game.getFragmentManager().findFragmentByTag("SpeedDialog")).getDialog().getWindow().getDecorView();
        SeekBar seek = content.findViewById(id(game, "gamehelper_speed_seek"));
        seek.setProgress(6);
        content.findViewById(id(game, "gamehelper_speed_switch")).performClick();
        Screen.settle(500);
        assertEquals("__sg_setSpeed(3.5)", shadowOf(page).getLastEvaluatedJavascript());

        seek.setProgress(0);
        Screen.settle(500);
        assertEquals("__sg_setSpeed(1.0)", shadowOf(page).getLastEvaluatedJavascript());
    }

    @Test
    public void withOnlySpeedOnTheBallOpensTheSpeedDialog() throws Exception {
        GameHelperService.clicks = 0;
        GameHelperService.smallWindow = 0;
        GameHelperService.screen = 0;
        GameHelperService.tools = 0;
        Activity game = GameHelperApp.launch().get();

        GameHelperApp.tapBall();

        assertNull(game.getFragmentManager().findFragmentByTag("dialog"));
        assertTrue(game.getFragmentManager().findFragmentByTag("SpeedDialog").isAdded());
        assertNull(GameHelperApp.ball());
    }

    /** The page was given the script (JsSpeedController logs each one it posts to the page). */
    private static boolean pageGot(String script) {
        return ShadowLog.getLogsForTag("dqs").stream().anyMatch(log -> log.msg.contains("evaluateJavascript " + script + " in android.webkit.WebView"));
    }

    /** The time-scale worker passes the speed on every 500 ms of real time. */
    private static void awaitWorker(float timeScale) throws InterruptedException {
        for (int i = 0; i < 50 && Jni.timeScale != timeScale; i++) {
            Thread.sleep(100);
        }
    }

    private static int id(Activity game, String name) {
        return game.getResources().getIdentifier(name, "id", game.getPackageName());
    }
}
