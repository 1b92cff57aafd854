package _sg.feature;

import com.cydator.sdk.feature.model.GmSpaceLinkerConfig;
import com.cydator.sdk.feature.model.RecordBean;

import _sg.spot.SpotListener;
import kotlin.jvm.internal.Intrinsics;

/**
 * Writes the final drag position into every record with the same tag. Intermediate moves are
 * ignored.
 */
public final class LinkerSpotListener implements SpotListener {

    public final GmSpaceLinkerConfig config;

    public final String tag;

    public LinkerSpotListener(GmSpaceLinkerConfig gmSpaceLinkerConfig, String str) {
        this.config = gmSpaceLinkerConfig;
        this.tag = str;
    }

    @Override
    public void onMove(float f, float f2, int i) {
    }

    @Override
    public void onMoveEnd(float f, float f2) {
        for (RecordBean recordBean : this.config.getRecordBeanList()) {
            if (Intrinsics.areEqual(recordBean.getTag(), this.tag)) {
                recordBean.setX(f);
                recordBean.setY(f2);
            }
        }
    }

    @Override
    public void onSizeChange(int i) {
        // Size is stored once on the config and shared by all its spots.
        this.config.setSize(i);
    }
}
