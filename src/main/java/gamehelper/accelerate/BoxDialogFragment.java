/*
 * Shows a screen-sized box of feature tiles, laid out from the switches in AppHolder.config, where
 * each tile closes the box and opens one feature dialog. initViews counts the enabled switches,
 * inflates up to three ViewStub rows and fills each row through bindDoubleOption or
 * bindSingleOption. Each fill uses a six-entry string array and an ActionCallback. A click goes
 * through BoxClickListener to the callback, which calls one of the static dismissAndOpen methods.
 * Those methods set the dismissed flag, which onDismiss reads to skip restoring the ball and then
 * clears.
 */
package gamehelper.accelerate;

import app.holder.AppHolder;
import _sg.dialog.ScreenSizedDialog;
import _sg.config.AppConfig2;
import gamehelper.control.FloatBarController;
import app.gamehelper.dialog.ClickHandler;
import app.ui.ViewHelper;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

public class BoxDialogFragment extends ScreenSizedDialog {
    public static final int state = 0;
    /**
     * True from a tile action until the next onDismiss, and while it is true onDismiss skips
     * restoreBall and super.onDismiss. As a result, only a dismissal that no tile action started
     * restores the ball.
     */
    public Boolean dismissed = false;

    @Override
    public String getLayoutName() {
        // Names the layout whose views initViews looks up by name, such as gamehelper_box_brand
        // and the three stubs.
        return "gamehelper_layout_box";
    }

    @Override
    public void initViews() {
        ImageView brandView = (ImageView) ViewHelper.findWidget(contentView, "gamehelper_box_brand");
        AppConfig2 config = AppHolder.config;
        // The brand image is optional, and when there is no config or no brandFile the view is
        // left as it is.
        if (config != null) {
            File brandFile = config.brandFile;
            if (brandFile != null) {
                // decodeFile returns null for a file it can't decode, and setImageBitmap(null)
                // then clears the image.
                brandView.setImageBitmap(BitmapFactory.decodeFile(brandFile.getPath()));
            }
        }
        ImageView closeButton = (ImageView) ViewHelper.findWidget(contentView, "gamehelper_box_close");
        ViewStub vs1 = (ViewStub) ViewHelper.findWidget(contentView, "gamehelper_box_vs_1");
        ViewStub vs2 = (ViewStub) ViewHelper.findWidget(contentView, "gamehelper_box_vs_2");
        ViewStub vs3 = (ViewStub) ViewHelper.findWidget(contentView, "gamehelper_box_vs_3");
        // This is read again without a null check, so AppHolder.config must be set before the
        // views are built.
        AppConfig2 boxConfig = AppHolder.config;
        // Count the enabled features to choose the layout of the box
        boolean optionOneEnabled = boxConfig.speedSwitch == 1;
        // A switch counts only when it equals exactly 1, so any other value, such as 0 or 2,
        // leaves that feature off.
        boolean optionTwoEnabled = boxConfig.clicksSwitch == 1;
        int optionCount = (optionTwoEnabled ? 1 : 0) + (optionOneEnabled ? 1 : 0);
        boolean optionThreeEnabled = boxConfig.smallWindowSwitch == 1;
        if (optionThreeEnabled) {
            optionCount++;
        }
        boolean optionFourEnabled = boxConfig.screenSwitch == 1;
        if (optionFourEnabled) {
            optionCount++;
        }
        boolean optionFiveEnabled = boxConfig.toolsSwitch == 1;
        if (optionFiveEnabled) {
            optionCount++;
        }
        // With five options enabled, the box gets two double rows and a third, single row for
        // remote plans, which uses the long background, as every single tile here does.
        if (optionCount == 5) {
            View view1 = vs1.inflate();
            View view2 = vs2.inflate();
            View view3 = vs3.inflate();
            // Each tile's callback kind is chosen so that run opens the feature that its strings
            // describe: getPipStrings with BoxChoiceAction 22 reaches dismissAndOpenFloat, and
            // getScreenRecordStrings with BoxOptionAction 3 reaches dismissAndOpenScreenRecord.
            // Keep this pairing when changing any kind.
            bindDoubleOption(view1, getAccelerateStrings(false), new BoxChoiceAction(this, 0), getAutoclickStrings(false), new BoxChoiceAction(this, 11));
            bindDoubleOption(view2, getPipStrings(false), new BoxChoiceAction(this, 22), getScreenRecordStrings(false), new BoxOptionAction(this, 3));
            bindSingleOption(view3, getRemotePlanStrings(true), new BoxOptionAction(this, 14));
        } else if (optionCount == 4) {
            View view1 = vs1.inflate();
            View view2 = vs2.inflate();
            // With option five on, exactly one of options one to four is off. The options tested
            // choose which tiles fill the two rows.
            if (optionFiveEnabled) {
                if (optionOneEnabled && optionTwoEnabled && optionThreeEnabled) {
                    bindDoubleOption(view1, getAccelerateStrings(false), new BoxOptionAction(this, 23), getAutoclickStrings(false), new BoxOptionAction(this, 24));
                    bindDoubleOption(view2, getPipStrings(false), new BoxOptionAction(this, 25), getRemotePlanStrings(false), new BoxOptionAction(this, 26));
                } else if (optionOneEnabled && optionTwoEnabled && optionFourEnabled) {
                    bindDoubleOption(view1, getAccelerateStrings(false), new BoxOptionAction(this, 27), getAutoclickStrings(false), new BoxChoiceAction(this, 1));
                    bindDoubleOption(view2, getScreenRecordStrings(false), new BoxChoiceAction(this, 2), getRemotePlanStrings(false), new BoxChoiceAction(this, 3));
                } else if (optionTwoEnabled && optionThreeEnabled && optionFourEnabled) {
                    bindDoubleOption(view1, getAutoclickStrings(false), new BoxChoiceAction(this, 4), getPipStrings(false), new BoxChoiceAction(this, 5));
                    bindDoubleOption(view2, getScreenRecordStrings(false), new BoxChoiceAction(this, 6), getRemotePlanStrings(false), new BoxChoiceAction(this, 7));
                } else {
                    bindDoubleOption(view1, getAccelerateStrings(false), new BoxOptionAction(this, 4), getPipStrings(false), new BoxOptionAction(this, 7));
                    bindDoubleOption(view2, getScreenRecordStrings(false), new BoxOptionAction(this, 9), getRemotePlanStrings(false), new BoxOptionAction(this, 14));
                }
            } else {
                // Without option five, four enabled means that options one to four are all on.
                bindDoubleOption(view1, getAccelerateStrings(false), new BoxChoiceAction(this, 8), getAutoclickStrings(false), new BoxChoiceAction(this, 9));
                bindDoubleOption(view2, getPipStrings(false), new BoxChoiceAction(this, 10), getScreenRecordStrings(false), new BoxChoiceAction(this, 12));
            }
        } else if (optionCount == 3) {
            View view1 = vs1.inflate();
            // The second stub is switched to the single-item layout before inflate, because a
            // ViewStub's layout has to be set before the stub is inflated and replaced.
            vs2.setLayoutResource(ViewHelper.getResourceId("gamehelper_menu_single_item"));
            View view2 = vs2.inflate();
            // With option five on, remote plans always takes the single row and the other two
            // enabled options share the double row.
            if (optionFiveEnabled) {
                if (optionOneEnabled && optionTwoEnabled) {
                    bindDoubleOption(view1, getAccelerateStrings(false), new BoxChoiceAction(this, 13), getAutoclickStrings(false), new BoxChoiceAction(this, 14));
                } else if (optionTwoEnabled && optionThreeEnabled) {
                    bindDoubleOption(view1, getAutoclickStrings(false), new BoxChoiceAction(this, 15), getPipStrings(false), new BoxChoiceAction(this, 16));
                } else if (optionTwoEnabled && optionFourEnabled) {
                    bindDoubleOption(view1, getAutoclickStrings(false), new BoxChoiceAction(this, 17), getScreenRecordStrings(false), new BoxChoiceAction(this, 18));
                } else if (optionOneEnabled && optionThreeEnabled) {
                    bindDoubleOption(view1, getAccelerateStrings(false), new BoxOptionAction(this, 6), getPipStrings(false), new BoxOptionAction(this, 7));
                } else if (optionOneEnabled) {
                    bindDoubleOption(view1, getAccelerateStrings(false), new BoxOptionAction(this, 8), getScreenRecordStrings(false), new BoxOptionAction(this, 9));
                } else {
                    bindDoubleOption(view1, getPipStrings(false), new BoxOptionAction(this, 15), getScreenRecordStrings(false), new BoxOptionAction(this, 16));
                }
                bindSingleOption(view2, getRemotePlanStrings(true), new BoxChoiceAction(this, 19));
            } else if (!optionOneEnabled) {
                bindDoubleOption(view1, getAutoclickStrings(false), new BoxChoiceAction(this, 20), getPipStrings(false), new BoxChoiceAction(this, 21));
                bindSingleOption(view2, getScreenRecordStrings(true), new BoxChoiceAction(this, 23));
            } else if (!optionTwoEnabled) {
                bindDoubleOption(view1, getAccelerateStrings(false), new BoxChoiceAction(this, 24), getPipStrings(false), new BoxChoiceAction(this, 25));
                bindSingleOption(view2, getScreenRecordStrings(true), new BoxChoiceAction(this, 26));
            } else if (!optionThreeEnabled) {
                bindDoubleOption(view1, getAccelerateStrings(false), new BoxChoiceAction(this, 27), getAutoclickStrings(false), new BoxChoiceAction(this, 28));
                // BoxChoiceAction 29 is not listed in its run, so it reaches the default, which
                // opens screen record to match this tile.
                bindSingleOption(view2, getScreenRecordStrings(true), new BoxChoiceAction(this, 29));
            } else {
                bindDoubleOption(view1, getAccelerateStrings(false), new BoxOptionAction(this, 0), getAutoclickStrings(false), new BoxOptionAction(this, 1));
                bindSingleOption(view2, getPipStrings(true), new BoxOptionAction(this, 2));
            }
        } else if (optionCount == 2) {
            // With two options enabled there is one double row, and the chain tests each of the
            // ten possible pairs once, with a fixed left and right order.
            View view1 = vs1.inflate();
            if (optionOneEnabled && optionTwoEnabled) {
                bindDoubleOption(view1, getAccelerateStrings(false), new BoxOptionAction(this, 4), getAutoclickStrings(false), new BoxOptionAction(this, 5));
            } else if (optionOneEnabled && optionThreeEnabled) {
                bindDoubleOption(view1, getAccelerateStrings(false), new BoxOptionAction(this, 6), getPipStrings(false), new BoxOptionAction(this, 7));
            } else if (optionOneEnabled && optionFourEnabled) {
                bindDoubleOption(view1, getAccelerateStrings(false), new BoxOptionAction(this, 8), getScreenRecordStrings(false), new BoxOptionAction(this, 9));
            } else if (optionTwoEnabled && optionThreeEnabled) {
                bindDoubleOption(view1, getAutoclickStrings(false), new BoxOptionAction(this, 10), getPipStrings(false), new BoxOptionAction(this, 11));
            } else if (optionTwoEnabled && optionFourEnabled) {
                bindDoubleOption(view1, getAutoclickStrings(false), new BoxOptionAction(this, 12), getScreenRecordStrings(false), new BoxOptionAction(this, 13));
            } else if (optionThreeEnabled && optionFourEnabled) {
                bindDoubleOption(view1, getPipStrings(false), new BoxOptionAction(this, 15), getScreenRecordStrings(false), new BoxOptionAction(this, 16));
            } else if (optionTwoEnabled && optionFiveEnabled) {
                bindDoubleOption(view1, getAutoclickStrings(false), new BoxOptionAction(this, 17), getRemotePlanStrings(false), new BoxOptionAction(this, 18));
            } else if (optionOneEnabled && optionFiveEnabled) {
                // Remote plans is always the right tile here, and BoxOptionAction 26 opens remote
                // plans, as 18 and 14 do.
                bindDoubleOption(view1, getAccelerateStrings(false), new BoxOptionAction(this, 19), getRemotePlanStrings(false), new BoxOptionAction(this, 26));
            } else if (optionThreeEnabled && optionFiveEnabled) {
                bindDoubleOption(view1, getPipStrings(false), new BoxOptionAction(this, 21), getRemotePlanStrings(false), new BoxOptionAction(this, 26));
            } else if (optionFourEnabled && optionFiveEnabled) {
                bindDoubleOption(view1, getScreenRecordStrings(false), new BoxOptionAction(this, 22), getRemotePlanStrings(false), new BoxOptionAction(this, 14));
            }
        } else if (optionCount == 1) {
            View view1;
            vs1.setLayoutResource(ViewHelper.getResourceId("gamehelper_menu_single_item"));
            view1 = vs1.inflate();
            if (optionOneEnabled) {
                bindSingleOption(view1, getAccelerateStrings(true), new BoxOptionAction(this, 19));
            } else if (optionTwoEnabled) {
                bindSingleOption(view1, getAutoclickStrings(true), new BoxOptionAction(this, 20));
            } else if (optionThreeEnabled) {
                bindSingleOption(view1, getPipStrings(true), new BoxOptionAction(this, 21));
            } else if (optionFourEnabled) {
                bindSingleOption(view1, getScreenRecordStrings(true), new BoxOptionAction(this, 22));
            }
        }
        // The close button gets its listener for every option count, including zero, where no stub
        // is inflated.
        closeButton.setOnClickListener(new ClickHandler(this));
    }

    /**
     * Every get...Strings method returns the same six slots read by the binders: 0 the background
     * drawable name (long variant for single tiles), 1 the decoration drawable, 2 the title, 3 the
     * description, 4 the description colour as #AARRGGBB, and 5 the tag drawable. Each call builds
     * a new array.
     */
    public static String[] getAccelerateStrings(boolean isLong) {
        return new String[]{isLong ? "gamehelper_accelerate_bg_long" : "gamehelper_accelerate_bg", "gamehelper_bg_box_accelerate_decoration", "加速器", "全局加速节省时间", "#FF00BCC6", "gamehelper_icon_accelerate_tag"};
    }

    public static String[] getPipStrings(boolean isLong) {
        return new String[]{isLong ? "gamehelper_bg_pip_tag_long" : "gamehelper_bg_pip_tag_short", "gamehelper_bg_box_pip_decoration", "小窗模式", "游戏通过小窗模式后台运行", "#FF3D5795", "gamehelper_icon_pip_tag"};
    }

    /**
     * Slot 5 here names a bg_ drawable rather than an icon_ one, and the binders use it just like
     * the others.
     */
    public static String[] getRemotePlanStrings(boolean isLong) {
        return new String[]{isLong ? "gamehelper_bg_remote_plan_long" : "gamehelper_bg_remote_plan_short", "gamehelper_bg_box_remote_plans_decoration", "挂机助手", "现成方案一键托管", "#FF48BB68", "gamehelper_bg_remote_plan_tag"};
    }

    public static String[] getAutoclickStrings(boolean isLong) {
        return new String[]{isLong ? "gamehelper_autoclick_bg_long" : "gamehelper_autoclick_bg", "gamehelper_bg_box_autoclick_decoration", "连点器", "自动点击解放双手", "#FFD1984A", "gamehelper_icon_autoclick_tag"};
    }

    public static String[] getScreenRecordStrings(boolean isLong) {
        return new String[]{isLong ? "gamehelper_screen_record_bg_long" : "gamehelper_screen_record_bg", "gamehelper_bg_box_screen_record_decoration", "游戏录屏", "记录你的精彩瞬间", "#FF4476B2", "gamehelper_icon_screen_record_tag"};
    }

    /**
     * Fills a double row, putting leftStrings and leftCallback in the left slot and rightStrings
     * and rightCallback in the right. Views are found by name inside container, so the container
     * must be a row inflated from the double-item layout. Any array shorter than six entries
     * throws ArrayIndexOutOfBoundsException.
     */
    public final void bindDoubleOption(View container, String[] leftStrings, ActionCallback leftCallback, String[] rightStrings, ActionCallback rightCallback) {
        FrameLayout leftLayout = (FrameLayout) ViewHelper.findWidget(container, "gamehelper_box_left_fl");
        leftLayout.setBackground(ViewHelper.getDrawable(leftStrings[0]));
        // Only the whole FrameLayout takes clicks, and kind 0 marks it as the left slot.
        leftLayout.setOnClickListener(new BoxClickListener(leftCallback, 0));
        ViewHelper.findWidget(container, "gamehelper_box_left_decoration").setBackground(ViewHelper.getDrawable(leftStrings[1]));
        ((TextView) ViewHelper.findWidget(container, "gamehelper_box_left_tip")).setText(leftStrings[2]);
        TextView leftDesc = (TextView) ViewHelper.findWidget(container, "gamehelper_box_left_desc");
        leftDesc.setText(leftStrings[3]);
        // parseColor throws IllegalArgumentException for a colour string it can't parse, which
        // stops the binding partway through.
        leftDesc.setTextColor(Color.parseColor(leftStrings[4]));
        ((ImageView) ViewHelper.findWidget(container, "gamehelper_box_left_tag")).setBackground(ViewHelper.getDrawable(leftStrings[5]));
        // This lookup name, like every name here, has to match the id in the double-item layout
        // exactly.
        FrameLayout rightLayout = (FrameLayout) ViewHelper.findWidget(container, "gamehelpe_rigth_fl");
        rightLayout.setBackground(ViewHelper.getDrawable(rightStrings[0]));
        rightLayout.setOnClickListener(new BoxClickListener(rightCallback, 1));
        ViewHelper.findWidget(container, "gamehelper_box_right_decoration").setBackground(ViewHelper.getDrawable(rightStrings[1]));
        ((TextView) ViewHelper.findWidget(container, "gamehelper_box_right_tip")).setText(rightStrings[2]);
        TextView rightDesc = (TextView) ViewHelper.findWidget(container, "gamehelper_box_right_desc");
        rightDesc.setText(rightStrings[3]);
        rightDesc.setTextColor(Color.parseColor(rightStrings[4]));
        ((ImageView) ViewHelper.findWidget(container, "gamehelper_box_right_tag")).setBackground(ViewHelper.getDrawable(rightStrings[5]));
    }

    /**
     * Fills a single row from one six-entry array, the same way as one slot of bindDoubleOption,
     * with listener kind 2. The container must come from the single-item layout.
     */
    public final void bindSingleOption(View container, String[] strings, ActionCallback callback) {
        FrameLayout singleLayout = (FrameLayout) ViewHelper.findWidget(container, "gamehelper_box_single_fl");
        singleLayout.setBackground(ViewHelper.getDrawable(strings[0]));
        singleLayout.setOnClickListener(new BoxClickListener(callback, 2));
        ViewHelper.findWidget(container, "gamehelper_box_single_decoration").setBackground(ViewHelper.getDrawable(strings[1]));
        ((TextView) ViewHelper.findWidget(container, "gamehelper_box_single_tip")).setText(strings[2]);
        TextView singleDesc = (TextView) ViewHelper.findWidget(container, "gamehelper_box_single_desc");
        singleDesc.setText(strings[3]);
        singleDesc.setTextColor(Color.parseColor(strings[4]));
        ((ImageView) ViewHelper.findWidget(container, "gamehelper_box_single_tag")).setBackground(ViewHelper.getDrawable(strings[5]));
    }

    /**
     * Every dismissAndOpen method keeps the same order. It dismisses with state loss allowed, so
     * the call does not throw after state is saved, then marks dismissed so that onDismiss skips
     * restoring the ball, and only then opens its target.
     */
    public static void dismissAndOpenSpeed(BoxDialogFragment dialog) {
        dialog.dismissAllowingStateLoss();
        dialog.dismissed = true;
        SuspensionController.getInstance().showSpeedDialog();
    }

    public static void dismissAndOpenFloat(BoxDialogFragment dialog) {
        dialog.dismissAllowingStateLoss();
        dialog.dismissed = true;
        SuspensionController.getInstance().showPipDialog(dialog.getActivity());
    }

    public static void dismissAndOpenAutoClick(BoxDialogFragment dialog) {
        dialog.dismissAllowingStateLoss();
        dialog.dismissed = true;
        FloatBarController.showSaveRuleDialog(dialog.getActivity(), false, SuspensionController.getInstance());
    }

    /**
     * Opens the screen-record dialog.
     */
    public static void dismissAndOpenScreenRecord(BoxDialogFragment dialog) {
        dialog.dismissAllowingStateLoss();
        dialog.dismissed = true;
        SuspensionController.getInstance().showScreenRecordDialog(dialog.getActivity());
    }

    /**
     * Shows the simulate-click plans for the current value of FloatBarController.selectedTab.
     */
    public static void dismissAndOpenRemotePlans(BoxDialogFragment dialog) {
        dialog.dismissAllowingStateLoss();
        dialog.dismissed = true;
        SuspensionController controller = SuspensionController.getInstance();
        Activity activity = dialog.getActivity();
        // The tab is read at click time, so the plans shown follow whatever selectedTab holds when
        // the tile is pressed.
        int count = FloatBarController.selectedTab;
        FloatBarController.showSimulateClickPlans(activity, count);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs on every dismissal, and when a tile action set dismissed, both restoreBall and
        // super.onDismiss are skipped. If dismissListener is set, it has to be a
        // SuspensionController, or the cast throws ClassCastException.
        if (dismissListener != null && !dismissed) {
            ((SuspensionController) dismissListener).restoreBall();
            super.onDismiss(dialog);
        }
        // Reset so that the next dismissal not started by a tile restores the ball again. Without
        // this reset, the box would skip the restore on every later dismissal after one tile use.
        dismissed = false;
    }
    /**
     * Called by BoxClickListener on a tile click, and implemented by both BoxChoiceAction and
     * BoxOptionAction.
     */
    public interface ActionCallback {
        void run();
    }
}
