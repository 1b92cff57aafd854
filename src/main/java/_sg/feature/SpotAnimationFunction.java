/*
 * Per-frame step of a spot's slide animation. Given a fraction from 0 to 1, it places the record's
 * second point at its first point plus the fraction times the stored offset. It then moves the
 * view there and notifies each of the view's listeners. Once the fraction reaches 1, it runs the
 * optional finish callback.
 */
package _sg.feature;

import com.cydator.sdk.feature.model.RecordBean;
import com.cydator.sdk.feature.view.GmTouchSpotView;

import _sg.spot.SpotListener;

public final class SpotAnimationFunction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    /**
     * The record and offsets are held through Ref wrappers, so every frame reads their current
     * values rather than copies taken when the function was built.
     */
    public final kotlin.jvm.internal.Ref.ObjectRef<RecordBean> record;

    public final kotlin.jvm.internal.Ref.FloatRef differX;
    public final kotlin.jvm.internal.Ref.FloatRef differY;
    public final GmTouchSpotView spotView;
    public final kotlin.jvm.functions.Function0<kotlin.Unit> onFinish;

    public SpotAnimationFunction(kotlin.jvm.internal.Ref.ObjectRef<RecordBean> objectRef, kotlin.jvm.internal.Ref.FloatRef floatRef, kotlin.jvm.internal.Ref.FloatRef floatRef2, GmTouchSpotView gmTouchSpotView, kotlin.jvm.functions.Function0<kotlin.Unit> function0) {
        super(1);
        this.record = objectRef;
        this.differX = floatRef;
        this.differY = floatRef2;
        this.spotView = gmTouchSpotView;
        this.onFinish = function0;
    }

    @Override
    public Object invoke(Object obj) {
        float floatValue = ((Number) obj).floatValue();
        RecordBean recordBean = this.record.element;
        // Example: x = 100, differX = 200 and a fraction of 0.25 give x2 = 150; a fraction of 1
        // lands on 300.
        recordBean.setX2((this.differX.element * floatValue) + recordBean.getX());
        RecordBean recordBean2 = this.record.element;
        recordBean2.setY2((this.differY.element * floatValue) + recordBean2.getY());
        GmTouchSpotView gmTouchSpotView = this.spotView;
        float x2 = this.record.element.getX2();
        float y2 = this.record.element.getY2();
        gmTouchSpotView.spotX = x2;
        gmTouchSpotView.spotY = y2;
        gmTouchSpotView.setTranslationX(x2);
        gmTouchSpotView.setTranslationY(gmTouchSpotView.spotY);
        for (SpotListener spotListener : gmTouchSpotView.listeners) {
            spotListener.onMove(x2, y2, gmTouchSpotView.spotType);
        }
        // Runs only on an update whose fraction is 1 or more, so an animation that stops early
        // never calls onFinish.
        if (floatValue >= 1.0f) {
            kotlin.jvm.functions.Function0<kotlin.Unit> function0 = this.onFinish;
            if (function0 != null) {
                function0.invoke();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
