package com.calvevia.sdk.login;

import static com.calvevia.Told.startGame;
import static com.calvevia.Told.told;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.calvevia.sdk.constant.UrlHome;
import com.calvevia.sdk.manager.ChannelSdkManager;
import com.calvevia.sdk.manager.ThirdManager;
import com.calvevia.sdk.provider.RequestProvider;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;

import standin.Screen;
import standin.StandInRunner;

@RunWith(StandInRunner.class)
public class H5LoginRequestTest {

    private final StringBuilder answers = new StringBuilder();

    /** Starts the game, lets its own login be reported, then stops the 996 SDK. */
    private void startWith996Down() throws Exception {
        Activity game = startGame();
        // Just over 4 s, one check interval, so the game's own login is reported first.
        Screen.settle(4100);
        game.finish();
        ThirdManager.init996SDK();
    }

    private H5LoginRequest login(String account) {
        H5LoginRequest login = new H5LoginRequest();
        login.setUrl(UrlHome.H5_LOGIN_URL);
        login.startRequest(Collections.<String, Object>singletonMap("account", account), new RequestProvider.Callback<Map<String, Object>>() {
            @Override
            public void onComplete(Map<String, Object> data) {
                answers.append("complete\n");
            }

            @Override
            public void onFiled(int code, String msg, Map<String, Object> data) {
                answers.append("failed ").append(code).append(' ').append(msg).append('\n');
            }
        });
        // Waits up to 100 × 10 ms = 1 s for either callback.
        for (int i = 0; i < 100 && answers.length() == 0; i++) {
            Screen.settle(10);
        }
        return login;
    }

    @Test
    public void anH5LoginFillsUserInfoAndMapAndIsReportedAtTheFirstCheckAfter996IsUp() throws Exception {
        startWith996Down();
        // The game's own login, reported by the 996 init that follows it, is not reported again.
        String own = ChannelSdkManager.getInstance().getUserInfo().getUid();
        // Two pieces mean exactly one setLogin line for that uid.
        assertEquals(2, told("StatisManager").split("setLogin " + own + "\n", -1).length);
        Map<String, Object> result = login("h5-player").getData();
        assertEquals("complete\n", answers.toString());
        String uid = (String) result.get("uid");
        assertEquals(uid, ChannelSdkManager.getInstance().getUserInfo().getUid());
        assertEquals(result.get("token"), ChannelSdkManager.getInstance().getUserInfo().getToken());
        assertTrue(((String) result.get("url")).endsWith("uid=" + uid + "&token=" + result.get("token")));

        Screen.settle(4100);
        // With 996 still down after one interval, the H5 login is not yet reported.
        assertFalse(told("StatisManager").contains("setLogin " + uid));
        startGame();
        Screen.settle(4000);
        // Once the game starts again, the next check reports it, and only once.
        assertEquals(2, told("StatisManager").split("setLogin " + uid + "\n", -1).length);
    }

    @Test
    public void while996StaysDownTheLoginIsCheckedFourTimesFourSecondsApartThenDropped() throws Exception {
        startWith996Down();
        String before = told("sdkiiiii");
        login("h5-late");
        // Checks fall at 0, 4, 8, 12 and 16 s, so 15.5 s covers counts 0 to 3 and one more second
        // brings count 4, after which the login is dropped unreported.
        Screen.settle(15500);
        // Only lines logged since this login are compared.
        assertTrue(told("sdkiiiii").substring(before.length()).startsWith("login count = 0\nlogin count = 1\nlogin count = 2\nlogin count = 3\n"));
        assertFalse(told("sdkiiiii").contains("login count = 4"));
        Screen.settle(1000);
        assertTrue(told("sdkiiiii").endsWith("login count = 4\n"));
        assertFalse(told("StatisManager").contains("setLogin " + ChannelSdkManager.getInstance().getUserInfo().getUid()));
    }

    @Test
    public void aLoginTheServerRefusesFails() throws Exception {
        startGame();
        login("");
        // An empty account gets an answer without "data", which fails with -1 and the JSON error
        // text.
        assertEquals("failed -1 login data format error: No value for data\n", answers.toString());
    }
}
