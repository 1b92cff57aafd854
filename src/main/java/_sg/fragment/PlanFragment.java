package _sg.fragment;

import android.app.Fragment;

import app.gamehelper.dialog.PlanFilterListener;
import app.gamehelper.dialog.PlanListener;

/**
 * The cloud plan list tab; declared with the members its callers use so far.
 */
public class PlanFragment extends Fragment {
    public PlanListener planListener;
    public PlanFilterListener filterListener;
    public int filterIndex;
    public int reloadMode;

    public void reload() {
    }
}
