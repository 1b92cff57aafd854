package app.simulateclick.adapter;

import android.app.FragmentManager;

import com.cydator.sdk.feature.model.GmSimulateClickRecordBaseModel;

import kotlin.Unit;
import app.gamehelper.dialog.BubbleMenuDialog;
import app.gamehelper.dialog.InputNameDialog;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RenameDialogAction extends Lambda<Unit> implements Function0<Unit> {
    public final GmSimulateClickRecordBaseModel record;
    public final int position;
    public final BubbleMenuDialog menuDialog;
    public final SimulateClickRecordAdapter adapter;

    public RenameDialogAction(BubbleMenuDialog bubbleMenuDialog, SimulateClickRecordAdapter simulateClickRecordAdapter, GmSimulateClickRecordBaseModel gmSimulateClickRecordBaseModel, int i) {
        super(0);
        this.menuDialog = bubbleMenuDialog;
        this.adapter = simulateClickRecordAdapter;
        this.record = gmSimulateClickRecordBaseModel;
        this.position = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public Unit invoke() {
        InputNameDialog.InputNameDialogLauncher companion = InputNameDialog.launcher;
        FragmentManager fragmentManager = this.menuDialog.getActivity().getFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fragmentManager, "getFragmentManager(...)");
        companion.create(fragmentManager, this.adapter.linkerConfig, this.record.getId(), this.record.getName(), new RenameCallback(this.record, this.position, this.adapter)).showDialog();
        return Unit.INSTANCE;
    }
}
