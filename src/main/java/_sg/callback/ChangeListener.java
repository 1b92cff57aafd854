package _sg.callback;

import com.cydator.sdk.feature.model.GmSimulateClickRecordBaseModel;
import com.cydator.sdk.feature.model.GmSpaceLinkerConfig;

import java.util.List;

/**
 * Told when the local script list changes: a script restored or deleted.
 */
public interface ChangeListener {
    /**
     * Sent with the config whose script was restored or deleted.
     */
    void onChanged(GmSpaceLinkerConfig config);

    void onPathRecordsChanged();

    /**
     * Carries the path records as they are now.
     */
    void onChanged(List<GmSimulateClickRecordBaseModel> records);
}
