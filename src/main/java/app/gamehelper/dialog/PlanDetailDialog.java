/*
 * Shows the details of one remote click plan as a dialog. Factory.show stores the plan in the
 * static currentPlan and shows a new instance, and onCreateView fills in author, title,
 * resolution, description and cover from that field, treating a missing plan or value as empty. It
 * marks the good and bad vote buttons from the plan's use status, and submitUsage posts a vote
 * asynchronously with the plan id. onCreate picks a bottom or right-side style by orientation, and
 * onStart sizes and places the window to match. Because the plan is static, every open instance
 * reads the most recently shown plan.
 */
package app.gamehelper.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydator.sdk.feature.model.GmResponseModel;
import com.cydator.sdk.feature.model.GmResponseRemoteSimulateClickPlanModel;
import com.cydator.sdk.feature.model.GmSimulateClickRemotePlanOperateModel;

import java.util.List;

import app.config.MathUtils;
import app.config.ScreenMetrics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import app.media.ThreadedParser;
import _sg.res.ResourceHelper;
import kotlin.text.StringsKt;
import app.simulateclick.adapter.UiTask;
import _sg.text.TextBuilder;
import app.ui.ViewHelper;

public final class PlanDetailDialog extends DialogFragment {
    public static final Factory factory = new Factory(null);
    /**
     * Written only by Factory.show and read throughout onCreateView and submitUsage, so it must be
     * set before the dialog view is created.
     */
    public static GmResponseRemoteSimulateClickPlanModel currentPlan;
    public Bitmap coverBitmap;
    /**
     * The four vote views are bound in onCreateView, and updateVoteButtons dereferences them, so
     * it can only run after the view exists.
     */
    public ImageView goodIv;
    public TextView goodTv;
    public ImageView badIv;
    public TextView badTv;

    public final boolean isPortrait() {
        // Orientation value 1 is Configuration.ORIENTATION_PORTRAIT; any other value, including
        // undefined, counts as landscape.
        return this.getResources().getConfiguration().orientation == 1;
    }

    /**
     * Only useStatus 1 sends a vote and returns true; 0 or any other value ends in a toast and
     * returns false. selectStatus 0 is sent as type 2 and anything else as type 3, the same values
     * updateVoteButtons shows as good and bad selected.
     */
    public static final boolean submitUsage(PlanDetailDialog dialog, int useStatus, int selectStatus) {
        String message;
        if (useStatus == 0) {
            message = "\u4f7f\u7528\u8fc7\u8be5\u65b9\u6848\u540e\u624d\u53ef\u70b9\u51fb~";
        } else {
            if (useStatus == 1) {
                GmSimulateClickRemotePlanOperateModel model = GmSimulateClickRemotePlanOperateModel.create(dialog.getActivity());
                GmResponseRemoteSimulateClickPlanModel plan = currentPlan;
                // With no current plan the id is sent as null; the request is still made.
                model.setId(plan != null ? plan.getId() : null);
                model.setType(selectStatus == 0 ? 2 : 3);
                // The result is handled later by UseStatusCallback, which is given this dialog and
                // the chosen selectStatus.
                ThreadedParser.startAsync("https://assistant.example/business/assistant/use", model, GmResponseModel.class,
                        new UseStatusCallback(dialog, selectStatus));
                return true;
            }
            message = "\u60a8\u5df2\u7ecf\u70b9\u8fc7\u597d\u7528\u6216\u4e0d\u597d\u7528\u4e86~";
        }

        ViewHelper.showToastWithDefault(message, 0, 1);

        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.getDialog().setCanceledOnTouchOutside(true);

        View view = ViewHelper.inflateLayout("gamehelper_simulate_click_plan_detail_dialog");
        ViewHelper instance = ViewHelper.instance;

        // 关闭
        instance.findChildWidget("gamehelper_simulate_click_plan_detail_back", view).setOnClickListener(new ClickHandler(this));

        // The tip keeps its layout visibility unless the plan's ratio differs from the device's.
        View resolutionTip = instance.findChildWidget("gamehelper_simulate_click_plan_detail_resolution_tip", view);

        // 作者
        TextView authorTv = (TextView) instance.findChildWidget("gamehelper_simulate_click_plan_detail_author", view);
        GmResponseRemoteSimulateClickPlanModel plan = currentPlan;
        String author;
        if (plan == null || (author = plan.getAuthor()) == null) {
            author = "";
        }
        authorTv.setText(author);

        // 标题
        TextView titleTv = (TextView) instance.findChildWidget("gamehelper_simulate_click_plan_detail_title", view);
        GmResponseRemoteSimulateClickPlanModel plan1 = currentPlan;
        String title;
        if (plan1 == null || (title = plan1.getTitle()) == null) {
            title = "";
        }
        titleTv.setText(title);

        // 是否正确显示分辨率
        ScreenMetrics metrics = ScreenMetrics.instance;
        int deviceW = metrics.screenWidth(this.getActivity());
        int deviceH = metrics.screenHeight(this.getActivity());
        GmResponseRemoteSimulateClickPlanModel plan2 = currentPlan;
        // A missing resolution becomes an empty string, which skips the ratio check and leaves the
        // resolution text and the tip as laid out.
        String resolution = plan2 != null ? plan2.getResolution() : null;
        if (resolution == null) {
            resolution = "";
        }

        StringBuilder builder = TextBuilder.create(">>>>>>>>>> resolution ");
        GmResponseRemoteSimulateClickPlanModel plan3 = currentPlan;
        Log.d("PlanDetail", builder.append(plan3 != null ? plan3.getResolution() : null).toString());

        if (resolution.length() > 0) {
            // The value must have the form width*height; anything that does not split into exactly
            // two parts is ignored.
            List list = StringsKt.split(resolution, new String[]{"*"}, false, 0);
            if (list.size() == 2) {
                try {
                    int showW = Integer.parseInt((String) list.get(0));
                    int showH = Integer.parseInt((String) list.get(1));
                    MathUtils math = MathUtils.INSTANCE;
                    // Both sizes are reduced by their gcd and compared. A 1920*1080 plan reduces
                    // to 16:9 and a 2400x1080 screen to 20:9, so the tip is made visible (0 is
                    // View.VISIBLE). A 1280*720 plan on a 1920x1080 screen also reduces to 16:9,
                    // so the tip stays as laid out.
                    int divisor = math.gcd(showW, showH);
                    int deviceDivisor = math.gcd(deviceW, deviceH);
                    if (showW / divisor != deviceW / deviceDivisor || showH / divisor != deviceH / deviceDivisor) {
                        resolutionTip.setVisibility(0);
                    }
                    ((TextView) instance.findChildWidget("gamehelper_simulate_click_plan_detail_resolution", view))
                            .setText(resolution + "\uff08" + showW / divisor + ":" + showH / divisor + "\uff09");
                } catch (Exception e) {
                    // A non-numeric part makes parseInt throw. The exception is only logged, and
                    // the resolution text is not set because that call comes after the parse.
                    Log.d("PlanDetail", ">>>>>>>>>>>> \u683c\u5f0f\u5316\u9519\u8bef");
                }
            }
        }

        // 展示说明
        TextView descTv = (TextView) instance.findChildWidget("gamehelper_simulate_click_plan_detail_desc", view);
        String described = "";
        GmResponseRemoteSimulateClickPlanModel plan4 = currentPlan;
        if (plan4 != null) {
            String value = plan4.getDescribed();
            if (value != null) {
                described = value;
            }
        }
        descTv.setText(described);

        // 展示封面
        ImageView coverIv = (ImageView) instance.findChildWidget("gamehelper_simulate_click_plan_detail_cover", view);
        // Both constructor arguments are the cover view; posting the task runs it later on the
        // view's UI thread.
        coverIv.post(new UiTask(coverIv, coverIv));
        instance.setOnClickCallback(coverIv, new OpenPreviewAction(this));

        // 点赞点踩绑定
        this.goodIv = (ImageView) instance.findChildWidget("gamehelper_simulate_click_plan_detail_good_iv", view);
        this.goodTv = (TextView) instance.findChildWidget("gamehelper_simulate_click_plan_detail_good_tv", view);
        this.badIv = (ImageView) instance.findChildWidget("gamehelper_simulate_click_plan_detail_bad_iv", view);
        this.badTv = (TextView) instance.findChildWidget("gamehelper_simulate_click_plan_detail_bad_tv", view);
        // 展示了 点过好坏的
        GmResponseRemoteSimulateClickPlanModel plan5 = currentPlan;
        // Without a plan the status defaults to 0, which shows both buttons unselected.
        this.updateVoteButtons(plan5 != null ? plan5.getUseStatus() : 0);

        instance.setOnClickCallback(instance.findChildWidget("gamehelper_simulate_click_plan_detail_good", view),
                new GoodVoteAction(this));
        instance.setOnClickCallback(instance.findChildWidget("gamehelper_simulate_click_plan_detail_bad", view),
                new BadVoteAction(this));

        StringBuilder builder1 = new StringBuilder().append(">>>>>>>>>>>>>>>\u8be6\u60c5\u5c01\u9762 ");
        GmResponseRemoteSimulateClickPlanModel plan6 = currentPlan;
        Log.d("PlanDetail", builder1.append(plan6 != null ? plan6.getCover() : null).toString());

        GmResponseRemoteSimulateClickPlanModel plan7 = currentPlan;
        String cover = plan7 != null ? plan7.getCover() : null;
        if (cover != null && cover.length() > 0) {
            // The cover is loaded on a separate thread only when the plan has a non-empty cover
            // value; otherwise the cover view keeps its layout image.
            new Thread(new CoverLoader(this, coverIv, 0)).start();
        }

        return view;
    }

    /**
     * Statuses 0 and 1 both show neither button selected, 2 highlights good and 3 highlights bad.
     * Any other value returns without touching the views.
     */
    public final void updateVoteButtons(int voteStatus) {
        switch(voteStatus) {
            case 0:
            case 1:
                this.goodIv.setImageDrawable(ViewHelper.getDrawable("gamehelper_icon_remote_plan_good_unselect"));
                this.goodTv.setTextColor(Color.parseColor("#FF708082"));
                this.badIv.setImageDrawable(ViewHelper.getDrawable("gamehelper_icon_remote_plan_bad_unselect"));
                this.badTv.setTextColor(Color.parseColor("#FF708082"));
                break;
            case 2:
                this.goodIv.setImageDrawable(ViewHelper.getDrawable("gamehelper_icon_remote_plan_good_select"));
                this.goodTv.setTextColor(Color.parseColor("#FF07ACB5"));
                this.badIv.setImageDrawable(ViewHelper.getDrawable("gamehelper_icon_remote_plan_bad_unselect"));
                this.badTv.setTextColor(Color.parseColor("#FF708082"));
                break;
            case 3:
                this.goodIv.setImageDrawable(ViewHelper.getDrawable("gamehelper_icon_remote_plan_good_unselect"));
                this.goodTv.setTextColor(Color.parseColor("#FF708082"));
                this.badIv.setImageDrawable(ViewHelper.getDrawable("gamehelper_icon_remote_plan_bad_select"));
                this.badTv.setTextColor(Color.parseColor("#FF07ACB5"));
                break;
            default:
                return;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ResourceHelper resourceHelper;
        String styleName;
        if (this.isPortrait()) {
            resourceHelper = ViewHelper.instance.getResourceHelper();
            styleName = "GameHelperBottomDialogStyle";
        } else {
            resourceHelper = ViewHelper.instance.getResourceHelper();
            styleName = "GameHelperRightDialogStyle";
        }
        // Style 1 is DialogFragment.STYLE_NO_TITLE; the theme is looked up by the portrait or
        // landscape style name through ResourceHelper.
        this.setStyle(1, resourceHelper.getStyleId(styleName));
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = this.getDialog();
        Window window = dialog != null ? dialog.getWindow() : null;
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            // In portrait the window is full width (-1 is MATCH_PARENT), 52% of the screen height
            // and placed with gravity 80, which is bottom. In landscape it is 45% of the screen
            // width, full height and placed with gravity 8388613, which is end. On a landscape
            // screen 2400 pixels wide the width is 1080.
            attributes.width = this.isPortrait() ? -1 : (int) (this.getResources().getDisplayMetrics().widthPixels * 0.45);
            attributes.height = this.isPortrait() ? (int) (this.getResources().getDisplayMetrics().heightPixels * 0.52) : -1;
            attributes.gravity = this.isPortrait() ? 80 : 8388613;
            window.setAttributes(attributes);
        }
    }

    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * mItem must be non-null, since its use status is logged before the dialog is created; the
         * dialog itself reads the plan back from currentPlan.
         */
        public final PlanDetailDialog show(FragmentManager fragmentManager, GmResponseRemoteSimulateClickPlanModel mItem) {
            PlanDetailDialog.currentPlan = mItem;
            Log.d("PlanDetail", ">>>>>>>>>>>> \u4f7f\u7528\u72b6\u6001 " + mItem.getUseStatus());
            PlanDetailDialog dialog = new PlanDetailDialog();
            dialog.show(fragmentManager, "gm_simulate_click_plan_detail_dialog");
            return dialog;
        }
    }

}
