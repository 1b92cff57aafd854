/*
 * Keeps a record's primary position in step with its spot. When a drag ends, every record in the
 * config whose tag equals this listener's tag gets the drop point as its x and y. Size changes are
 * stored on the config, and moves still in progress are ignored.
 */
package _sg.feature;

import com.cydator.sdk.feature.model.GmSpaceLinkerConfig;
import com.cydator.sdk.feature.model.RecordBean;

import _sg.spot.SpotListener;
import kotlin.jvm.internal.Intrinsics;

public final class SpotTagListener implements SpotListener {

    public final GmSpaceLinkerConfig config;

    public final String tag;

    public SpotTagListener(GmSpaceLinkerConfig config, String tag) {
        this.config = config;
        this.tag = tag;
    }

    @Override
    public void onMove(float x, float y, int spotType) {
    }

    @Override
    public void onMoveEnd(float x, float y) {
        for (RecordBean recordBean : this.config.getRecordBeanList()) {
            if (Intrinsics.areEqual(recordBean.getTag(), this.tag)) {
                recordBean.setX(x);
                recordBean.setY(y);
            }
        }
    }

    @Override
    public void onSizeChange(int size) {
        this.config.setSize(size);
    }
}
