package _sg.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import android.widget.ArrayAdapter;

import com.cydator.sdk.feature.model.GmResponseModel;
import com.cydator.sdk.feature.model.GmResponseRemoteSimulateClickPlanModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import _sg.callback.ResultCallback;
import app.config.ScreenMetrics;
import app.gamehelper.dialog.PlanFilterListener;
import app.gamehelper.dialog.PlanListener;
import app.media.ThreadedParser;
import app.simulateclick.adapter.GmSimulateClickRemotePlansAdapter;
import app.ui.ViewHelper;

/**
 * The cloud plan list tab: all plans, or with filterIndex 1 only those that fit this screen.
 */
public class PlanFragment extends Fragment {
    public PlanListener planListener;
    public PlanFilterListener filterListener;
    public int filterIndex;
    public int reloadMode;
    public GmSimulateClickRemotePlansAdapter adapter;
    public View emptyView;
    // Covers load on a few threads, so one slow cover does not hold up the rest.
    public ExecutorService executor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new pool is made for each view and shut down in onDestroyView, so a recreated view
        // gets a fresh one.
        executor = Executors.newFixedThreadPool(3);
        View view = ViewHelper.inflateLayout("gamehelper_simulate_click_plans_fragment");
        ListView listView = ViewHelper.findChildWidget("gamehelper_simulate_click_plans_lv", view);
        emptyView = ViewHelper.findChildWidget("gamehelper_simulate_click_plans_empty", view);
        // Once the adapter exists, reload knows the view is there.
        adapter = new GmSimulateClickRemotePlansAdapter(getActivity(), 0, new ArrayList<>(), planListener, executor);
        listView.setAdapter(adapter);
        // The first load replaces the rows. After it, onLoaded sets the mode to 0, so later loads
        // add rows.
        reloadMode = 1;
        reload();
        return view;
    }

    /** Loads the list again for filterIndex; before the view exists, onCreateView loads it. */
    public void reload() {
        // Called before onCreateView, this does nothing, and onCreateView then does the first
        // load.
        if (adapter == null) {
            return;
        }
        PlanQuery.load(this, "https://api.example/business/assistant/list", filterIndex, new PlanQuery.Loaded() {
            @Override
            public void onLoaded(ArrayList<GmResponseRemoteSimulateClickPlanModel> plans) {
                PlanQuery.show(adapter, emptyView, plans, reloadMode);
                reloadMode = 0;
                // The filter listener is optional and is told only after the rows are shown.
                if (filterListener != null) {
                    filterListener.invoke();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cover loads already queued still run, but new ones are rejected.
        executor.shutdown();
    }

    /** Asks the plans service for a list and shows it. */
    static final class PlanQuery {
        interface Loaded {
            void onLoaded(ArrayList<GmResponseRemoteSimulateClickPlanModel> plans);
        }

        static void load(final Fragment fragment, String url, int filterIndex, final Loaded loaded) {
            HashMap<String, Object> query = new HashMap<>();
            // type carries filterIndex; 1 asks only for plans that fit this screen.
            query.put("type", filterIndex);
            ScreenMetrics metrics = ScreenMetrics.instance;
            // The resolution is sent as width*height, as in 1080*2400.
            query.put("resolution", metrics.screenWidth(fragment.getActivity()) + "*" + metrics.screenHeight(fragment.getActivity()));
            ThreadedParser.startAsync(url, query, GmResponseModel.class, new ResultCallback<GmResponseModel>() {
                @Override
                public void onResult(GmResponseModel result) {
                    // A failed code, missing data, or a fragment that is no longer added drops the
                    // answer, so no rows change after the fragment has left.
                    if (result == null || result.getCode() != 0 || result.getData() == null || !fragment.isAdded()) {
                        return;
                    }
                    ArrayList<GmResponseRemoteSimulateClickPlanModel> plans = new Gson().fromJson(result.getData(),
                            new TypeToken<ArrayList<GmResponseRemoteSimulateClickPlanModel>>() {
                            }.getType());
                    // A null parse result becomes an empty list, so the empty view still shows.
                    loaded.onLoaded(plans == null ? new ArrayList<>() : plans);
                }

                @Override
                public void onError(Exception exception) {
                    // On a network error only a toast is shown, and the rows already listed stay.
                    ViewHelper.showToastWithDefault("网络异常，请稍后重试~", 0, 1);
                }
            });
        }

        /** reloadMode 1 replaces the rows, 0 adds to them. */
        static void show(ArrayAdapter<GmResponseRemoteSimulateClickPlanModel> adapter, View emptyView,
                         ArrayList<GmResponseRemoteSimulateClickPlanModel> plans, int reloadMode) {
            // A first load of 5 plans followed by a load in mode 0 with 3 more gives 8 rows.
            if (reloadMode == 1) {
                adapter.clear();
            }
            adapter.addAll(plans);
            // The empty view follows the adapter's total, not this batch.
            emptyView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }
}
