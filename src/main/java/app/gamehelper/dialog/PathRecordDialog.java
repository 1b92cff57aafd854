package app.gamehelper.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.cydator.sdk.feature.model.GmPathRecordList;

import _sg.dialog.ScreenSizedDialog;
import app.config.PathRecordStore;
import app.ui.ViewHelper;
import kotlin.Unit;

/**
 * The path script's settings: loop type (0 once, 1 loop until stopped) and run type (0 now, 1 for
 * a run time, 2 after a countdown), with the hour, minute and second of that time.
 */
public class PathRecordDialog extends ScreenSizedDialog {
    public int loopType;
    public int runType;
    public ViewGroup loopOption;
    public ViewGroup runOption;
    public EditText hourEdit;
    public EditText minuteEdit;
    public EditText secondEdit;

    @Override
    public String getLayoutName() {
        return "gamehelper_path_record_dialog";
    }

    @Override
    public void initViews() {
        GmPathRecordList records = PathRecordStore.pathRecords;
        loopOption = ViewHelper.findChildWidget("gamehelper_path_record_loop_option", contentView);
        runOption = ViewHelper.findChildWidget("gamehelper_path_record_run_option", contentView);
        hourEdit = ViewHelper.findChildWidget("gamehelper_path_record_hour", contentView);
        minuteEdit = ViewHelper.findChildWidget("gamehelper_path_record_minute", contentView);
        secondEdit = ViewHelper.findChildWidget("gamehelper_path_record_second", contentView);
        View loopFl = ViewHelper.findWidget(contentView, "gamehelper_path_record_loop_fl");
        View timeLl = ViewHelper.findWidget(contentView, "gamehelper_path_record_time_ll");
        // Loop options pass their own index, 0 or 1, to the shared listener class.
        for (int i = 0; i < 2; i++) {
            loopOption.getChildAt(i).setOnClickListener(new PathRecordClickListener(this, loopFl, i));
        }
        // Run options pass 2, 3 and 4, so their codes never match a loop option's 0 or 1.
        for (int i = 0; i < 3; i++) {
            runOption.getChildAt(i).setOnClickListener(new PathRecordClickListener(this, timeLl, 2 + i));
        }
        // Each option is clicked once from a type no option has, so the script's own is shown.
        loopType = -1;
        runType = -1;
        // The stored loop type must be 0 or 1 and the run type 0 to 2. Otherwise getChildAt
        // returns null and the click throws.
        loopOption.getChildAt(records.getLoopType()).performClick();
        runOption.getChildAt(records.getRunType()).performClick();
        ViewHelper.instance.setOnClickCallback(ViewHelper.findWidget(contentView, "gamehelper_path_record_ok"), view -> {
            String hour = hourEdit.getText().toString();
            String minute = minuteEdit.getText().toString();
            String second = secondEdit.getText().toString();
            // Type 0 (now) keeps no time. Types 1 and 2 store the typed strings in separate
            // fields, so a countdown never overwrites the run time.
            if (runType == 1) {
                records.setHour(hour);
                records.setMinute(minute);
                records.setSecond(second);
            } else if (runType == 2) {
                records.setCountDownHour(hour);
                records.setCountDownMinute(minute);
                records.setCountDownSecond(second);
            }
            dismissAllowingStateLoss();
            return Unit.INSTANCE;
        });
    }

    /**
     * A negative option, such as the -1 set before the first click, has no child and is skipped.
     */
    public void clearOption(ViewGroup group, int option) {
        if (option >= 0) {
            group.getChildAt(option).setSelected(false);
        }
    }

    /**
     * The option must be a child index of the group, or getChildAt returns null.
     */
    public void selectOption(ViewGroup group, int option) {
        group.getChildAt(option).setSelected(true);
    }
}
