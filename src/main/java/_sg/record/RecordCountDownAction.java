package _sg.record;

import android.view.View;

import com.cydator.sdk.feature.floatview.GmSimulateClickRecordFloatBar;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs when the path recording's countdown ends: the countdown goes and the recording starts.
 */
public final class RecordCountDownAction implements Function0<Unit> {
    public final GmSimulateClickRecordFloatBar floatBar;
    public final View countDownView;

    public RecordCountDownAction(GmSimulateClickRecordFloatBar floatBar, View countDownView) {
        this.floatBar = floatBar;
        this.countDownView = countDownView;
    }

    @Override
    public Unit invoke() {
        // The countdown is hidden first, so it is gone before recording starts.
        countDownView.setVisibility(View.GONE);
        floatBar.startRecording();
        // Unit is returned because the type is Kotlin's () -> Unit.
        return Unit.INSTANCE;
    }
}
