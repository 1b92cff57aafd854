package app.anim;

import _sg.lifecycle.AppLifecycle;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.content.ContextWrapper;

/**
 * Context supplier function for the floating window controller.
 *
 * <p>Provides the appropriate context for floating window operations.
 * If there's no current activity, returns the application context.
 * Otherwise, returns the current activity as context.</p>
 */
public final class ContextSupplier extends Lambda<ContextWrapper> implements Function0<ContextWrapper> {

    /** Singleton instance of the ContextSupplier */
    public static final ContextSupplier instance = new ContextSupplier();

    /**
     * Invokes the context supplier to get the appropriate context.
     *
     * @return The application context or current activity as a ContextWrapper
     */
    @Override
    public final ContextWrapper invoke() {
        // The current activity is read twice, so the second read is not guaranteed to match this
        // check. With no activity, the application is returned instead of null.
        if (AppLifecycle.getCurrentActivity() == null) {
            return AppLifecycle.instance.getApplication();
        } else {
            ContextWrapper requireActivity = AppLifecycle.getCurrentActivity();
            Intrinsics.checkNotNull(requireActivity);
            return requireActivity;
        }
    }

    public ContextSupplier() {
        // Arity 0 matches Function0, whose invoke takes no arguments.
        super(0);
    }

}
