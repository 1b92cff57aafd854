package gamehelper.plans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;

import gamehelper.accelerate.GameHelperApp;
import gamehelper.accelerate.GameHelperRunner;
import standin.Screen;

@RunWith(GameHelperRunner.class)
public class SimulateClickPlansTest {

    @Test
    public void explore() throws Exception {
        Activity game = GameHelperApp.launch().get();
        GameHelperApp.tapBall();
        View panel = ((android.app.DialogFragment) game.getFragmentManager().findFragmentByTag("dialog")).getDialog().getWindow().getDecorView();
        try {
            tile(panel, "挂机助手").performClick();
            Screen.settle(2000);
        } catch (Throwable t) {
            t.printStackTrace(System.out);
        }
        for (View w : Screen.windows()) System.out.println("WIN " + w + " " + Screen.texts(w));
    }

    static View tile(View root, String title) {
        if (root instanceof TextView && title.equals(((TextView) root).getText().toString())) {
            return (View) root.getParent();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = tile(((ViewGroup) root).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
