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
    public final int $position;
    public final GmSimulateClickRecordBaseModel $record;
    public final SimulateClickRecordAdapter this$0;

    public RenameCallback(GmSimulateClickRecordBaseModel gmSimulateClickRecordBaseModel, int i, SimulateClickRecordAdapter simulateClickRecordAdapter) {
        this.$record = gmSimulateClickRecordBaseModel;
        this.$position = i;
        this.this$0 = simulateClickRecordAdapter;
    }

    @Override // _sg.callback.NameCallback
    public void onSaved(Pair<? extends ArrayList<RecordList>, ? extends RecordList> selectedRecord) {
    }

    @Override // _sg.callback.NameCallback
    public void onRename(String newName) {
        Intrinsics.checkNotNullParameter(newName, "newName");
        try {
            GmSimulateClickRecordBaseModel gmSimulateClickRecordBaseModel = this.$record;
            if (gmSimulateClickRecordBaseModel instanceof RecordList) {
                RecordStorage.renameRecord(gmSimulateClickRecordBaseModel.getId(), newName);
            } else {
                RecordStorage.renamePathRecord(gmSimulateClickRecordBaseModel.getId(), newName);
            }
            if (this.$position < this.this$0.records.size()) {
                this.$record.setName(newName);
                this.this$0.records.set(this.$position, this.$record);
                ViewHelper.showToastWithDefault("", 0, 1);
                this.this$0.notifyDataSetChanged();
            }
        } catch (Exception e) {
            Log.d("dqs", ">>>>>>>>>>> rename error " + e.getMessage());
        }
    }
}
