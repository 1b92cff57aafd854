/*
 * TextWatcher that shows the current text length over a fixed 30 in a counter TextView on each
 * change.
 */
package app.gamehelper.dialog;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

public final class TextCounterWatcher implements TextWatcher{
    public final TextView countView;
    @Override  //开始输入的时候监听
    @SuppressLint("SetTextI18n")
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 显示已输入字数
        int length = s != null ? s.length() : 0;
        // A null sequence counts as 0, and 12 characters shows 12/30. The 30 is only displayed;
        // nothing here limits the input.
        countView.setText(length + "/" + 30);
    }
    @Override  //输入变化后的监听
    public void afterTextChanged(Editable s) {
    }
    @Override  //输入变化前的监听
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public TextCounterWatcher(TextView countView) {
        this.countView = countView;
    }
}
