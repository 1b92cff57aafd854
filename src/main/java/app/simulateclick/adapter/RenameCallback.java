package app.simulateclick.adapter;

import android.util.Log;

import com.cydator.sdk.feature.model.GmSimulateClickRecordBaseModel;
import com.cydator.sdk.feature.model.RecordList;

import java.util.ArrayList;

import _sg.callback.NameCallback;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import app.config.RecordStorage;
import app.ui.ViewHelper;

public final class RenameCallback implements NameCallback {
    public final int position;
    public final GmSimulateClickRecordBaseModel record;
    public final SimulateClickRecordAdapter adapter;

    public RenameCallback(GmSimulateClickRecordBaseModel gmSimulateClickRecordBaseModel, int i, SimulateClickRecordAdapter simulateClickRecordAdapter) {
        this.record = gmSimulateClickRecordBaseModel;
        this.position = i;
        this.adapter = simulateClickRecordAdapter;
    }

    @Override // _sg.callback.NameCallback
    public void onSaved(Pair<? extends ArrayList<RecordList>, ? extends RecordList> selectedRecord) {
    }

    @Override // _sg.callback.NameCallback
    public void onRename(String newName) {
        Intrinsics.checkNotNullParameter(newName, "newName");
        try {
            GmSimulateClickRecordBaseModel gmSimulateClickRecordBaseModel = this.record;
            if (gmSimulateClickRecordBaseModel instanceof RecordList) {
                RecordStorage.renameRecord(gmSimulateClickRecordBaseModel.getId(), newName);
            } else {
                RecordStorage.renamePathRecord(gmSimulateClickRecordBaseModel.getId(), newName);
            }
            if (this.position < this.adapter.records.size()) {
                this.record.setName(newName);
                this.adapter.records.set(this.position, this.record);
                ViewHelper.showToastWithDefault("", 0, 1);
                this.adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            Log.d("dqs", ">>>>>>>>>>> rename error " + e.getMessage());
        }
    }
}
