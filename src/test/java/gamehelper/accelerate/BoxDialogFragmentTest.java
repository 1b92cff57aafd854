package gamehelper.accelerate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import app.gamehelper.dialog.SaveRuleDialog;

import com.cydator.sdk.gamehelper.Jni;

import org.junit.Test;
import org.junit.runner.RunWith;

import standin.GameHelperService;
import standin.Screen;

/** A tap on the floating ball: the feature panel, or the one feature that is on. */
@RunWith(GameHelperRunner.class)
public class BoxDialogFragmentTest {

    @Test
    public void withSeveralFeaturesTheBallOpensThePanelWhichClosesBackToTheBall() throws Exception {
        Activity game = GameHelperApp.launch().get();

        BoxDialogFragment panel = openPanel(game);
        View content = panel.getDialog().getWindow().getDecorView();
        assertEquals("加速器 全局加速节省时间 连点器 自动点击解放双手 小窗模式 游戏通过小窗模式后台运行 "
                + "游戏录屏 记录你的精彩瞬间 挂机助手 现成方案一键托管", Screen.texts(content));
        assertNotNull(((ImageView) content.findViewById(id(game, "gamehelper_box_brand"))).getDrawable());
        assertTrue(Jni.hookStarted);

        content.findViewById(id(game, "gamehelper_box_close")).performClick();
        Screen.settle(500);
        assertFalse(panel.isAdded());
        assertNotNull(GameHelperApp.ball());

        panel = openPanel(game);
        panel.getDialog().onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        Screen.settle(500);
        assertFalse(panel.isAdded());
        assertNotNull(GameHelperApp.ball());
    }

    @Test
    public void aTileClosesThePanelAndOpensItsFeature() throws Exception {
        Activity game = GameHelperApp.launch().get();
        BoxDialogFragment panel = openPanel(game);

        Screen.tile(panel.getDialog().getWindow().getDecorView(), "连点器").performClick();
        Screen.settle(500);

        assertFalse(panel.isAdded());
        assertTrue(game.getFragmentManager().findFragmentByTag("SaveRuleDialog") instanceof SaveRuleDialog);
    }

    @Test
    public void thePanelHasOneTilePerFeatureThatIsOn() throws Exception {
        GameHelperService.clicks = 0;
        Activity game = GameHelperApp.launch().get();

        BoxDialogFragment panel = openPanel(game);

        assertEquals("加速器 全局加速节省时间 小窗模式 游戏通过小窗模式后台运行 游戏录屏 记录你的精彩瞬间 挂机助手 现成方案一键托管",
                Screen.texts(panel.getDialog().getWindow().getDecorView()));
    }

    @Test
    public void withOneFeatureTheBallOpensThatFeature() throws Exception {
        GameHelperService.speed = 0;
        GameHelperService.smallWindow = 0;
        GameHelperService.screen = 0;
        GameHelperService.tools = 0;
        Activity game = GameHelperApp.launch().get();

        GameHelperApp.tapBall();

        assertNull(game.getFragmentManager().findFragmentByTag("dialog"));
        assertTrue(game.getFragmentManager().findFragmentByTag("SaveRuleDialog") instanceof SaveRuleDialog);
        assertNull(GameHelperApp.ball());
    }

    static BoxDialogFragment openPanel(Activity game) {
        GameHelperApp.tapBall();
        Fragment panel = game.getFragmentManager().findFragmentByTag("dialog");
        assertTrue(panel instanceof BoxDialogFragment);
        assertTrue(panel.isAdded());
        assertNull(GameHelperApp.ball());
        return (BoxDialogFragment) panel;
    }

    private static int id(Activity game, String name) {
        return game.getResources().getIdentifier(name, "id", game.getPackageName());
    }

}
