package com.calvevia.sdk.pay;

import static com.calvevia.Told.startGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.calvevia.sdk.constant.UrlHome;
import com.calvevia.sdk.provider.RequestProvider;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

import standin.Screen;
import standin.StandInRunner;

@RunWith(StandInRunner.class)
public class PayProviderTest {

    /** What the order callback was told, one line each. */
    private final StringBuilder answers = new StringBuilder();
    private JSONObject order;

    private void place(String url, String amount) throws Exception {
        startGame();
        Map<String, Object> params = new HashMap<>();
        params.put("product_id", "gem10");
        params.put("product_name", "10 Gems");
        if (amount != null) {
            params.put("amount", amount);
        }
        params.put("level", "3");
        params.put("profession", "mage");
        params.put("professionid", "2");
        params.put("main_servid", "1");
        params.put("main_server_name", "S1");
        PayProvider provider = new PayProvider();
        provider.setUrl(url);
        provider.startRequest(params, new RequestProvider.Callback<JSONObject>() {
            @Override
            public void onComplete(JSONObject data) {
                order = data;
                answers.append("complete ").append(data.optString("order_id").startsWith("CV")).append('\n');
            }

            @Override
            public void onFiled(int code, String msg, JSONObject data) {
                answers.append("failed ").append(code).append(' ').append(msg).append('\n');
            }
        });
        for (int i = 0; i < 100 && !answers.toString().matches("(?s).*(complete|failed 9012).*"); i++) {
            Screen.settle(100);
        }
        if (order != null) {
            assertSame(order, provider.getData());
        }
    }

    @Test
    public void anOrderPostsSignedSortedParamsWithClientInfoAndCompletesWithTheServersData() throws Exception {
        place(UrlHome.CREATE_ORDER_URL, "9.90");
        assertEquals("complete true\n", answers.toString());
        assertEquals("gem10", order.getString("product_id"));
        assertEquals("9.90", order.getString("amount"));
        // from the client info: the 996 app id and channel of the channel config
        assertEquals("1001", order.getString("appid"));
        assertEquals("7", order.getString("channel"));
    }

    @Test
    public void aRefusedOrderServerIsRetriedOnceAtTheAlternativeWhoseAnswerAloneIsReported() throws Exception {
        place("https://down.calvevia.example/calvevia-down/order/create", "9.90");
        assertEquals("complete true\n", answers.toString());
    }

    @Test
    public void anAnswerWithoutOrderDataGives9012() throws Exception {
        place(UrlHome.CREATE_ORDER_URL, null);
        assertEquals("failed 9012 pay data format error\n", answers.toString());
    }
}
