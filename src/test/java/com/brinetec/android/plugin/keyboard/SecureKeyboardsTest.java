package com.brinetec.android.plugin.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brinetec.android.plugin.BrinetecPluginLoadingActivity;
import com.brinetec.android.plugin.PluginHelper;
import com.brinetec.android.plugin.bridge.JsBridge;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInRunner;

@RunWith(StandInRunner.class)
public class SecureKeyboardsTest {

    /** Longer than the plug-in's RSA block, so encryption fails. */
    private static final String LONG_SUFFIX = new String(new char[130]).replace('\0', 'x');

    private BrinetecPluginLoadingActivity activity;
    private WebView page;
    private PopupWindow keyboard;

    @Before
    public void openThePayPage() {
        activity = Robolectric.buildActivity(BrinetecPluginLoadingActivity.class).setup().get();
        page = new WebView(activity);
        activity.setContentView(page);
    }

    private void credit(String suffix) {
        // From these tests, 3 is the shortest CVN accepted and 4 the longest that can be typed.
        keyboard = CreditKeyboard.show4(activity, page, "onCvn", new JsBridge(page), 3, 4, suffix);
    }

    private void password(String suffix) {
        // Likewise 6 and 8 for the password.
        keyboard = PasswordKeyboard.show5(activity, page, "onPwd", new JsBridge(page), 6, 8, suffix);
    }

    private <T extends View> T view(String id) {
        return keyboard.getContentView().findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }

    /** Taps the keys labelled with these digits. */
    private void type(String digits) {
        // The keys are shuffled, so each digit is found by its label, not by key id.
        for (char c : digits.toCharArray()) {
            for (int i = 0; i < 10; i++) {
                Button key = view("brinetec_digit_" + i);
                if (key.getText().toString().equals(String.valueOf(c))) {
                    key.performClick();
                }
            }
        }
    }

    private String entry() {
        return this.<Button>view("brinetec_keyboard_password").getText().toString();
    }

    private void pickExpiry(int month, int year) {
        view("brinetec_ckb_vail").performClick();
        // The first pick is a month index, the second a year index: (7, 1) gives month 08 and next
        // year.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(month);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(year);
    }

    private String cipherOf(String msg) {
        // Quoted as a JSON string, as the page call receives it; the test expects the same text to
        // encrypt to the same cipher each time.
        return JSONObject.quote(PluginHelper.encrypt(activity, msg));
    }

    private int background(String id) {
        return shadowOf(view(id).getBackground()).getCreatedFromResId();
    }

    private int drawable(String name) {
        return PluginHelper.getResourceId(activity, "drawable", name);
    }

    @Test
    public void aCardSessionSendsTheCipherOfExpiryAndCvnToThePage() {
        credit("S");
        pickExpiry(7, 1);
        type("123");
        view("brinetec_confirm_keyboard").performClick();

        // Expiry shows a year of two digits: one ending in 026 gives "26".
        String yy = String.valueOf((Calendar.getInstance().get(Calendar.YEAR) + 1) % 1000);
        assertEquals("08/" + yy, this.<TextView>view("brinetec_ckb_vail").getText().toString());
        assertFalse(keyboard.isShowing());
        String msg = "08" + yy + "123";
        // The encrypted text is "0", the length, the digits, then the suffix: a year ending in 026
        // gives "0" + "7" + "0826123" + "S". This holds only while the length stays below 10.
        assertEquals("javascript:onCvn(0,\"\",3," + cipherOf("0" + msg.length() + msg + "S") + ")", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void confirmWithoutExpiryMarksItRedAndChoosingOneClearsIt() {
        credit("S");
        type("123");
        view("brinetec_confirm_keyboard").performClick();
        assertTrue(keyboard.isShowing());
        assertEquals("请点击输入有效期", ShadowToast.getTextOfLatestToast());
        // The missing expiry is marked red, and nothing reaches the page.
        assertEquals(drawable("brinetec_keyboard_red_bg"), background("brinetec_ckb_vailbg"));
        assertNull(shadowOf(page).getLastLoadedUrl());

        pickExpiry(0, 0);
        assertEquals(drawable("brinetec_keyboard_pw_bg0"), background("brinetec_ckb_vailbg"));
    }

    @Test
    public void aShortCvnShowsTheErrorUntilTheNextKey() {
        credit("S");
        pickExpiry(0, 0);
        type("12");
        view("brinetec_confirm_keyboard").performClick();
        assertTrue(keyboard.isShowing());
        assertEquals("CVN位数不宜小于3位", ShadowToast.getTextOfLatestToast());
        assertEquals(drawable("brinetec_keyboard_red_bg"), background("brinetec_keyboard_editText"));

        type("3");
        assertEquals(drawable("brinetec_keyboard_pw_bg0"), background("brinetec_keyboard_editText"));
    }

    @Test
    public void cardKeysAreShuffledDigitsThatStopAtTheMaximum() {
        credit("S");
        Set<String> labels = new HashSet<>();
        for (int i = 0; i < 10; i++) {
            labels.add(this.<Button>view("brinetec_digit_" + i).getText().toString());
        }
        assertEquals(10, labels.size());
        assertTrue(labels.contains("0") && labels.contains("9"));

        type("12345");
        // The fifth digit is ignored at the maximum of 4.
        assertEquals("1234", entry());
        view("brinetec_digit_clear").performClick();
        assertEquals("123", entry());
        view("brinetec_keyborad_cancel").performClick();
        assertFalse(keyboard.isShowing());
    }

    @Test
    public void aCardEncryptionFailureReachesThePageAsAnError() {
        credit(LONG_SUFFIX);
        pickExpiry(0, 0);
        type("123");
        view("brinetec_confirm_keyboard").performClick();
        // A failed encryption reaches the page as status 1 with a message and an empty cipher.
        assertEquals("javascript:onCvn(1,\"cvn2加密出错\",3,\"\")", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void aPasswordSessionSendsTheCipherToThePage() {
        password("S");
        type("123456");
        view("brinetec_confirm_keyboard").performClick();
        assertFalse(keyboard.isShowing());
        assertEquals("javascript:onPwd(0,\"\",6," + cipherOf("06123456S") + ")", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void aShortPasswordShowsTheErrorAndKeysStopAtTheMaximum() {
        password("S");
        type("12345");
        view("brinetec_confirm_keyboard").performClick();
        assertTrue(keyboard.isShowing());
        assertEquals("密码位数不宜小于6位", ShadowToast.getTextOfLatestToast());
        assertEquals(drawable("brinetec_keyboard_red_bg"), background("brinetec_keyboard_editText"));

        // The first new key clears the red; 6, 7 and 8 are taken and 9 and 0 ignored at the
        // maximum of 8.
        type("67890");
        assertEquals(drawable("brinetec_keyboard_pw_bg0"), background("brinetec_keyboard_editText"));
        assertEquals("12345678", entry());
        view("brinetec_digit_clear").performClick();
        assertEquals("1234567", entry());
    }

    @Test
    public void aPasswordEncryptionFailureReachesThePageAsAnError() {
        password(LONG_SUFFIX);
        type("123456");
        view("brinetec_confirm_keyboard").performClick();
        assertEquals("javascript:onPwd(1,\"密码加密出错\",6,\"\")", shadowOf(page).getLastLoadedUrl());
    }
}
