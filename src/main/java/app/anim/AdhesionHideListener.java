package app.anim;

import kotlin.jvm.internal.Intrinsics;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.ImageView;

/**
 * Animation listener for hiding adhesion animations in floating window.
 *
 * <p>Handles the completion of animations that hide adhesion indicators
 * on the left or right side of the floating window. Resets window
 * properties after animation completion.</p>
 */
public final class AdhesionHideListener extends AnimatorListenerAdapter {

    /**
     * Edge state the adhesion was shown for.
     *
     * <ul>
     *   <li>0: the right indicator is hidden</li>
     *   <li>any other value: the left indicator is hidden</li>
     * </ul>
     */
    public final int side;

    /** The floating window controller instance */
    public final FloatWindowController owner;

    /**
     * Constructs a new AdhesionHideListener.
     *
     * @param side Edge state the adhesion was shown for (0 = right indicator, otherwise left)
     * @param owner The floating window controller instance
     */
    public AdhesionHideListener(int side, FloatWindowController owner) {
        this.side = side;
        this.owner = owner;
    }

    /**
     * Handles animation end events for adhesion hiding.
     *
     * <p>This method is called when adhesion hiding animation finishes.
     * It resets the window properties, hides the adhesion indicator,
     * and updates the window layout. The specific actions depend on
     * which side's adhesion was being hidden.</p>
     *
     * @param animation The animation which reached its end
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        super.onAnimationEnd(animation);
        // side is the edge state captured when the hide started. It is not the controller's
        // currentState, which hideAdhesion overwrites right after adding this listener.
        if (this.side == 0) {
            FloatWindowController floatWindowController = this.owner;
            // Only showing the right indicator widened the window, by adhesionSize in
            // AdhesionAnimationListener. That width is taken back here; the left branch leaves the
            // width unchanged.
            floatWindowController.layoutParams.width -= floatWindowController.adhesionSize;
            ImageView imageView = floatWindowController.rightAdhesion;
            if (imageView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("rightAdhesionIv");
                throw null;
            }
            // Translation is reset to zero so the indicator starts unshifted the next time it is
            // shown.
            imageView.setTranslationX(0.0f);
            ImageView imageView2 = this.owner.rightAdhesion;
            if (imageView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("rightAdhesionIv");
                throw null;
            }
            imageView2.setVisibility(View.GONE);
        } else {
            ImageView imageView3 = this.owner.leftAdhesion;
            if (imageView3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("leftAdhesionIv");
                throw null;
            }
            imageView3.setTranslationX(0.0f);
            ImageView imageView4 = this.owner.leftAdhesion;
            if (imageView4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("leftAdhesionIv");
                throw null;
            }
            // The left indicator becomes INVISIBLE and keeps its layout space, while the right one
            // above becomes GONE.
            imageView4.setVisibility(View.INVISIBLE);
        }
        FloatWindowController floatWindowController2 = this.owner;
        // A single layout update applies the width change and the indicator visibility to the
        // window.
        floatWindowController2.windowManager.updateViewLayout(floatWindowController2.getFloatWindow(), this.owner.layoutParams);
    }
}
