package _sg.fragment;

import android.app.Fragment;

import app.gamehelper.dialog.VerifyListener;

/**
 * The tab of my submitted plans; declared with the members its callers use so far.
 */
public class VerifyFragment extends Fragment {
    public VerifyListener verifyListener;
    public int filterIndex;
    public int reloadMode;

    public void reload() {
    }
}
