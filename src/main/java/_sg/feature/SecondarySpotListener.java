/*
 * Keeps a record's second point in step with its spot. When a drag ends, each record whose tag2
 * equals this listener's tag gets x2 and y2 updated, and size changes go straight to the config.
 * Moves still in progress are ignored, and a tag that matches no record changes nothing.
 */
package _sg.feature;

import com.cydator.sdk.feature.model.GmSpaceLinkerConfig;
import com.cydator.sdk.feature.model.RecordBean;

import _sg.spot.SpotListener;
import kotlin.jvm.internal.Intrinsics;

public final class SecondarySpotListener implements SpotListener {

    public final GmSpaceLinkerConfig config;

    public final String tag;

    public SecondarySpotListener(GmSpaceLinkerConfig config, String tag) {
        this.config = config;
        this.tag = tag;
    }

    @Override
    public void onMove(float x, float y, int spotType) {
    }

    @Override
    public void onMoveEnd(float x, float y) {
        for (RecordBean recordBean : this.config.getRecordBeanList()) {
            if (Intrinsics.areEqual(recordBean.getTag2(), this.tag)) {
                recordBean.setX2(x);
                recordBean.setY2(y);
            }
        }
    }

    @Override
    public void onSizeChange(int size) {
        this.config.setSize(size);
    }
}
