package _sg.speed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.webkit.WebView;

import app.config.ViewFinder;

import com.cydator.sdk.gamehelper.Jni;

import gamehelper.accelerate.GameHelperApp;
import gamehelper.accelerate.GameHelperRunner;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;

import standin.GameHelperService;
import standin.Screen;
import top.dalnerio.pine.Pine;

/** The speed's rules and the path that each hook type takes, with the service's speed config. */
@RunWith(GameHelperRunner.class)
public class SpeedManagerTest {

    @Test
    public void hookTypeFiveRunsTheCocosScriptAndNothingElse() throws Exception {
        // Set before launch, when the SDK reads it.
        Jni.hookType = 5;
        Activity game = GameHelperApp.launch().get();

        SpeedManager.getInstance().setEnabled(true);
        Screen.settle(1000);

        // The first foreground, before the token and config, turned the speed off.
        assertEquals(Arrays.asList("", "__sg_setEnable(false)", GameHelperService.cocosScript, "__sg_setEnable(true)"),
                org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge.scripts);
        // The other bridge must receive nothing.
        assertTrue(com.cocos.lib.CocosJavascriptJavaBridge.scripts.isEmpty());
        assertNothingElse(game);
    }

    @Test
    public void hookTypeSixRunsTheLuaScriptThroughTheSecondBridgeAndNothingElse() throws Exception {
        Jni.hookType = 6;
        Activity game = GameHelperApp.launch().get();

        SpeedManager.getInstance().setEnabled(true);
        Screen.settle(1000);

        assertEquals(Arrays.asList("", "__sg_setEnable(false)", GameHelperService.luaScript, "__sg_setEnable(true)"),
                com.cocos.lib.CocosJavascriptJavaBridge.scripts);
        assertTrue(org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge.scripts.isEmpty());
        assertNothingElse(game);
    }

    /** No native switch, no time-scale worker and no push into the page. */
    private static void assertNothingElse(Activity game) {
        // The native switch stays off and the time scale stays at 1.
        assertFalse(Jni.enabled);
        assertEquals(1.0f, Jni.timeScale, 0);
        // The page's web view received no script.
        assertNull(shadowOf((WebView) ViewFinder.findWebView(game.getWindow().getDecorView())).getLastEvaluatedJavascript());
    }

    @Test
    public void theSpeedIsOneWhileOffAndScaledBySpeedBaseButNeverBelowOne() throws Exception {
        GameHelperApp.launch();
        SpeedManager.SpeedState state = SpeedManager.getInstance().speedState;
        state.speed = 4;
        // While off, the speed reads 1 whatever is set.
        assertEquals(1.0f, state.getSpeed(), 0);

        SpeedManager.getInstance().setEnabled(true);

        // speedBase 5 halves a speed in (1, 10]; one outside that range stays as it is.
        assertEquals(2.0f, state.getSpeed(), 0);
        state.speed = 1.5f;
        // 1.5 halved is 0.75, raised to 1.
        assertEquals(1.0f, state.getSpeed(), 0);
        state.speed = 12;
        // 12 is outside (1, 10], so it stays as set.
        assertEquals(12.0f, state.getSpeed(), 0);
    }

    @Test
    public void infiniteSpeedFromTheConfigIsNotScaled() throws Exception {
        GameHelperService.infiniteSpeed = true;
        GameHelperApp.launch();
        SpeedManager.SpeedState state = SpeedManager.getInstance().speedState;
        state.speed = 4;

        SpeedManager.getInstance().setEnabled(true);

        // Infinite speed skips the halving: 4 stays 4.
        assertEquals(4.0f, state.getSpeed(), 0);
    }

    @Test
    public void theDelayHookDividesTheGamesSleepsByTheSpeedWhileItIsOn() throws Exception {
        GameHelperApp.launch();
        SpeedManager.getInstance().speedState.speed = 4;

        // Off: the full 1000 ms.
        assertEquals(1000, hookedSleep(1000));
        SpeedManager.getInstance().setEnabled(true);
        // Speed 4 reads 2 after the halving, so 1000 ms becomes 500.
        assertEquals(500, hookedSleep(1000));
        // Zero stays zero.
        assertEquals(0, hookedSleep(0));
    }

    @Test
    public void aPackageThatIsNotInstalledHasNoLabel() {
        assertNull(AppInfoHelper.getInstance().getAppLabel("com.example.absent"));
    }

    /** How long a hooked SystemClock.sleep(millis) of the game sleeps. */
    private static long hookedSleep(long millis) throws Exception {
        long start = SystemClock.uptimeMillis();
        // A static method, so there is no receiver.
        Pine.call(SystemClock.class.getMethod("sleep", long.class), null, millis);
        return SystemClock.uptimeMillis() - start;
    }
}
