package com.valnonor.sdk.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.valnonor.sdk.ValnonorSDKManager;
import com.valnonor.sdk.adapter.BaseListViewAdapter;
import com.valnonor.sdk.domain.OnLogin;
import com.valnonor.sdk.util.MResource;
import com.valnonor.sdk.util.UConstants;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.AppStart;
import standin.Screen;
import standin.StandInRunner;
import standin.ValnonorService;

/** The valnonor user centre, driven from the game as a player does. */
@RunWith(StandInRunner.class)
public class UserCentreTest {

    @Rule
    public TestName name = new TestName();

    private Activity game;

    @Before
    public void startGame() throws Exception {
        // Robolectric keeps static fields between tests; start without an earlier test's button.
        FloatWindow.instance = null;
        game = AppStart.launch();
        Screen.settle(1000);
    }

    @After
    public void closeAll() {
        // Windows close and the looper settles first, so their pending callbacks run before the
        // button is torn down; the null check covers tests that closed the button themselves.
        UConstants.removeAllWindows();
        Screen.settle(500);
        if (FloatWindow.getInstance() != null) {
            FloatWindow.getInstance().destroy();
        }
    }

    /** Signs in again as a player of this test's own, so each test starts from a new account. */
    private void newPlayer() {
        // The test method's name is the username, so badges, coupons and sub-accounts left by
        // another test never show here. The callbacks are empty because the tests read the screen
        // instead.
        ValnonorSDKManager.getInstance().login(game, name.getMethodName(), "pw", new OnLogin() {
            @Override
            public void onLogin(String data, String token) {
            }

            @Override
            public void onjump() {
            }
        });
        Screen.settle(500);
    }

    @SuppressWarnings("unchecked")
    private <V extends View> V v(View root, String id) {
        // The unchecked cast lets callers assign straight to the type they expect; a wrong type
        // fails as a ClassCastException at that assignment, and an unknown id gives null.
        return (V) root.findViewById(MResource.getViewId(game, id));
    }

    private void tap(View root, String id) {
        v(root, id).performClick();
        // A tap often starts a service request; 1.5 s lets the answer reach the views before the
        // next assertion.
        Screen.settle(1500);
    }

    private View top() {
        // The last window added is on top; with no windows shown this throws.
        List<View> windows = Screen.windows();
        return windows.get(windows.size() - 1);
    }

    private HomeWindow openPanel() {
        // menuWindow stays null until this tap creates the panel, which the drag test relies on.
        tap(FloatWindow.getInstance().floatView, "iv_float");
        return FloatWindow.getInstance().menuWindow;
    }

    private ListView list(View root) {
        return v(root, "list");
    }

    /** The player scrolls the list to its end and lets go. */
    private void scrollToEnd(ListView list) {
        // setSelection alone does not report the idle scroll state that load-more listens for. The
        // listener is read from AbsListView's private field and called by hand, as a lifted finger
        // would.
        list.setSelection(list.getCount() - 1);
        Screen.settle(300);
        AbsListView.OnScrollListener listener = ReflectionHelpers.getField(list, "mOnScrollListener");
        listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        Screen.settle(1500);
    }

    /** The row views of the list's current rows (each wraps the item layout). */
    private View row(ListView list, int position) {
        // getChildAt counts visible rows only, so the adapter position is offset by the first
        // visible one; an off-screen position gives null.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** What a WebView does with the page it was told to load: fetch it. */
    private String openedPage(View web) throws Exception {
        // The shadow WebView records the URL but loads nothing, so the page is fetched here and
        // its request reaches the service as a real load would.
        String url = shadowOf((WebView) v(web, "wv")).getLastLoadedUrl();
        try (InputStream in = new URL(url).openStream()) {
            in.readAllBytes();
        }
        return url;
    }

    /** A touch at raw (x, y) that lands at (10, 10) on the view, as on a button that follows the finger. */
    private MotionEvent touch(int action, float x, float y) {
        // obtain sets raw and local coordinates to (x, y); offsetLocation moves only the local
        // ones. (200, 400) is shifted by (-190, -390): raw stays (200, 400), getX/getY read (10,
        // 10).
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
        e.offsetLocation(10 - x, 10 - y);
        return e;
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The latest toast once it reads as expected, or after 10 s (the pay answers on its own thread). */
    private String awaitToast(String expected) {
        // 100 tries of 100 ms make the 10 s. The latest toast is returned either way, so a failed
        // assertion shows what did arrive.
        for (int i = 0; i < 100 && !expected.equals(toast()); i++) {
            Screen.settle(100);
        }
        return toast();
    }

    private String clipboard() {
        ClipboardManager cm = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
        // This throws if nothing was ever copied; callers copy before reading.
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    private String gameLog() {
        StringBuilder sb = new StringBuilder();
        // Only the "Game" tag is gathered, one message per line, so callers can search for a
        // phrase.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Game")) {
            sb.append(item.msg).append('\n');
        }
        return sb.toString();
    }

    @Test
    public void floatingButtonDragsDocksClosesAndOpensThePanel() {
        View button = FloatWindow.getInstance().floatView;
        View icon = v(button, "iv_float");
        assertEquals(View.VISIBLE, button.getVisibility());
        int screen = game.getResources().getDisplayMetrics().widthPixels;
        // A drag, the button under the finger all along, opens nothing.
        icon.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        icon.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 200, 400));
        icon.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 200, 400));
        Screen.settle(200);
        assertNull(FloatWindow.getInstance().menuWindow);
        assertEquals(View.VISIBLE, button.getVisibility());
        // Here raw and local y are both 100000, far below the screen. The release docks the button
        // right with half the icon past the edge and clamps y to the screen height less the icon
        // height. With a 1080-pixel screen and a 48-pixel icon, x is 1080 - 24 = 1056.
        icon.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 100000, 0));
        icon.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 300, 100000, 0));
        icon.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 300, 100000, 0));
        Screen.settle(200);
        assertEquals(screen - icon.getWidth() / 2, FloatWindow.getInstance().layoutParams.x);
        assertEquals(game.getResources().getDisplayMetrics().heightPixels - icon.getMeasuredHeight(), FloatWindow.getInstance().layoutParams.y);
        assertFalse(UConstants.LEFT_WINDOW);

        // Docked right, a long press shows the left-hand close button for 2 s.
        icon.performLongClick();
        assertEquals(View.VISIBLE, v(button, "goneview1").getVisibility());
        // 2.5 s is past the 2 s the close button stays shown.
        Screen.settle(2500);
        assertEquals(View.GONE, v(button, "goneview1").getVisibility());

        // A tap opens the panel and hides the button; closing the panel brings it back.
        HomeWindow home = openPanel();
        assertNotNull(home);
        assertEquals(View.GONE, button.getVisibility());
        home.dismiss();
        Screen.settle(1000);
        assertEquals(View.VISIBLE, button.getVisibility());

        icon.performLongClick();
        // The close button removes the button's window and clears the instance, so the teardown
        // has nothing left to destroy.
        tap(button, "goneview1");
        assertNull(FloatWindow.getInstance());
        assertFalse(Screen.windows().contains(button));
        // The host builds a new button before the closed one's delayed hide is due.
        FloatWindow.getOrCreate(game).show();
        // The second is long enough for the closed button's delayed hide to run; the new button
        // still showing proves the hide leaves it alone.
        Screen.settle(1000);
        assertEquals(View.VISIBLE, FloatWindow.getInstance().floatView.getVisibility());
    }

    @Test
    public void homePanelShowsTabsAndBadgesAndATapOutsideClosesIt() {
        newPlayer();
        HomeWindow home = openPanel();
        View root = home.getRootView();
        assertEquals(View.VISIBLE, v(root, "tv_notice").getVisibility());
        assertEquals(View.VISIBLE, v(root, "tv_gift").getVisibility());
        assertEquals(View.VISIBLE, v(home.giftWindow.rootView, "red_coupon").getVisibility());
        assertEquals(View.VISIBLE, v(home.giftWindow.rootView, "red_gift").getVisibility());
        assertEquals(View.VISIBLE, home.tabButton3.getVisibility());
        // Notices is the default tab. Each tab button swaps contentLayout's first child for its
        // own window's root.
        assertEquals(home.noticeWindow.rootView, home.contentLayout.getChildAt(0));
        home.tabButton2.performClick();
        assertEquals(home.giftWindow.rootView, home.contentLayout.getChildAt(0));
        home.tabButton3.performClick();
        assertEquals(home.dealWindow.rootView, home.contentLayout.getChildAt(0));
        home.tabButton4.performClick();
        assertEquals(home.myViewWindow.rootView, home.contentLayout.getChildAt(0));

        // A click on the panel root stands for a tap outside the content.
        root.performClick();
        Screen.settle(1000);
        assertFalse(Screen.windows().contains(root));
        assertEquals(View.VISIBLE, FloatWindow.getInstance().floatView.getVisibility());
    }

    @Test
    public void noticesPageToTheEndAndARowOpensItsPageThenTheBadgeRefreshes() throws Exception {
        newPlayer();
        HomeWindow home = openPanel();
        ListView list = list(home.noticeWindow.rootView);
        // The first page holds 4 notices; the footer is not counted.
        assertEquals(4, list.getAdapter().getCount() - list.getFooterViewsCount());
        // Three load-mores take the list from 4 to all 9 notices. Once no more come, the ll_end
        // footer shows.
        scrollToEnd(list);
        scrollToEnd(list);
        scrollToEnd(list);
        assertEquals(9, home.noticeWindow.noticeAdapter.getCount());
        assertEquals(View.VISIBLE, v(list, "ll_end").getVisibility());

        list.setSelection(0);
        Screen.settle(300);
        assertEquals(View.VISIBLE, v(row(list, 0), "read").getVisibility());
        list.performItemClick(row(list, 0), 0, 0);
        Screen.settle(500);
        // read=n1 is the first notice's page; once fetched, that notice's status reads "1".
        assertTrue(openedPage(top()).endsWith("read=n1"));
        assertEquals("1", home.noticeWindow.noticeAdapter.getItem(0).getStatus());
        // The badge refresh comes later; 3 s lets it clear tv_notice once no unread notice is
        // left.
        Screen.settle(3000);
        assertEquals(View.GONE, v(home.getRootView(), "tv_notice").getVisibility());
    }

    @Test
    public void couponsAreClaimedOnlyAtStatusZeroAndGiftCodesAreReceivedAndCopied() {
        newPlayer();
        HomeWindow home = openPanel();
        home.tabButton2.performClick();
        GiftWindow gifts = home.giftWindow;
        ListView list = list(gifts.rootView);
        Screen.settle(300);
        // A new account's first coupon is at status 0, so this claim succeeds and sets it to 1.
        tap(row(list, 0), "use_coupon");
        assertEquals("领取成功", toast());
        assertEquals(1, gifts.couponAdapter.getItem(0).getStatus());
        // Claimed: its button is gone, and a tap on it asks nothing of the service.
        Screen.settle(300);
        assertEquals(View.GONE, v(row(list, 0), "use_coupon").getVisibility());
        int toasts = shadowOf(game.getApplication()).getShownToasts().size();
        tap(row(list, 0), "use_coupon");
        assertEquals(toasts, shadowOf(game.getApplication()).getShownToasts().size());

        gifts.giftTab.performClick();
        Screen.settle(1500);
        tap(row(list, 0), "revice");
        String code = gifts.giftAdapter.getItem(0).getCode();
        assertTrue(code.startsWith("VN1"));
        assertEquals(code, ((TextView) v(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "content")).getText().toString());
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "copy");
        assertEquals(code, clipboard());
        assertEquals("礼包码已复制，请前往游戏兑换", toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // A received gift's button copies its code; a tap on its row shows its details.
        ((ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE)).setText("");
        // The clipboard was emptied, so an equal code below proves this tap copied it again.
        Screen.settle(300);
        tap(row(list, 0), "revice");
        assertEquals(code, clipboard());
        list.performItemClick(row(list, 0), 0, 0);
        assertEquals("新手礼包1", ((TextView) v(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "gift_name")).getText().toString());
    }

    @Test
    public void tradesSearchSortPageAndOpenTheirPages() {
        newPlayer();
        HomeWindow home = openPanel();
        home.tabButton3.performClick();
        Screen.settle(300);
        DealWindow deals = home.dealWindow;
        ListView list = list(deals.rootView);
        // A row pairs two trades (title, title2), so 2 rows hold trades 10 down to 7. After a
        // load-more, item 2's first trade is number 6.
        assertEquals(2, deals.dealAdapter.getCount());
        assertEquals("满级账号10", ((TextView) v(row(list, 0), "title")).getText().toString());
        assertEquals("满级账号9", ((TextView) v(row(list, 0), "title2")).getText().toString());
        // A failed page is told, and the next load-more asks for it again.
        ValnonorService.failNext("deals");
        // The failed page leaves 2 rows and a toast; the next scroll asks again and brings 4.
        scrollToEnd(list);
        assertEquals("连接异常，请稍后再试", toast());
        assertEquals(2, deals.dealAdapter.getCount());
        scrollToEnd(list);
        assertEquals(4, deals.dealAdapter.getCount());
        assertEquals("满级账号6", deals.dealAdapter.getItem(2).getData1().getTitle());

        ((EditText) v(deals.rootView, "edit")).setText("山海");
        tap(deals.rootView, "serch");
        assertEquals(2, deals.dealAdapter.getCount());
        list.setSelection(0);
        Screen.settle(300);
        // Three hits fill one and a half rows; the empty half is INVISIBLE, so it still takes its
        // space.
        assertEquals(View.INVISIBLE, v(row(list, 1), "container2").getVisibility());

        tap(deals.rootView, "rank_type");
        assertTrue(deals.rankPopup.isShowing());
        // The sort option lives in the popup's own view, so it is looked up on rankView.
        deals.rankView.findViewById(MResource.getViewId(game, "tv_new_up")).performClick();
        Screen.settle(1500);
        assertEquals("价格从低到高", deals.rankTypeView.getText().toString());
        assertEquals("110", deals.dealAdapter.getItem(0).getData1().getPrices());

        tap(row(list, 0), "container2");
        assertTrue(shadowOf((WebView) v(top(), "wv")).getLastLoadedUrl().endsWith("page/trade"));
        tap(deals.rootView, "tv_zhuanyou");
        assertTrue(shadowOf((WebView) v(top(), "wv")).getLastLoadedUrl().endsWith("page/change_game"));
    }

    @Test
    public void myTabShowsTheProfileSignsInCopiesAndOffersWeChatSupport() {
        newPlayer();
        HomeWindow home = openPanel();
        home.tabButton4.performClick();
        Screen.settle(1500);
        View my = home.myViewWindow.rootView;
        // The nickname is "玩家" plus the username, which ties the profile to this test's account.
        assertEquals("玩家" + name.getMethodName(), ((TextView) v(my, "nickname")).getText().toString());
        assertEquals("128.5", ((TextView) v(my, "tv_ptb")).getText().toString());
        assertEquals("VIP3", ((TextView) v(my, "tv_vip")).getText().toString());
        assertNotNull(((android.widget.ImageView) v(my, "user_haed")).getDrawable());
        assertEquals(View.VISIBLE, v(my, "sqk_re").getVisibility());

        tap(my, "qiandao");
        // The extra 3.5 s lets the sign-in answer arrive and relabel the button "已签到".
        Screen.settle(3500);
        assertEquals("已签到", ((TextView) v(my, "qiandao")).getText().toString());

        tap(my, "nickname");
        // A tap on the nickname copies the username, not the shown nickname.
        assertEquals(name.getMethodName(), clipboard());
        assertEquals("复制成功", toast());

        // Without WeChat installed, the support page's weixin link asks for it.
        shadowOf(game.getApplication()).checkActivities(true);
        tap(my, "tv_kefu");
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        tap(dialog, "jump");
        WebView web = v(dialog, "web");
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("page/kefu"));
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "weixin://dl/chat"));
        assertEquals("请先安装微信", toast());
    }

    @Test
    public void rechargeTakesPresetOrTypedAmountsAndPaysByWeChatOrAlipay() throws Exception {
        newPlayer();
        HomeWindow home = openPanel();
        home.tabButton4.performClick();
        tap(home.myViewWindow.rootView, "ptb_re");
        View charge = top();
        android.widget.GridLayout grid = v(charge, "grid");
        // The grid holds six presets; index 5 reads 1000元.
        assertEquals("1000元", ((TextView) grid.getChildAt(5)).getText().toString());
        grid.getChildAt(2).performClick();
        assertTrue(grid.getChildAt(2).isSelected());
        EditText amount = v(charge, "edit_ptb");
        amount.setText("25");
        // Typing an amount clears the preset selection.
        assertFalse(grid.getChildAt(2).isSelected());
        // The box keeps to 9 digits, so a long amount still reads as a number.
        amount.setText("3000000000");
        // 3000000000 keeps its first 9 digits, 300000000, which fits in an int (at most
        // 2147483647); 10 digits might not.
        assertEquals("300000000", amount.getText().toString());
        // An emptied amount falls back to the first preset.
        amount.setText("");
        assertTrue(grid.getChildAt(0).isSelected());
        tap(charge, "sumbit");
        AlertDialog order = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        // The emptied box fell back to preset 0, and the order dialog states that amount, 10 元.
        assertTrue(shadowOf(order).getMessage().toString().contains("金额 10 元"));
        order.dismiss();

        // Alipay answers unpaid unless told otherwise.
        tap(charge, "lin_zfb");
        Thread.sleep(1000);
        tap(charge, "sumbit");
        assertEquals("支付失败", awaitToast("支付失败"));
        // answerPaid is static and outlives this test, so finally sets it back to unpaid for later
        // tests.
        PayTask.answerPaid(true);
        try {
            Thread.sleep(1000);
            tap(charge, "sumbit");
            assertEquals("支付成功", awaitToast("支付成功"));
        } finally {
            PayTask.answerPaid(false);
        }
    }

    @Test
    public void subAccountsAreAddedRenamedSwitchedAndLoggedOut() {
        newPlayer();
        HomeWindow home = openPanel();
        home.tabButton4.performClick();
        tap(home.myViewWindow.rootView, "switch_user");
        View subs = top();
        ListView list = list(subs);
        // A new account has one sub-account, the current one, marked "now".
        assertEquals(1, list.getCount());
        assertEquals(View.VISIBLE, v(row(list, 0), "now").getVisibility());

        tap(subs, "add_trumpet");
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("添加小号", ((TextView) v(dialog, "tv_title")).getText().toString());
        EditText input = v(dialog, "et_add");
        input.setText("一二三四五六七八");
        // The box takes 6 characters: of the 8 typed the first 6 stay, the counter reads 6/6 and a
        // toast reports the limit.
        assertEquals("一二三四五六", input.getText().toString());
        assertEquals("6/6", ((TextView) v(dialog, "name_size")).getText().toString());
        assertEquals("输入已至上限", toast());
        tap(dialog, "btn");
        assertEquals("添加成功", toast());
        assertEquals(2, list.getCount());
        assertEquals("一二三四五六", ((TextView) v(row(list, 1), "trumpet_name")).getText().toString());

        tap(row(list, 1), "change_name");
        dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("修改小号名称", ((TextView) v(dialog, "tv_title")).getText().toString());
        ((EditText) v(dialog, "et_add")).setText("副号");
        tap(dialog, "btn");
        assertEquals("修改成功", toast());
        assertEquals("副号", ((TextView) v(row(list, 1), "trumpet_name")).getText().toString());

        // Switching hands the sub-account to the game and closes the user centre.
        tap(row(list, 1), "switch1");
        // The game is handed the username plus "_2" for row 1, whatever display name it was given.
        String sub = name.getMethodName() + "_2";
        assertEquals(sub, UConstants.SUB_USERNAME);
        assertTrue(gameLog().contains("playing as " + sub));
        assertFalse(Screen.windows().contains(subs));

        home = openPanel();
        home.tabButton4.performClick();
        tap(home.myViewWindow.rootView, "switch_user");
        // recyc_trumpet logs the player out: the game logs it and the float button is cleared.
        tap(top(), "recyc_trumpet");
        assertTrue(gameLog().contains("logged out"));
        assertNull(FloatWindow.getInstance());
    }

    @Test
    public void serverListPagesBothWaysAndStopsAtTheFirstAndLastPages() {
        newPlayer();
        HomeWindow home = openPanel();
        home.tabButton4.performClick();
        tap(home.myViewWindow.rootView, "tv_server");
        View servers = top();
        ListView list = list(servers);
        // The first page holds 4 servers.
        assertEquals(4, list.getAdapter().getCount());
        android.widget.ScrollView scroll = v(servers, "scroll");
        // The player drags at the top and at the bottom, again and again; a failed page comes on a
        // later drag.
        ValnonorService.failNext("servers");
        // Even passes drag at the top, odd ones at the bottom. Ten drags with one failed page must
        // give exactly S1 to S20, so a drag past either end adds nothing.
        for (int i = 0; i < 10; i++) {
            scroll.scrollTo(0, i % 2 == 0 ? 0 : scroll.getChildAt(0).getHeight());
            scroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 10, 0));
            Screen.settle(1000);
        }
        assertEquals(20, list.getAdapter().getCount());
        // getView with no convertView builds a fresh row, so off-screen positions 0 and 19 can be
        // checked.
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("S1服", ((TextView) v(first, "server_name")).getText().toString());
        assertEquals("已开服", ((TextView) v(first, "title")).getText().toString());
        View last = list.getAdapter().getView(19, null, list);
        assertEquals("S20服", ((TextView) v(last, "server_name")).getText().toString());
        assertEquals("待开服", ((TextView) v(last, "title")).getText().toString());
    }

    @Test
    public void messagesPageAndClosingThemReloadsTheUnreadCount() throws Exception {
        newPlayer();
        HomeWindow home = openPanel();
        home.tabButton4.performClick();
        Screen.settle(1000);
        View my = home.myViewWindow.rootView;
        // A new account starts with 7 unread messages.
        assertEquals("7", ((TextView) v(my, "tv_message")).getText().toString());
        tap(my, "message_user");
        View messages = top();
        ListView list = list(messages);
        // A failed page is asked for again by the next load-more.
        ValnonorService.failNext("messages");
        // The first page fails and leaves 4 rows; the next scroll gets the remaining 3, making 7.
        scrollToEnd(list);
        assertEquals(4, list.getAdapter().getCount() - list.getFooterViewsCount());
        scrollToEnd(list);
        assertEquals(7, list.getAdapter().getCount() - list.getFooterViewsCount());
        list.setSelection(0);
        Screen.settle(300);
        list.performItemClick(row(list, 0), 0, 0);
        Screen.settle(500);
        // The unread dot goes as soon as the row is opened, before its page is fetched.
        assertEquals(View.GONE, v(row(list, 0), "read").getVisibility());
        assertTrue(openedPage(top()).endsWith("read=m1"));
        tap(top(), "iv_back");
        // Closing the page and then the list reloads the count: 7 less the one read is 6.
        tap(messages, "iv_back");
        assertEquals("6", ((TextView) v(my, "tv_message")).getText().toString());
    }

    /** A paged list of the adapter's own: its empty view goes once rows come, and load-more shows the footer. */
    @Test
    public void aListsEmptyViewGoesWhenRowsComeAndLoadMoreShowsItsFooter() {
        ListView list = new ListView(game);
        FrameLayout frame = new FrameLayout(game);
        frame.addView(list);
        game.addContentView(frame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        BaseListViewAdapter<String> adapter = new BaseListViewAdapter<String>("item_window_notice") {
            @Override
            public void convert(ViewHolder vh, String item) {
                vh.setText2("title", item);
            }
        };
        list.setAdapter(adapter);
        final List<String> loads = new ArrayList<>();
        adapter.attachListView(list, () -> loads.add("more"));
        // The empty view is set after attachListView; an empty setNewData then places it in the
        // list's parent, the frame.
        adapter.emptyView = new TextView(game);
        adapter.setNewData(new ArrayList<String>());
        assertEquals(frame, adapter.emptyView.getParent());
        List<String> rows = new ArrayList<>();
        // 200 rows fill more than a screen, so scrollToEnd really has to scroll.
        for (int i = 0; i < 200; i++) {
            rows.add("row" + i);
        }
        adapter.setNewData(rows);
        assertNull(adapter.emptyView.getParent());

        scrollToEnd(list);
        // One idle at the end asks for more exactly once.
        assertEquals(1, loads.size());
        // The load-more footer is the last position, count - 1, and it is on screen.
        assertEquals(list.getCount() - 1, list.getLastVisiblePosition());
    }

    @Test
    public void webWindowCopiesAndHandsAppLinksOn() throws Exception {
        newPlayer();
        HomeWindow home = openPanel();
        // A null row view still opens position 1, the second notice, read=n2.
        list(home.noticeWindow.rootView).performItemClick(null, 1, 0);
        Screen.settle(1500);
        View window = top();
        WebView web = v(window, "wv");
        assertEquals(View.VISIBLE, web.getVisibility());
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("read=n2"));
        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
        // http(s) links stay in the WebView, so the client returns false.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://sdk.valnonor.example/valnonor/page/more"));
        assertTrue(client.shouldOverrideUrlLoading(web, "wancopy://?%E7%A4%BC%E5%8C%85"));
        assertEquals("礼包", clipboard());
        assertEquals("礼包", toast());
        // tel: is handed on as an ACTION_DIAL activity.
        client.shouldOverrideUrlLoading(web, "tel:10086");
        assertEquals(Intent.ACTION_DIAL, shadowOf(game.getApplication()).getNextStartedActivity().getAction());
        client.shouldOverrideUrlLoading(web, "mqqapi://card/show_pslcard?uin=1");
        assertEquals("mqqapi", shadowOf(game.getApplication()).getNextStartedActivity().getData().getScheme());
        client.shouldOverrideUrlLoading(web, "weixin://dl/chat");
        Intent weixin = shadowOf(game.getApplication()).getNextStartedActivity();
        assertEquals("weixin", weixin.getData().getScheme());
        assertTrue((weixin.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        Screen.settle(1000);
        assertFalse(Screen.windows().contains(window));
    }
}
