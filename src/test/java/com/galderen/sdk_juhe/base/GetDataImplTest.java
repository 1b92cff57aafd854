package com.galderen.sdk_juhe.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.galderen.sdk_juhe.bean.LoginResultParam;
import com.galderen.sdk_juhe.bean.PayResultParam;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import standin.StandInRunner;
import standin.StandInServer;

@RunWith(StandInRunner.class)
public class GetDataImplTest {

    private final GetDataImpl http = GetDataImpl.getInstance();
    private final String server = StandInServer.get().baseUrl();

    @Test
    public void aLoginIsPostedEncryptedAndTheServersResultParsed() throws Exception {
        LoginResultParam login = new LoginResultParam();
        login.username = "player1";
        login.logintime = "1700000000";
        login.sign = "s1";
        String reply = http.sendPostRequest(RuntimeEnvironment.getApplication(), server + "/galderen/login", login);
        LoginResultParam checked = http.parseLoginResult(reply);
        assertEquals("player1", checked.username);
        assertEquals("1700000000", checked.logintime);
        assertEquals("s1", checked.sign);
        assertFalse(checked.token.isEmpty());
    }

    @Test
    public void anOrderIsPostedAsAPlainFormAndARefusalParsesToNull() throws Exception {
        Map<String, String> order = new HashMap<>();
        order.put("username", "player1");
        order.put("orderid", "t" + System.nanoTime());
        order.put("amount", "6.00");
        PayResultParam paid = http.parsePayResult(http.sendPostURL(server + "/galderen/pay", order));
        assertEquals("player1", paid.username);
        assertEquals(order.get("orderid"), paid.orderId);
        assertEquals("6.00", paid.amount);
        // the server answers code 0 to the same order again
        assertNull(http.parsePayResult(http.sendPostURL(server + "/galderen/pay", order)));
    }

    @Test
    public void anAnswerOtherThan200GivesAnEmptyReply() {
        // the login endpoint refuses (400) a form that is not encrypted
        assertEquals("", http.sendPostURL(server + "/galderen/login", Collections.singletonMap("username", "player1")));
    }

    @Test
    public void aLoginResultNeedsCodeOneAndAUsername() throws Exception {
        assertNull(http.parseLoginResult("{\"code\":2,\"data\":{\"username\":\"p\",\"logintime\":\"1\"}}"));
        assertNull(http.parseLoginResult("{\"code\":1,\"data\":{\"token\":\"t\"}}"));
    }
}
