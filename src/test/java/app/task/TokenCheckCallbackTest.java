package app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import _sg.data.TokenStore;
import _sg.speed.SpeedManager;
import app.config.ViewFinder;
import app.strings.UidManager;

import android.app.Activity;
import android.webkit.WebView;

import com.cydator.sdk.gamehelper.Jni;

import gamehelper.accelerate.GameHelperApp;
import gamehelper.accelerate.GameHelperRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;

import standin.GameHelperService;

/** The token check each time the game comes back to the foreground. */
@RunWith(GameHelperRunner.class)
public class TokenCheckCallbackTest {

    @Test
    public void anExpiredTokenIsReplacedByANewOne() throws Exception {
        ActivityController<Activity> game = GameHelperApp.launch();
        // The token issued at launch, kept so the check on return can be shown to replace it.
        String first = TokenStore.token;
        GameHelperService.expireTokens();

        GameHelperApp.leaveAndReturn(game);

        assertNotEquals(first, TokenStore.token);
        // A replacement token is expected to be the cached uid, a dash, then the rest.
        assertTrue(TokenStore.token.startsWith(UidManager.cachedUid + "-"));
        assertNotNull(GameHelperApp.ball());
    }

    @Test
    public void aFailedCheckTurnsTheSpeedOffAndThenTheBallOpensNothing() throws Exception {
        ActivityController<Activity> game = GameHelperApp.launch();
        SpeedManager.getInstance().setEnabled(true);
        // The native flag follows the speed switch, so its later false shows the failed check
        // turned it off.
        assertTrue(Jni.enabled);
        GameHelperService.forgetTokens();

        GameHelperApp.leaveAndReturn(game);

        // With no tokens left, the check empties the stored token instead of keeping the old one.
        assertEquals("", TokenStore.token);
        assertFalse(SpeedManager.getInstance().speedState.speedEnabled);
        assertFalse(Jni.enabled);
        // The page is told too, through the last script evaluated in the game's WebView.
        assertEquals("__sg_setEnable(false)", shadowOf((WebView) ViewFinder.findWebView(game.get().getWindow().getDecorView()))
                .getLastEvaluatedJavascript());
        // Without a token the tap stops at once: no panel, and the ball stays.
        GameHelperApp.tapBall();
        assertNull(game.get().getFragmentManager().findFragmentByTag("dialog"));
        assertNotNull(GameHelperApp.ball());
    }
}
