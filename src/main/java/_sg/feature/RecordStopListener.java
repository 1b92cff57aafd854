/*
 * Stops a screen recording when its button is clicked. It collapses the play row back to the menu
 * row and asks the current RecordSession recorder, if there is one, to stop its service. It then
 * shows a fixed short toast and clears all pending work on the shared handler.
 */
package _sg.feature;

import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import app.config.RecordSession;
import app.ui.ViewHelper;

import app.record.ScreenRecorder;
import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class RecordStopListener implements View.OnClickListener {

    public final LinearLayout playLayout;

    public final LinearLayout menuLayout;
    public final Handler handler;

    public RecordStopListener(LinearLayout linearLayout, LinearLayout linearLayout2, Handler handler) {
        this.playLayout = linearLayout;
        this.menuLayout = linearLayout2;
        this.handler = handler;
    }

    @Override
    public final void onClick(View view) {
        LinearLayout linearLayout = this.playLayout;
        LinearLayout linearLayout2 = this.menuLayout;
        Handler handler = this.handler;
        Intrinsics.checkNotNullParameter(linearLayout, "$floatVideoRecordPlayLl");
        Intrinsics.checkNotNullParameter(linearLayout2, "$floatVideoRecordMenuLl");
        Intrinsics.checkNotNullParameter(handler, "$handler");
        linearLayout.setVisibility(View.GONE);
        linearLayout2.setVisibility(View.VISIBLE);
        Objects.requireNonNull(RecordSession.INSTANCE);
        ScreenRecorder screenRecorder = RecordSession.recorder;
        // With no recorder set, the rows still switch and the toast still shows.
        if (screenRecorder != null) {
            screenRecorder.stopRecordService();
        }
        // Mask 1 makes showToastWithDefault ignore the passed 0 and use Toast.LENGTH_SHORT.
        ViewHelper.showToastWithDefault("录屏完成", 0, 1);
        // Passing null removes every queued runnable and message on this handler, not just one.
        handler.removeCallbacksAndMessages(null);
    }
}
