package app.simulateclick.adapter;

import android.app.FragmentManager;
import android.graphics.Color;

import com.cydator.sdk.feature.model.GmSimulateClickRecordBaseModel;

import kotlin.Unit;
import app.gamehelper.dialog.BubbleMenuDialog;
import app.gamehelper.dialog.TipDialog;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ConfirmDeleteAction extends Lambda<Unit> implements Function0<Unit> {
    public final GmSimulateClickRecordBaseModel record;
    public final BubbleMenuDialog menuDialog;
    public final SimulateClickRecordAdapter adapter;

    public ConfirmDeleteAction(BubbleMenuDialog bubbleMenuDialog, GmSimulateClickRecordBaseModel gmSimulateClickRecordBaseModel, SimulateClickRecordAdapter simulateClickRecordAdapter) {
        super(0);
        this.menuDialog = bubbleMenuDialog;
        this.record = gmSimulateClickRecordBaseModel;
        this.adapter = simulateClickRecordAdapter;
    }

    @Override // kotlin.jvm.functions.Function0
    public Unit invoke() {
        TipDialog.TipDialogCompanion companion = TipDialog.Companion;
        FragmentManager fragmentManager = this.menuDialog.getActivity().getFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fragmentManager, "getFragmentManager(...)");
        TipDialog.TipDialogBuilder create = companion.create(fragmentManager);
        create.setMessage("\u786e\u8ba4\u5220\u9664\u811a\u672c\uff1f");
        create.setOnConfirmListener(new DeleteRecordAction(this.record, this.adapter));
        create.confirmColor = Color.parseColor("");
        create.setConfirmText("");
        create.show();
        return Unit.INSTANCE;
    }
}
