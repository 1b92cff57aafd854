package app.simulateclick.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.cydator.sdk.feature.model.GmSimulateClickRecordBaseModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.ui.ViewHelper;

public final class PublishIdCallback extends Lambda implements Function1 {
    public final GmSimulateClickRecordBaseModel $record;
    public final TextView $statusView;
    public final SimulateClickRecordAdapter this$0;

    public PublishIdCallback(GmSimulateClickRecordBaseModel gmSimulateClickRecordBaseModel, SimulateClickRecordAdapter simulateClickRecordAdapter, TextView textView) {
        super(1);
        this.$record = gmSimulateClickRecordBaseModel;
        this.this$0 = simulateClickRecordAdapter;
        this.$statusView = textView;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        String str = (String) obj;
        Intrinsics.checkNotNullParameter(str, "");
        this.$record.setPublishId(str);
        this.$record.setVerifyStatus(0);
        this.this$0.persistModel(this.$record);
        TextView textView = this.$statusView;
        if (textView != null) {
            textView.setTextColor(Color.parseColor(""));
            textView.getPaint().setFlags(8);
            ViewHelper.instance.setOnClickCallback(textView, new EmptyStatusClickAction());
            textView.setText("");
        }
        this.this$0.notifyDataSetChanged();
        return Unit.INSTANCE;
    }
}
