package app.anim;

import _sg.lifecycle.AppLifecycle;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Click listener for the expand control in the floating window.
 *
 * <p>Brings the current activity back to the front so the full game
 * interface is shown again.</p>
 */
public final class ExpandClickListener implements View.OnClickListener {

    /** Singleton instance of the ExpandClickListener */
    public static final ExpandClickListener instance = new ExpandClickListener();

    /**
     * Handles click events on the expand control.
     *
     * <p>When clicked, this method restarts the current activity's class with
     * {@link Intent#FLAG_ACTIVITY_REORDER_TO_FRONT}, if there is a current activity.</p>
     *
     * @param view The view that was clicked
     */
    @Override
    public final void onClick(View view) {
        // With no current activity, the click does nothing.
        Activity it = AppLifecycle.getCurrentActivity();
        if (it != null) {
            Intent intent = new Intent(AppLifecycle.instance.getApplication(), it.getClass());
            // REORDER_TO_FRONT brings an existing instance of that activity forward instead of
            // stacking a new one on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            it.startActivity(intent);
        }
    }
}
