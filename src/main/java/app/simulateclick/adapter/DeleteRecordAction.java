package app.simulateclick.adapter;

import com.cydator.sdk.feature.model.GmSimulateClickRecordBaseModel;
import com.cydator.sdk.feature.model.RecordList;

import java.util.ArrayList;
import java.util.Iterator;

import _sg.callback.ChangeListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.config.RecordStorage;
import app.ui.ViewHelper;

public final class DeleteRecordAction extends Lambda implements Function0 {
    public final GmSimulateClickRecordBaseModel record;
    public final SimulateClickRecordAdapter adapter;

    public DeleteRecordAction(GmSimulateClickRecordBaseModel gmSimulateClickRecordBaseModel, SimulateClickRecordAdapter simulateClickRecordAdapter) {
        super(0);
        this.record = gmSimulateClickRecordBaseModel;
        this.adapter = simulateClickRecordAdapter;
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        try {
            GmSimulateClickRecordBaseModel gmSimulateClickRecordBaseModel = this.record;
            if (gmSimulateClickRecordBaseModel instanceof RecordList) {
                String id = gmSimulateClickRecordBaseModel.getId();
                RecordStorage recordStorage = RecordStorage.INSTANCE;
                Intrinsics.checkNotNullParameter(id, "");
                ArrayList<RecordList> records = RecordStorage.getRecords();
                int i = 0;
                Iterator<RecordList> it = records.iterator();
                while (it.hasNext()) {
                    if (Intrinsics.areEqual(it.next().getId(), id)) {
                        records.remove(i);
                        RecordStorage.INSTANCE.saveRecords(records);
                        break;
                    } else {
                        i++;
                    }
                }
            } else {
                RecordStorage.deletePathRecord(gmSimulateClickRecordBaseModel.getId());
            }
            if (this.adapter.records.remove(this.record)) {
                this.adapter.notifyDataSetChanged();
            }
            SimulateClickRecordAdapter simulateClickRecordAdapter = this.adapter;
            ChangeListener changeListener = simulateClickRecordAdapter.listener;
            if (changeListener != null) {
                changeListener.onChanged(simulateClickRecordAdapter.records);
            }
        } catch (Exception e) {
            e.getMessage();
            ViewHelper.showToastWithDefault("", 0, 1);
        }
        return Unit.INSTANCE;
    }
}
