package app.gamehelper.dialog;

import android.app.Activity;
import android.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.cydator.sdk.gamehelper.Jni;
import com.cydator.sdk.gamehelper.widget.SuspensionBall;

import gamehelper.accelerate.BoxDialogFragment;
import gamehelper.accelerate.BoxMarker;
import gamehelper.accelerate.SuspensionController;
import _sg.speed.AppInfoHelper;
import gamehelper.control.FloatBarController;
import _sg.config.AppConfig2;
import _sg.data.TokenStore;
import _sg.lifecycle.AppLifecycle;
import kotlin.jvm.internal.Intrinsics;

/**
 * One click listener shared by several dialogs and the suspension ball. The constructor picks
 * `kind`, and onClick casts `target` back to the type that constructor took. A kind and target
 * that don't match would throw ClassCastException.
 */
public final class ClickHandler implements View.OnClickListener {
    // selects which kind of target this listener acts on
    public final int kind;
    public final Object target;

    /**
     * Kinds 0 to 12 are fixed by the constructor overloads. Adding a target type needs both a new
     * constructor and a new case.
     */
    public ClickHandler(BoxDialogFragment boxDialogFragment) {
        kind = 11;
        this.target = boxDialogFragment;
    }

    public ClickHandler(PhotoPreviewDialog photoPreviewDialog) {
        kind = 0;
        this.target = photoPreviewDialog;
    }

    public ClickHandler(PipGuideDialog pipGuideDialog) {
        kind = 1;
        this.target = pipGuideDialog;
    }

    public ClickHandler(FileNameDialog fileNameDialog) {
        kind = 7;
        this.target = fileNameDialog;
    }

    public ClickHandler(VideoDialog videoDialog) {
        kind = 2;
        this.target = videoDialog;
    }

    public ClickHandler(PlanDetailDialog planDetailDialog) {
        kind = 8;
        this.target = planDetailDialog;
    }

    public ClickHandler(RemoteClickInputDialog remoteClickInputDialog) {
        kind = 3;
        this.target = remoteClickInputDialog;
    }

    public ClickHandler(LongTimeDialog longTimeDialog) {
        kind = 4;
        this.target = longTimeDialog;
    }

    public ClickHandler(SimulateClickPlanPublishDialog simulateClickPlanPublishDialog) {
        kind = 9;
        this.target = simulateClickPlanPublishDialog;
    }

    public ClickHandler(SaveRuleDialog saveRuleDialog) {
        kind = 5;
        this.target = saveRuleDialog;
    }

    public ClickHandler(InputNameDialog inputNameDialog) {
        kind = 6;
        this.target = inputNameDialog;
    }

    public ClickHandler(ReviewInputCodeDialog reviewInputCodeDialog) {
        kind = 10;
        this.target = reviewInputCodeDialog;
    }

    public ClickHandler(SuspensionBall suspensionBall) {
        kind = 12;
        this.target = suspensionBall;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                PhotoPreviewDialog photoPreviewDialog = (PhotoPreviewDialog) target;
                Intrinsics.checkNotNullParameter(photoPreviewDialog, "this$0");
                photoPreviewDialog.dismissAllowingStateLoss();
                return;
            case 1:
                PipGuideDialog pipGuideDialog = (PipGuideDialog) target;
                int pipGuideState = PipGuideDialog.state;
                Intrinsics.checkNotNullParameter(pipGuideDialog, "this$0");
                pipGuideDialog.dismissAllowingStateLoss();
                return;
            case 2:
                VideoDialog videoDialog = (VideoDialog) target;
                int videoState = VideoDialog.state;
                Intrinsics.checkNotNullParameter(videoDialog, "this$0");
                videoDialog.dismissAllowingStateLoss();
                return;
            case 3:
                RemoteClickInputDialog remoteClickInputDialog = (RemoteClickInputDialog) target;
                RemoteClickInputDialog.Factory factory2 = RemoteClickInputDialog.factory;
                Intrinsics.checkNotNullParameter(remoteClickInputDialog, "this$0");
                remoteClickInputDialog.dismissAllowingStateLoss();
                return;
            case 4:
                LongTimeDialog longTimeDialog = (LongTimeDialog) target;
                LongTimeDialog.Companion companion3 = LongTimeDialog.Companion;
                Intrinsics.checkNotNullParameter(longTimeDialog, "this$0");
                longTimeDialog.dismissAllowingStateLoss();
                return;
            case 5:
                SaveRuleDialog saveRuleDialog = (SaveRuleDialog) target;
                SaveRuleDialog.Companion companion4 = SaveRuleDialog.Companion;
                Intrinsics.checkNotNullParameter(saveRuleDialog, "this$0");
                // This case leaves the save-rule dialog open and stacks a guide dialog on top,
                // which is why it needs an attached activity.
                new GuideDialog().show(saveRuleDialog.getActivity().getFragmentManager(), "guide");
                return;
            case 6:
                InputNameDialog inputNameDialog = (InputNameDialog) target;
                InputNameDialog.InputNameDialogLauncher inputNameDialogLauncher = InputNameDialog.launcher;
                Intrinsics.checkNotNullParameter(inputNameDialog, "this$0");
                inputNameDialog.dismissAllowingStateLoss();
                return;
            case 7:
                FileNameDialog fileNameDialog = (FileNameDialog) target;
                FileNameDialog.Companion companion5 = FileNameDialog.Companion;
                Intrinsics.checkNotNullParameter(fileNameDialog, "this$0");
                fileNameDialog.dismissAllowingStateLoss();
                return;
            case 8:
                PlanDetailDialog planDetailDialog = (PlanDetailDialog) target;
                PlanDetailDialog.Factory factory3 = PlanDetailDialog.factory;
                Intrinsics.checkNotNullParameter(planDetailDialog, "this$0");
                planDetailDialog.dismissAllowingStateLoss();
                return;
            case 9:
                SimulateClickPlanPublishDialog simulateClickPlanPublishDialog = (SimulateClickPlanPublishDialog) target;
                SimulateClickPlanPublishDialog.SimulateClickPlanPublishLauncher simulateClickPlanPublishLauncher = SimulateClickPlanPublishDialog.launcher;
                Intrinsics.checkNotNullParameter(simulateClickPlanPublishDialog, "this$0");
                simulateClickPlanPublishDialog.dismissAllowingStateLoss();
                return;
            case 10:
                ReviewInputCodeDialog reviewInputCodeDialog = (ReviewInputCodeDialog) target;
                ReviewInputCodeDialog.ReviewInputCodeLauncher reviewInputCodeLauncher = ReviewInputCodeDialog.launcher;
                Intrinsics.checkNotNullParameter(reviewInputCodeDialog, "this$0");
                reviewInputCodeDialog.dismissAllowingStateLoss();
                return;
            case 11:
                int boxState = BoxDialogFragment.state;
                ((BoxDialogFragment) this.target).dismissAllowingStateLoss();
                return;
            // Kind 12, the suspension ball. It does nothing when the ball has no marker. The
            // marker is assumed to be a SuspensionController.
            default:
                BoxMarker boxMarker = ((SuspensionBall) target).boxMarker;
                if (boxMarker != null) {
                    SuspensionController suspensionController = (SuspensionController) boxMarker;
                    // With an empty token it only logs and returns, so the ball stays and nothing
                    // opens.
                    if (TextUtils.isEmpty(TokenStore.token)) {
                        Log.d("dqs", ">>>>>>>>>>>>>> token expire empty!");
                        return;
                    }
                    // Records the current activity hash before any dialog opens.
                    suspensionController.activityHashes.add(Integer.valueOf(suspensionController.activityHash));
                    AppConfig2 appConfig2 = AppInfoHelper.getInstance().settings;
                    // Set before any feature dialog is shown, so those dialogs report back to this
                    // controller.
                    FloatBarController.actionListener = suspensionController;
                    Activity currentActivity = AppLifecycle.getCurrentActivity();
                    // Without settings or a foreground activity no dialog opens, but the hook
                    // still starts and the ball is still removed.
                    if (appConfig2 != null && currentActivity != null) {
                        boolean saveRuleEnabled = appConfig2.clicksSwitch == 1;
                        boolean speedEnabled = appConfig2.speedSwitch == 1;
                        boolean pipEnabled = appConfig2.smallWindowSwitch == 1;
                        boolean screenRecordEnabled = appConfig2.screenSwitch == 1;
                        boolean simulateClickEnabled = appConfig2.toolsSwitch == 1;
                        // number of enabled features; more than one opens the selection panel
                        int enabledCount = 0;
                        if (saveRuleEnabled) {
                            enabledCount = 1;
                        }
                        if (speedEnabled) {
                            enabledCount++;
                        }
                        if (pipEnabled) {
                            enabledCount++;
                        }
                        if (screenRecordEnabled) {
                            enabledCount++;
                        }
                        if (simulateClickEnabled) {
                            enabledCount++;
                        }
                        // With exactly one feature enabled, that feature opens directly. With
                        // none, nothing opens. For example, save-rule and pip enabled gives 2, so
                        // the panel opens.
                        if (enabledCount > 1) {
                            // The panel is created once and reused on later clicks.
                            BoxDialogFragment panel = suspensionController.panel;
                            if (panel == null) {
                                panel = new BoxDialogFragment();
                                suspensionController.panel = panel;
                            }
                            panel.dismissListener = suspensionController;
                            try {
                                FragmentManager fragmentManager = currentActivity.getFragmentManager();
                                // Removing the reused panel first avoids an "already added"
                                // failure when show() adds it again. State loss is allowed because
                                // the activity may already have saved its state.
                                fragmentManager.beginTransaction().remove(suspensionController.panel).commitAllowingStateLoss();
                                suspensionController.panel.show(fragmentManager, "dialog");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (saveRuleEnabled) {
                            FloatBarController.showSaveRuleDialog(currentActivity, Boolean.FALSE, suspensionController);
                        } else if (speedEnabled) {
                            suspensionController.showSpeedDialog();
                        } else if (pipEnabled) {
                            suspensionController.showPipDialog(currentActivity);
                        } else if (screenRecordEnabled) {
                            suspensionController.showScreenRecordDialog(currentActivity);
                        } else if (simulateClickEnabled) {
                            FloatBarController.showSimulateClickPlans(currentActivity, FloatBarController.selectedTab);
                        }
                    }
                    // Runs on every path past the token check, whether or not a dialog was shown.
                    Jni.getInstance().startHook(null);
                    suspensionController.removeBall();
                    return;
                }
                return;
        }
    }
}
