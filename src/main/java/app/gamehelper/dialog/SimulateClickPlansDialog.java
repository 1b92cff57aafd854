/*
 * Two-tab dialog that shows either a plan list fragment or a verify fragment in one child
 * container. Both fragments are created lazily on first access and wired to listeners that hold
 * this dialog. onCreateView adds the fragment that tabMode names, and later tab clicks go through
 * selectTab and switchFragment, which hide the current fragment and then show or add the other
 * one. The filter button opens a filter dialog through its static fields, and FilterIndexListener
 * reports the choice back and reloads both fragments. The dialog's size and side depend on
 * orientation, and a close with confirmed still false calls restoreBall on the float bar's action
 * listener.
 */
package app.gamehelper.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Objects;

import gamehelper.accelerate.SuspensionController;
import _sg.callback.DismissHandle;
import gamehelper.control.FloatBarController;
import _sg.fragment.PlanFragment;
import _sg.fragment.VerifyFragment;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import app.ui.ViewHelper;

public final class SimulateClickPlansDialog extends DialogFragment {

    /**
     * Each Lazy builds its fragment at most once, on the first getValue call; LazyKt.lazy without
     * a mode is synchronized.
     */
    public final Lazy planFragmentLazy;
    public final Lazy verifyFragmentLazy;
    public TextView planTab;
    public TextView verifyTab;
    public LinearLayout tabLayout;
    public View planTabContent;
    /**
     * The fragment currently shown in the container. switchFragment throws if it is still null, so
     * onCreateView sets it before any tab switch.
     */
    public Fragment currentFragment;
    /**
     * Filter index last chosen in the filter dialog. It starts at 0 and is passed back to the
     * filter dialog as its preselection.
     */
    public int filterIndex;
    /**
     * Reset to false in onCreateView; onDismiss restores the floating ball only while it is false.
     */
    public boolean confirmed;

    /**
     * Static, so the last selected tab outlives this instance and the next dialog opens on it.
     */
    public static int tabMode = 0;

    /** Presets the tab that the next dialog opens on. */
    public static void setIntent(int mode) {
        // Only the values 0 and 1 cause onCreateView to add a fragment; any other value leaves the
        // container empty.
        tabMode = mode;
    }

   
    public static final Companion companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public SimulateClickPlansDialog() {
        final class PlanFragmentInitializer extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                PlanFragment planFragment = new PlanFragment();
                SimulateClickPlansDialog dialog = SimulateClickPlansDialog.this;
                // The listeners capture this dialog, so the fragment's callbacks reach the dialog
                // that created it.
                planFragment.planListener = new PlanListener(dialog);
                planFragment.filterListener = new PlanFilterListener(dialog, planFragment);
                return planFragment;
            }

            public PlanFragmentInitializer() {
                super(0);
            }
        }
        planFragmentLazy = LazyKt.lazy(new PlanFragmentInitializer());
        final class VerifyFragmentInitializer extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                VerifyFragment verifyFragment = new VerifyFragment();
                SimulateClickPlansDialog dialog = SimulateClickPlansDialog.this;
                verifyFragment.verifyListener = new VerifyListener(dialog);
                return verifyFragment;
            }

            public VerifyFragmentInitializer() {
                super(0);
            }
        }
        verifyFragmentLazy = LazyKt.lazy(new VerifyFragmentInitializer());
    }

    public final PlanFragment getPlanFragment() {
        return (PlanFragment) planFragmentLazy.getValue();
    }

    public final VerifyFragment getVerifyFragment() {
            return (VerifyFragment) verifyFragmentLazy.getValue();
    }

    public final boolean isPortrait() {
        // 1 is Configuration.ORIENTATION_PORTRAIT; any other orientation value is treated as
        // landscape.
        return getResources().getConfiguration().orientation == 1;
    }

    public final void switchFragment(Fragment fragment) {
        FragmentTransaction beginTransaction = getChildFragmentManager().beginTransaction();
        // An already-added fragment is only shown again, keeping its view and state, and a new one
        // is added to the container. In both cases the current fragment is hidden, not removed.
        if (fragment.isAdded()) {
            Fragment fragment2 = currentFragment;
            if (fragment2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("currentFragment");
                throw null;
            }
            beginTransaction.hide(fragment2).show(fragment);
        } else {
            Fragment fragment3 = currentFragment;
            if (fragment3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("currentFragment");
                throw null;
            }
            beginTransaction.hide(fragment3).add(ViewHelper.getViewId( "gamehelper_simulate_click_remote_fragmentContainer"), fragment);
        }
        // commit only schedules the transaction, while currentFragment is updated at once so the
        // next switch hides the right fragment.
        beginTransaction.commit();
        currentFragment = fragment;
    }

    public final void selectTab(int i) {
        // Choosing the tab already shown does nothing. For example, with tabMode 0, a tap on the
        // verify tab calls selectTab(1), which stores 1 in tabMode and
        // FloatBarController.selectedTab, switches to the verify fragment and recolours the tabs.
        if (tabMode != i) {
            tabMode = i;
            FloatBarController.selectedTab = i;
            if (tabMode == 0) {
                switchFragment(getPlanFragment());
                TextView textView = this.planTab;
                if (textView != null) {
                    TextView textView2 = this.verifyTab;
                    if (textView2 != null) {
                        updateTabColors(textView, textView2);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("tab2");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("tab1");
                    throw null;
                }
            } else {
                switchFragment(getVerifyFragment());
                TextView textView3 = this.verifyTab;
                if (textView3 != null) {
                    TextView textView4 = this.planTab;
                    if (textView4 != null) {
                        updateTabColors(textView3, textView4);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("tab1");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("tab2");
                    throw null;
                }
            }
        }
    }

    /**
     * Callers pass the selected tab first and the other tab second, so one colour always marks the
     * selected tab, whichever it is.
     */
    public final void updateTabColors(TextView textView, TextView textView2) {
        textView.setTextColor(Color.parseColor(""));
        textView2.setTextColor(Color.parseColor(""));
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        getDialog().setCanceledOnTouchOutside(true);
        // Reset on every view creation, so a later dismiss counts as unconfirmed unless the flag
        // is set again.
        confirmed = false;
        View inflateLayout = ViewHelper.inflateLayout("gamehelper_simulate_click_remote_plans_dialog");
        TextView textView = (TextView) ViewHelper.findWidget(inflateLayout,"gamehelper_simulate_click_remote_plan_tab");
        // The index given to TabClickListener is the tab number it passes to selectTab: 0 for the
        // plan tab and 1 for the verify tab.
        textView.setOnClickListener(new TabClickListener(this, 0));
        planTab = textView;
        TextView textView2 = (TextView) ViewHelper.findWidget(inflateLayout,"gamehelper_simulate_click_remote_verify_tab");
        textView2.setOnClickListener(new TabClickListener(this, 1));
        verifyTab = textView2;
        ViewHelper viewHelper = ViewHelper.instance;
        // tabLayout and planTabContent are null-checked before use below.
        tabLayout = (LinearLayout) viewHelper.findChildWidget("gamehelper_simulate_click_remote_plan_tab_ll", inflateLayout);
        planTabContent = viewHelper.findChildWidget("gamehelper_simulate_click_remote_plan_tv", inflateLayout);
        final class BackClickCallback extends Lambda implements Function1 {
            @Override
            public Object invoke(Object obj) {
                Intrinsics.checkNotNullParameter((View) obj, "");
                SimulateClickPlansDialog.this.dismissAllowingStateLoss();
                return Unit.INSTANCE;
            }

            public BackClickCallback() {
                super(1);
            }
        }
        // The back control closes with dismissAllowingStateLoss, so it works even after state has
        // been saved; onDismiss then runs as it does for any other close.
        viewHelper.setOnClickCallback(viewHelper.findChildWidget("gamehelper_simulate_click_remote_plan_back", inflateLayout), new BackClickCallback());
        final class FilterClickCallback extends Lambda implements Function1 {
            @Override
            public Object invoke(Object obj) {
                Intrinsics.checkNotNullParameter((View) obj, "");
                SimulateClickFilterDialog.Companion companion = SimulateClickFilterDialog.Companion;
                // The filter dialog is shown on the activity's fragment manager, not on this
                // dialog's child manager.
                FragmentManager fragmentManager = SimulateClickPlansDialog.this.getActivity().getFragmentManager();
                Intrinsics.checkNotNullExpressionValue(fragmentManager, "getFragmentManager(...)");
                SimulateClickPlansDialog dialog = SimulateClickPlansDialog.this;
                int selectedIndex = dialog.filterIndex;
                FilterIndexListener indexListener = new FilterIndexListener(dialog);
                RejectListener rejectListener = new RejectListener(SimulateClickPlansDialog.this);
                Objects.requireNonNull(companion);
                Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
                // The preselection and both callbacks reach SimulateClickFilterDialog through its
                // static fields, all set before the instance is created and shown.
                SimulateClickFilterDialog.filterMode = selectedIndex;
                SimulateClickFilterDialog.reviewedCallback = rejectListener;
                SimulateClickFilterDialog.confirmCallback = indexListener;
                SimulateClickFilterDialog filterDialog = new SimulateClickFilterDialog();
                filterDialog.widthRatio = 0.75;
                filterDialog.show(fragmentManager, "gm_simulate_click_plans_filter_dialog");
                return Unit.INSTANCE;
            }

            public FilterClickCallback() {
                super(1);
            }
        }
        viewHelper.setOnClickCallback(viewHelper.findChildWidget("gamehelper_simulate_click_remote_plan_filter", inflateLayout), new FilterClickCallback());
        // Only when tab 1 is shown is the plain title hidden (8, GONE) and the tab row made
        // visible (0, VISIBLE); on tab 0, both keep their layout visibility.
        if (tabMode == 1) {
            View view = planTabContent;
            if (view != null) {
                view.setVisibility(8);
            }
            LinearLayout linearLayout = tabLayout;
            if (linearLayout != null) {
                linearLayout.setVisibility(0);
            }
        }
        int i = tabMode;
        if (i == 0) {
            // The first fragment is added directly instead of through switchFragment, because that
            // method needs a current fragment to hide. currentFragment is set here so that later
            // switches hide this fragment.
            currentFragment = getPlanFragment();
            PlanFragment planFragment = getPlanFragment();
            FragmentTransaction beginTransaction = getChildFragmentManager().beginTransaction();
            beginTransaction.add(ViewHelper.getViewId("gamehelper_simulate_click_remote_fragmentContainer"), planFragment);
            beginTransaction.commit();
            TextView textView3 = planTab;
            if (textView3 != null) {
                TextView textView4 = verifyTab;
                if (textView4 != null) {
                    updateTabColors(textView3, textView4);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("tab2");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("tab1");
                throw null;
            }
        } else if (i == 1) {
            currentFragment = getVerifyFragment();
            VerifyFragment verifyFragment = getVerifyFragment();
            FragmentTransaction beginTransaction2 = getChildFragmentManager().beginTransaction();
            beginTransaction2.add(ViewHelper.getViewId("gamehelper_simulate_click_remote_fragmentContainer"), verifyFragment);
            beginTransaction2.commit();
            TextView textView5 = verifyTab;
            if (textView5 != null) {
                TextView textView6 = planTab;
                if (textView6 != null) {
                    updateTabColors(textView5, textView6);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("tab1");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("tab2");
                throw null;
            }
        }
        return inflateLayout;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        if (!confirmed) {
            // A null listener skips the restore; otherwise the listener is cast to
            // SuspensionController and its restoreBall is called.
            DismissHandle handle = FloatBarController.actionListener;
            if (handle != null) {
                SuspensionController controller = (SuspensionController) handle;
                controller.restoreBall();
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (isPortrait()) {
            // Style 1 is STYLE_NO_TITLE. The theme follows the orientation at creation time: the
            // bottom style in portrait and the right style otherwise.
            setStyle(1, ViewHelper.instance.getResourceHelper().getStyleId("GameHelperBottomDialogStyle"));
        } else {
            setStyle(1, ViewHelper.instance.getResourceHelper().getStyleId("GameHelperRightDialogStyle"));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog can return null, so both the dialog and its window are checked before the
        // window is sized.
        Window window = dialog != null ? dialog.getWindow() : null;
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            // In portrait, the dialog takes the full width and 52% of the height at the bottom
            // (gravity 80), so a 2400 px tall screen gives 1248 px. In landscape, it takes 45% of
            // the width at the end edge (8388613, Gravity.END) and the full height, so a 2400 px
            // wide screen gives 1080 px.
            attributes.width = isPortrait() ? -1 : (int) (getResources().getDisplayMetrics().widthPixels * 0.45);
            attributes.height = isPortrait() ? (int) (getResources().getDisplayMetrics().heightPixels * 0.52) : -1;
            attributes.gravity = isPortrait() ? 80 : 8388613;
            window.setAttributes(attributes);
        }
    }
}
