package app.gamehelper.dialog;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.widget.ListView;

import com.cydator.sdk.feature.floatview.GmSimulateClickRecordFloatBar;
import com.cydator.sdk.feature.model.GmResponseModel;
import com.cydator.sdk.feature.model.GmResponseSimulateClickPublishPlansModel;
import com.cydator.sdk.feature.model.GmSimulateClickRecordBaseModel;
import com.cydator.sdk.feature.model.GmSpaceLinkerConfig;

import java.util.HashMap;
import java.util.List;

import _sg.callback.ChangeListener;
import _sg.callback.DismissHandle;
import _sg.callback.ResultCallback;
import _sg.dialog.ScreenSizedDialog;
import app.config.LinkerConfigStore;
import app.config.RecordStorage;
import app.media.ThreadedParser;
import app.simulateclick.adapter.SimulateClickRecordAdapter;
import app.ui.ViewHelper;
import gamehelper.control.FloatBarController;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import kotlin.Unit;

/**
 * The auto-click entry: the local scripts (restore, rename, delete), the guide, and a new script
 * through the mode choice. Once a script is restored or a mode chosen, it closes as saved and the
 * bar takes over; a plain close brings the ball back.
 */
public class SaveRuleDialog extends ScreenSizedDialog implements ChangeListener {
    public static final Companion Companion = new Companion();
    // true when the list opens on a script just added at the top, which is highlighted
    public static boolean saveRule;
    /**
     * Static, so setIntent must run before the dialog is shown. A later call replaces it for every
     * instance.
     */
    public static DismissHandle listener;
    public boolean saved;

    /**
     * saveRule is unboxed into a boolean, so passing null throws here.
     */
    public static void setIntent(Boolean saveRule, DismissHandle listener) {
        SaveRuleDialog.saveRule = saveRule;
        SaveRuleDialog.listener = listener;
    }

    @Override
    public String getLayoutName() {
        return "gamehelper_save_rule_dialog";
    }

    @Override
    public void initViews() {
        // On a plain close this listener brings the ball back. onDismiss clears it when the dialog
        // closes as saved.
        dismissListener = listener;
        Activity activity = getActivity();
        SimulateClickRecordAdapter adapter = new SimulateClickRecordAdapter(activity, 0,
                RecordStorage.mergeAllRecords(), ValueAnimator.ofFloat(1.0f, 1.05f, 1.0f), saveRule);
        adapter.linkerConfig = LinkerConfigStore.getConfig(activity);
        adapter.listener = this;
        ListView list = ViewHelper.findChildWidget("gamehelper_save_rule_list", contentView);
        list.setAdapter(adapter);
        list.setEmptyView(ViewHelper.findWidget(contentView, "gamehelper_save_rule_empty"));
        // The adapter is already attached, so late review states update the rows in place.
        loadPublishPlans(adapter);
        ViewHelper.findWidget(contentView, "gamehelper_save_rule_guide").setOnClickListener(new ClickHandler(this));
        ViewHelper.instance.setOnClickCallback(ViewHelper.findWidget(contentView, "gamehelper_save_rule_new"), view -> {
            // The static fields are set just before show, so the type dialog picks up this
            // dialog's listener and dismiss action.
            WebPreviewDialog.resultCallback = listener;
            WebPreviewDialog.onDismissCallback = new DismissAction(this);
            new WebPreviewDialog().show(getFragmentManager(), "gm_simulate_click_type");
            return Unit.INSTANCE;
        });
    }

    /** My published plans, whose review states the rows sync to. */
    private void loadPublishPlans(SimulateClickRecordAdapter adapter) {
        HashMap<String, Object> query = new HashMap<>();
        query.put("type", 0);
        ThreadedParser.startAsync("https://api.example/business/assistant/mine", query, GmResponseModel.class, new ResultCallback<GmResponseModel>() {
            @Override
            public void onResult(GmResponseModel result) {
                // The answer is dropped on a failed request, a non-zero code or no data. It is
                // also dropped when the dialog is no longer added by the time the answer arrives.
                if (result == null || result.getCode() != 0 || result.getData() == null || !isAdded()) {
                    return;
                }
                // The TypeToken keeps the element type, so Gson builds
                // GmResponseSimulateClickPublishPlansModel items rather than maps.
                adapter.setPublishPlans(new Gson().fromJson(result.getData(),
                        new TypeToken<List<GmResponseSimulateClickPublishPlansModel>>() {
                        }.getType()));
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception exception) {
            }
        });
    }

    @Override
    public void onChanged(GmSpaceLinkerConfig config) {
        // The activity is read before the dismiss, so the bar opens on the activity this dialog
        // was shown in.
        Activity activity = getActivity();
        new DismissAction(this).invoke();
        FloatBarController.showFloatBar(activity, listener);
    }

    @Override
    public void onPathRecordsChanged() {
        Activity activity = getActivity();
        new DismissAction(this).invoke();
        GmSimulateClickRecordFloatBar.Companion.show(activity, true, listener);
    }

    @Override
    public void onChanged(List<GmSimulateClickRecordBaseModel> records) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // A script or mode was chosen: its bar brings the ball back when it closes.
        if (saved) {
            dismissListener = null;
        }
        // The listener is cleared before the base class handles the dismiss.
        super.onDismiss(dialog);
    }

    public static final class Companion {
    }
}
