/*
 * Dialog for naming a remote click plan. Factory.show stores the result callback and the
 * pre-filled name in static fields, then shows a centred instance. onLayoutInflated wires up the
 * input, the character counter and the cancel and confirm buttons.
 */
package app.gamehelper.dialog;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Unit;
import app.simulateclick.adapter.UiTask;
import app.ui.ViewHelper;

public final class RemoteClickInputDialog extends BaseDialogFragment<RemoteClickInputDialog> {

    /**
     * Static, so a later show replaces the callback seen by every open instance.
     * PairedClickHandler kind 0 invokes it with the trimmed name.
     */
    public static Function1<? super String, Unit> callback;
    public static String defaultSchemeName = "\u9ed8\u8ba4\u8fde\u70b9\u5668\u65b9\u6848\u4e00";

    public static final RemoteClickInputDialog.Factory factory = new RemoteClickInputDialog.Factory(null);

    public static final class Factory {
        private Factory() {
        }
        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        public final RemoteClickInputDialog show(FragmentManager fragmentManager, String scriptName,
                                                 Function1<? super String, Unit> callback) {
            RemoteClickInputDialog.callback = callback;
            // The given name overwrites the initial default, so after the first show that default
            // no longer applies.
            RemoteClickInputDialog.defaultSchemeName = scriptName;
            RemoteClickInputDialog dialog = new RemoteClickInputDialog();
            BaseDialogFragment.Params params = dialog.params;
            // 17 is Gravity.CENTER.
            params.gravity = 17;
            params.fragmentManager = fragmentManager;
            int editTextId = ViewHelper.getViewId("gm_remote_click_et_input");
            dialog.params.editTextId = editTextId;
            dialog.showDialog();
            return dialog;
        }
    }

    @Override
    @SuppressLint("ServiceCast")
    public void onLayoutInflated(View view) {
        ViewHelper instance = ViewHelper.instance;
        TextView tv_count = ((TextView)instance.findChildWidget("gm_remote_click_et_count",view));
        EditText et_input = (EditText) instance.findChildWidget("gm_remote_click_et_input",view);
        // The watcher is added before setText, so the counter already reflects the pre-filled
        // name.
        et_input.addTextChangedListener(new TextCounterWatcher(tv_count));
        // 设置默认文案
        et_input.setText(RemoteClickInputDialog.defaultSchemeName);
        // 获取焦点
        et_input.requestFocus();
        // 延迟 100ms 执行
        UiTask openKeyboard = new UiTask(this, et_input);
        // The task receives this dialog and the input, and runs once, 100 ms after the focus
        // request above.
        et_input.postDelayed(openKeyboard, 100L);
        // 取消按钮
        View view1 = instance.findChildWidget("gm_remote_click_save_cancel", view);
        // 取消点击事件
        ClickHandler callBack1 = new ClickHandler(this);
        view1.setOnClickListener(callBack1);
        // 确定点击
        View view2 = instance.findChildWidget("gm_remote_click_save_ok", view);
        // Confirm uses PairedClickHandler kind 0, which closes the dialog only for non-empty input.
        PairedClickHandler callBack2 = new PairedClickHandler(et_input, this);
        view2.setOnClickListener(callBack2);
    }

    @Override
    public String getLayoutName() {
        // onLayoutInflated looks up the gm_remote_click views in the layout named here, so it must
        // contain them.
        return "gamehelper_remote_click_input_dialog";
    }
}
