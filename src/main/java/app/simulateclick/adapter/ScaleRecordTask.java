package app.simulateclick.adapter;

import android.util.Log;

import com.google.gson.Gson;
import com.cydator.sdk.feature.model.GmPathRecordList;
import com.cydator.sdk.feature.model.GmPathRecordModel;
import com.cydator.sdk.feature.model.GmResponseRemoteSimulateClickPlanModel;
import com.cydator.sdk.feature.model.RecordBean;
import com.cydator.sdk.feature.model.RecordList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import _sg.text.TextBuilder;
import kotlin.text.StringsKt;

public final class ScaleRecordTask extends Lambda<Unit> implements Function0<Unit> {
    public final IntRef $sourceHeight;
    public final IntRef $sourceWidth;
    public final GmResponseRemoteSimulateClickPlanModel $this_run;
    public final RemotePlanAdapter this$0;

    public ScaleRecordTask(GmResponseRemoteSimulateClickPlanModel gmResponseRemoteSimulateClickPlanModel, IntRef intRef, IntRef intRef2, RemotePlanAdapter remotePlanAdapter) {
        super(0);
        this.$this_run = gmResponseRemoteSimulateClickPlanModel;
        this.$sourceWidth = intRef;
        this.$sourceHeight = intRef2;
        this.this$0 = remotePlanAdapter;
    }

    @Override // kotlin.jvm.functions.Function0
    public Unit invoke() {
        Function0<Unit> function0;
        String content = this.$this_run.getContent();
        Intrinsics.checkNotNullExpressionValue(content, "");
        if (StringsKt.contains(content, "", false)) {
            final GmPathRecordList gmPathRecordList = (GmPathRecordList) new Gson().fromJson(this.$this_run.getContent(), GmPathRecordList.class);
            final IntRef intRef = this.$sourceWidth;
            final IntRef intRef2 = this.$sourceHeight;
            final RemotePlanAdapter remotePlanAdapter = this.this$0;
            Log.d("", "" + gmPathRecordList);
            gmPathRecordList.setVerify(true);
            Log.d("", "" + intRef.element + " " + intRef2.element + " " + remotePlanAdapter.getScreenWidth() + " " + remotePlanAdapter.getScreenHeight());
            for (GmPathRecordModel gmPathRecordModel : gmPathRecordList.getRecordModelList()) {
                int i = 0;
                for (GmPathRecordModel.PathRecordCoordinateBean pathRecordCoordinateBean : gmPathRecordModel.getCoordinates()) {
                    final int i2 = i + 1;
                    if (i == 0) {
                        Log.d("", TextBuilder.create("").append(pathRecordCoordinateBean.getX()).append(' ').append(pathRecordCoordinateBean.getY()).toString());
                    }
                    // Scale the recorded point from the source resolution to this screen
                    pathRecordCoordinateBean.setX((pathRecordCoordinateBean.getX() * 1.0f) / intRef.element * remotePlanAdapter.getScreenWidth());
                    pathRecordCoordinateBean.setY((pathRecordCoordinateBean.getY() * 1.0f) / intRef2.element * remotePlanAdapter.getScreenHeight());
                    if (i == 0) {
                        Log.d("", TextBuilder.create("").append(pathRecordCoordinateBean.getX()).append(' ').append(pathRecordCoordinateBean.getY()).toString());
                    }
                    i = i2;
                }
            }
            remotePlanAdapter.applyRecordModel(remotePlanAdapter.getActivity(), gmPathRecordList);
            RemotePlanAdapter remotePlanAdapter2 = this.this$0;
            if (remotePlanAdapter2.getOnLoaded() != null && (function0 = remotePlanAdapter2.getOnLoaded()) != null) {
                function0.invoke();
            }
        } else {
            final RecordList recordList = (RecordList) new Gson().fromJson(this.$this_run.getContent(), RecordList.class);
            final IntRef intRef3 = this.$sourceWidth;
            final IntRef intRef4 = this.$sourceHeight;
            final RemotePlanAdapter remotePlanAdapter3 = this.this$0;
            Log.d("", "" + recordList);
            recordList.setVerify(true);
            Log.d("", "" + intRef3.element + " " + intRef4.element + "  " + remotePlanAdapter3.getScreenWidth() + " " + remotePlanAdapter3.getScreenHeight());
            int i3 = 0;
            for (RecordBean recordBean : recordList.getList()) {
                final int i4 = i3 + 1;
                if (i3 == 0) {
                    Log.d("", TextBuilder.create("").append(recordBean.getX()).append(' ').append(recordBean.getY()).toString());
                }
                recordBean.setX((recordBean.getX() * 1.0f) / intRef3.element * remotePlanAdapter3.getScreenWidth());
                recordBean.setY((recordBean.getY() * 1.0f) / intRef4.element * remotePlanAdapter3.getScreenHeight());
                if (recordBean.getType() == 4) {
                    recordBean.setX2((recordBean.getX2() * 1.0f) / intRef3.element * remotePlanAdapter3.getScreenWidth());
                    recordBean.setY2((recordBean.getY2() * 1.0f) / intRef4.element * remotePlanAdapter3.getScreenHeight());
                }
                if (i3 == 0) {
                    Log.d("", TextBuilder.create("").append(recordBean.getX()).append(' ').append(recordBean.getY()).toString());
                }
                i3 = i4;
            }
            remotePlanAdapter3.applyRecordModel(remotePlanAdapter3.getActivity(), recordList);
            RemotePlanAdapter remotePlanAdapter4 = this.this$0;
            if (remotePlanAdapter4.getOnLoaded() != null && (function0 = remotePlanAdapter4.getOnLoaded()) != null) {
                function0.invoke();
            }
        }
        return Unit.INSTANCE;
    }
}
