package app.listener;

import com.cydator.sdk.feature.model.GmLocalMedia;

/**
 * Told which image of the gallery's grid was picked.
 */
public interface ResultListener {
    /**
     * The picked image itself is passed, not its place in the grid.
     */
    void onPicked(GmLocalMedia media);
}
