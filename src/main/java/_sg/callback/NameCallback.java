package _sg.callback;

import com.cydator.sdk.feature.model.RecordList;

import java.util.ArrayList;

import kotlin.Pair;

/**
 * Receives the name entered for a local script: a new name for a saved one, or the saved list
 * with the new script.
 */
public interface NameCallback {
    void onRename(String name);

    /**
     * The first of the pair is the saved list, and the second is the new script in it.
     */
    void onSaved(Pair<? extends ArrayList<RecordList>, ? extends RecordList> saved);
}
