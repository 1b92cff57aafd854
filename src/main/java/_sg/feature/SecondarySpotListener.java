package _sg.feature;

import com.cydator.sdk.feature.model.GmSpaceLinkerConfig;
import com.cydator.sdk.feature.model.RecordBean;

import _sg.spot.SpotListener;
import kotlin.jvm.internal.Intrinsics;

/**
 * Matches tag2 instead of tag and writes the second point, x2 and y2.
 */
public final class SecondarySpotListener implements SpotListener {

    public final GmSpaceLinkerConfig config;

    public final String tag;

    public SecondarySpotListener(GmSpaceLinkerConfig gmSpaceLinkerConfig, String str) {
        this.config = gmSpaceLinkerConfig;
        this.tag = str;
    }

    @Override
    public void onMove(float f, float f2, int i) {
    }

    @Override
    public void onMoveEnd(float f, float f2) {
        for (RecordBean recordBean : this.config.getRecordBeanList()) {
            if (Intrinsics.areEqual(recordBean.getTag2(), this.tag)) {
                recordBean.setX2(f);
                recordBean.setY2(f2);
            }
        }
    }

    @Override
    public void onSizeChange(int i) {
        // Size still applies to the whole config, not to this point.
        this.config.setSize(i);
    }
}
