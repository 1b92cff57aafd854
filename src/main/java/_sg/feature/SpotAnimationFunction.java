package _sg.feature;

import com.cydator.sdk.feature.model.RecordBean;
import com.cydator.sdk.feature.view.GmTouchSpotView;

import _sg.spot.SpotListener;

/**
 * Per-frame step that places the second point at the start plus fraction times offset. Example: x
 * 100, differX 50 and fraction 0.4 give x2 120.
 */
public final class SpotAnimationFunction extends _sg.u0.e implements _sg.t0.b {

    public final _sg.u0.i<RecordBean> record;

    public final _sg.u0.f differX;
    public final _sg.u0.f differY;
    public final GmTouchSpotView spotView;
    public final _sg.t0.a_2<_sg.m0.i> onFinish;

    public SpotAnimationFunction(_sg.u0.i<RecordBean> objectRef, _sg.u0.f floatRef, _sg.u0.f floatRef2, GmTouchSpotView gmTouchSpotView, _sg.t0.a_2<_sg.m0.i> function0) {
        super(1);
        this.record = objectRef;
        this.differX = floatRef;
        this.differY = floatRef2;
        this.spotView = gmTouchSpotView;
        this.onFinish = function0;
    }

    @Override
    public Object c(Object obj) {
        float floatValue = ((Number) obj).floatValue();
        RecordBean recordBean = this.record.a;
        recordBean.setX2((this.differX.a * floatValue) + recordBean.getX());
        RecordBean recordBean2 = this.record.a;
        recordBean2.setY2((this.differY.a * floatValue) + recordBean2.getY());
        GmTouchSpotView gmTouchSpotView = this.spotView;
        float x2 = this.record.a.getX2();
        float y2 = this.record.a.getY2();
        // The view fields and translation are set together, then every listener gets onMove with
        // the new point.
        gmTouchSpotView.spotX = x2;
        gmTouchSpotView.spotY = y2;
        gmTouchSpotView.setTranslationX(x2);
        gmTouchSpotView.setTranslationY(gmTouchSpotView.spotY);
        for (SpotListener spotListener : gmTouchSpotView.listeners) {
            spotListener.onMove(x2, y2, gmTouchSpotView.spotType);
        }
        // onFinish runs only on a frame whose fraction reaches 1, and it may be null.
        if (floatValue >= 1.0f) {
            if (this.record.a.getX() + this.differX.a != this.record.a.getX2()) {
                float dx = this.differX.a;
                float dy = this.differY.a;
                this.record.a.getX();
                this.record.a.getX2();
                this.record.a.getY();
                this.record.a.getY2();
            }
            if (this.record.a.getY() + this.differY.a != this.record.a.getY2()) {
                float dx = this.differX.a;
                float dy = this.differY.a;
                this.record.a.getX();
                this.record.a.getX2();
                this.record.a.getY();
                this.record.a.getY2();
            }
            _sg.t0.a_2<_sg.m0.i> function0 = this.onFinish;
            if (function0 != null) {
                function0.a();
            }
        }
        return _sg.m0.i.a;
    }
}
