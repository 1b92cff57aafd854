package app.anim;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

/**
 * Animation listener for adhesion effects in floating window.
 *
 * <p>Handles animations that create "adhesion" (magnetic attachment) effects
 * when the floating window is near screen edges. Responds to the pending
 * edge state of the floating window controller.</p>
 */
public final class AdhesionAnimationListener extends AnimatorListenerAdapter {

    public static final int INIT_STATE = 0;

    /** The floating window controller instance */
    public final FloatWindowController owner;

    /**
     * Constructs a new AdhesionAnimationListener.
     *
     * @param owner The floating window controller instance
     */
    public AdhesionAnimationListener(FloatWindowController owner) {
        this.owner = owner;
    }

    /**
     * Handles animation end events for adhesion effects.
     *
     * <p>This method is called when an adhesion animation finishes.
     * It checks various conditions to determine if further actions
     * should be taken, such as showing/hiding adhesion indicators
     * based on animation state changes.</p>
     *
     * @param animation The animation which reached its end
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        super.onAnimationEnd(animation);
        // This runs after each snap, with pendingState set by adjustToEdge or hideAdhesion. States
        // -1, 1 and 3 want no indicator, so any shown indicator is hidden.
        switch (this.owner.pendingState) {
            case -1: {
                this.owner.hideAdhesion();
                break;
            }
            case 0: {
                ValueAnimator valueAnimator = this.owner.slideAnimator;
                boolean running = false;
                // If an earlier slide is still running, this returns before the currentState
                // update at the bottom, so the state stays unchanged.
                if (valueAnimator != null && valueAnimator.isRunning()) {
                    running = true;
                }
                if (running) {
                    return;
                }
                // The indicator is shown only when entering state 0 from another state, so a
                // repeated snap never adds adhesionSize twice.
                if (this.owner.currentState != 0) {
                    WindowManager.LayoutParams params = this.owner.layoutParams;
                    int adhesionSize = this.owner.adhesionSize;
                    // Example: with adhesionSize 75, a window at x = -325 and width 400 becomes x
                    // = -250 and width 475.
                    params.width = params.width + adhesionSize;
                    params.x += adhesionSize;
                    ImageView imageView = this.owner.rightAdhesion;
                    if (imageView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("rightAdhesionIv");
                        throw null;
                    }
                    imageView.setVisibility(View.VISIBLE);
                    this.owner.windowManager.updateViewLayout(this.owner.getFloatWindow(), this.owner.layoutParams);
                }
                break;
            }
            case 1: {
                this.owner.hideAdhesion();
                break;
            }
            case 2: {
                ValueAnimator valueAnimator = this.owner.slideAnimator;
                boolean running = false;
                if (valueAnimator != null && valueAnimator.isRunning()) {
                    running = true;
                }
                if (running) {
                    return;
                }
                // The left indicator is shown only when entering state 2. The values from
                // screenWidth down to screenWidth - adhesionSize (1080 to 1005 with adhesionSize
                // 75) go to FloatViewUpdater mode 1.
                if (this.owner.currentState != 2) {
                    ImageView imageView = this.owner.leftAdhesion;
                    if (imageView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("leftAdhesionIv");
                        throw null;
                    }
                    imageView.setVisibility(View.VISIBLE);
                    Pair<Integer, Integer> pair = this.owner.getScreenSize();
                    int screenWidth = pair.getFirst();
                    ValueAnimator valueAnimator2 = ValueAnimator.ofInt(screenWidth, screenWidth - this.owner.adhesionSize);
                    valueAnimator2.addUpdateListener(new FloatViewUpdater(this.owner, 1));
                    valueAnimator2.start();
                    // The animator is stored so later snaps and hideAdhesion can see it running
                    // and cancel it.
                    this.owner.slideAnimator = valueAnimator2;
                }
                break;
            }
            case 3: {
                this.owner.hideAdhesion();
                break;
            }
        }
        // This line is reached only when no slide was running, and it commits the edge state this
        // animation was for.
        this.owner.currentState = this.owner.pendingState;
    }

}
