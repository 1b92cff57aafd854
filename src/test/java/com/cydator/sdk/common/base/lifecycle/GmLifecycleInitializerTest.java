package com.cydator.sdk.common.base.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import _sg.data.TokenStore;
import _sg.lifecycle.AppLifecycle;
import _sg.lifecycle.CrashLogger;
import app.holder.AppHolder;
import app.strings.AesCrypto;
import app.strings.UidManager;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;

import com.cydator.sdk.common.base.hook.GmInstrumentation;
import com.cydator.sdk.gamehelper.widget.SuspensionBall;

import gamehelper.accelerate.GameHelperApp;
import gamehelper.accelerate.GameHelperRunner;
import gamehelper.accelerate.SuspensionController;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;

@RunWith(GameHelperRunner.class)
public class GmLifecycleInitializerTest {

    @Test
    public void theSdkStartsWithTheAppSignsInAndPutsTheBallOverTheGame() throws Exception {
        Activity game = GameHelperApp.launch().get();

        // The provider started the SDK: lifecycle, crash handler, instrumentation.
        assertSame(RuntimeEnvironment.getApplication(), AppLifecycle.application);
        assertSame(game, AppLifecycle.getCurrentActivity());
        assertSame(CrashLogger.instance, Thread.getDefaultUncaughtExceptionHandler());
        assertSame(GmInstrumentation.instance, ShadowInstrumentation.getInstrumentation());
        assertEquals(1, GmLifecycleInitializer.initState);

        // The uid is kept as a jpg name on shared storage and encrypted in the prefs.
        String uid = UidManager.cachedUid;
        assertTrue(uid.startsWith("1"));
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        assertTrue(new File(pictures, ".sg/" + uid + ".jpg").isFile());
        String saved = game.getSharedPreferences("sg_config", Context.MODE_PRIVATE).getString("uid", "");
        assertEquals(uid, AesCrypto.decrypt(saved));

        // The stand-in service issued the token for that uid, and the config with its brand icon.
        assertTrue(TokenStore.token, TokenStore.token.startsWith(uid + "-"));
        assertEquals(1, AppHolder.config.speedSwitch);
        assertEquals(1, AppHolder.config.toolsSwitch);
        assertTrue(AppHolder.config.brandFile.isFile());
        assertTrue(AppHolder.config.screenIcon.isFile());

        // The ball is over the game's activity.
        SuspensionBall ball = GameHelperApp.ball();
        assertNotNull(ball);
        assertEquals("助手", ball.getText().toString());
        assertSame(game.getWindow().getDecorView().getWindowToken(), ball.getApplicationWindowToken());
        assertEquals(game.hashCode(), SuspensionController.getInstance().activityHash);
    }
}
