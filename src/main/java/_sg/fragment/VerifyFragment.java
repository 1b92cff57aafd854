package _sg.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cydator.sdk.feature.model.GmResponseRemoteSimulateClickPlanModel;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.gamehelper.dialog.VerifyListener;
import app.simulateclick.adapter.RemotePlanAdapter;
import app.ui.ViewHelper;

/**
 * The tab of my submitted plans with their review states; "试玩" tries one of them.
 */
public class VerifyFragment extends Fragment {
    public VerifyListener verifyListener;
    public int filterIndex;
    public int reloadMode;
    public RemotePlanAdapter adapter;
    public View emptyView;
    public ExecutorService executor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The pool is made for each view and shut down in onDestroyView.
        executor = Executors.newFixedThreadPool(3);
        View view = ViewHelper.inflateLayout("gamehelper_simulate_click_plans_fragment");
        ListView listView = ViewHelper.findChildWidget("gamehelper_simulate_click_plans_lv", view);
        emptyView = ViewHelper.findChildWidget("gamehelper_simulate_click_plans_empty", view);
        adapter = new RemotePlanAdapter(getActivity(), 0, new ArrayList<>(), verifyListener, executor);
        listView.setAdapter(adapter);
        reloadMode = 1;
        reload();
        return view;
    }

    /** Loads my plans again for filterIndex; before the view exists, onCreateView loads them. */
    public void reload() {
        // Called before onCreateView, this does nothing, and onCreateView then does the first
        // load.
        if (adapter == null) {
            return;
        }
        // It uses the plan tab's query and display, but has no filter listener to tell.
        PlanFragment.PlanQuery.load(this, "https://api.example/business/assistant/mine", filterIndex, plans -> {
            PlanFragment.PlanQuery.show(adapter, emptyView, plans, reloadMode);
            // Only the first load replaces the rows; the loads after it add rows.
            reloadMode = 0;
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cover loads already queued still run, but new ones are rejected.
        executor.shutdown();
    }
}
