package app.gamehelper.dialog;

import android.view.View;
import android.widget.EditText;

import com.cydator.sdk.feature.model.GmPathRecordList;

import app.config.PathRecordStore;
import kotlin.jvm.internal.Intrinsics;

/**
 * Kinds 0 and 1 choose the loop type and show or hide the loop layout. Kinds 2 to 4 choose the run
 * type and show or hide the time layout. Any other kind acts like 4.
 */
public final class PathRecordClickListener implements View.OnClickListener {
    public final int kind;
    public final View layout;
    public final PathRecordDialog owner;

    public PathRecordClickListener(PathRecordDialog pathRecordDialog, View view, int i) {
        this.kind = i;
        this.owner = pathRecordDialog;
        this.layout = view;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                PathRecordDialog pathRecordDialog = this.owner;
                View view2 = this.layout;
                Intrinsics.checkNotNullParameter(pathRecordDialog, "this$0");
                Intrinsics.checkNotNullParameter(view2, "$loopFl");
                int i = pathRecordDialog.loopType;
                // The old option is cleared and the new one selected only when the type changes.
                // The stored list is updated either way.
                if (i != 0) {
                    pathRecordDialog.clearOption(pathRecordDialog.loopOption, i);
                    pathRecordDialog.loopType = 0;
                    pathRecordDialog.selectOption(pathRecordDialog.loopOption, pathRecordDialog.loopType);
                }
                GmPathRecordList gmPathRecordList = PathRecordStore.pathRecords;
                if (gmPathRecordList != null) {
                    gmPathRecordList.setLoopType(pathRecordDialog.loopType);
                }
                // GONE, so the hidden loop layout takes no space.
                view2.setVisibility(8);
                return;
            case 1:
                PathRecordDialog pathRecordDialog2 = this.owner;
                View view3 = this.layout;
                Intrinsics.checkNotNullParameter(pathRecordDialog2, "this$0");
                Intrinsics.checkNotNullParameter(view3, "$loopFl");
                int i2 = pathRecordDialog2.loopType;
                if (i2 != 1) {
                    pathRecordDialog2.clearOption(pathRecordDialog2.loopOption, i2);
                    pathRecordDialog2.loopType = 1;
                    pathRecordDialog2.selectOption(pathRecordDialog2.loopOption, pathRecordDialog2.loopType);
                }
                GmPathRecordList gmPathRecordList2 = PathRecordStore.pathRecords;
                if (gmPathRecordList2 != null) {
                    gmPathRecordList2.setLoopType(pathRecordDialog2.loopType);
                }
                view3.setVisibility(0);
                return;
            case 2:
                PathRecordDialog pathRecordDialog3 = this.owner;
                View view4 = this.layout;
                Intrinsics.checkNotNullParameter(pathRecordDialog3, "this$0");
                Intrinsics.checkNotNullParameter(view4, "$timeLl");
                int i3 = pathRecordDialog3.runType;
                if (i3 != 0) {
                    pathRecordDialog3.clearOption(pathRecordDialog3.runOption, i3);
                    pathRecordDialog3.runType = 0;
                    pathRecordDialog3.selectOption(pathRecordDialog3.runOption, pathRecordDialog3.runType);
                }
                GmPathRecordList gmPathRecordList3 = PathRecordStore.pathRecords;
                if (gmPathRecordList3 != null) {
                    gmPathRecordList3.setRunType(pathRecordDialog3.runType);
                }
                view4.setVisibility(8);
                return;
            case 3:
                PathRecordDialog pathRecordDialog4 = this.owner;
                View view5 = this.layout;
                Intrinsics.checkNotNullParameter(pathRecordDialog4, "this$0");
                Intrinsics.checkNotNullParameter(view5, "$timeLl");
                int i4 = pathRecordDialog4.runType;
                if (i4 != 1) {
                    pathRecordDialog4.clearOption(pathRecordDialog4.runOption, i4);
                    pathRecordDialog4.runType = 1;
                    pathRecordDialog4.selectOption(pathRecordDialog4.runOption, pathRecordDialog4.runType);
                }
                // Unlike the other cases, the layout is shown before the store check, so it
                // appears even with no path records, just without filled-in fields.
                view5.setVisibility(0);
                GmPathRecordList gmPathRecordList4 = PathRecordStore.pathRecords;
                if (gmPathRecordList4 != null) {
                    gmPathRecordList4.setRunType(pathRecordDialog4.runType);
                    EditText editText = pathRecordDialog4.hourEdit;
                    if (editText == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("hourEdit");
                        throw null;
                    }
                    // The hour, minute and second fields are shared by run types 1 and 2.
                    // Switching refills them from the stored values and overwrites any unsaved
                    // typing.
                    editText.setText(gmPathRecordList4.getHour());
                    EditText editText2 = pathRecordDialog4.hourEdit;
                    if (editText2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("hourEdit");
                        throw null;
                    }
                    // Puts the cursor after the filled-in text.
                    editText2.setSelection(editText2.getText().length());
                    EditText editText3 = pathRecordDialog4.minuteEdit;
                    if (editText3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("minuteEdit");
                        throw null;
                    }
                    editText3.setText(gmPathRecordList4.getMinute());
                    EditText editText4 = pathRecordDialog4.minuteEdit;
                    if (editText4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("minuteEdit");
                        throw null;
                    }
                    editText4.setSelection(editText4.getText().length());
                    EditText editText5 = pathRecordDialog4.secondEdit;
                    if (editText5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("secondEdit");
                        throw null;
                    }
                    editText5.setText(gmPathRecordList4.getSecond());
                    EditText editText6 = pathRecordDialog4.secondEdit;
                    if (editText6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("secondEdit");
                        throw null;
                    }
                    editText6.setSelection(editText6.getText().length());
                    return;
                }
                return;
            default:
                PathRecordDialog pathRecordDialog5 = this.owner;
                View view6 = this.layout;
                Intrinsics.checkNotNullParameter(pathRecordDialog5, "this$0");
                Intrinsics.checkNotNullParameter(view6, "$timeLl");
                int i5 = pathRecordDialog5.runType;
                if (i5 != 2) {
                    pathRecordDialog5.clearOption(pathRecordDialog5.runOption, i5);
                    pathRecordDialog5.runType = 2;
                    pathRecordDialog5.selectOption(pathRecordDialog5.runOption, pathRecordDialog5.runType);
                }
                view6.setVisibility(0);
                GmPathRecordList gmPathRecordList5 = PathRecordStore.pathRecords;
                if (gmPathRecordList5 != null) {
                    gmPathRecordList5.setRunType(pathRecordDialog5.runType);
                    EditText editText7 = pathRecordDialog5.hourEdit;
                    if (editText7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("hourEdit");
                        throw null;
                    }
                    // Run type 2 fills the same fields from the countdown values instead.
                    editText7.setText(gmPathRecordList5.getCountDownHour());
                    EditText editText8 = pathRecordDialog5.hourEdit;
                    if (editText8 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("hourEdit");
                        throw null;
                    }
                    editText8.setSelection(editText8.getText().length());
                    EditText editText9 = pathRecordDialog5.minuteEdit;
                    if (editText9 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("minuteEdit");
                        throw null;
                    }
                    editText9.setText(gmPathRecordList5.getCountDownMinute());
                    EditText editText10 = pathRecordDialog5.minuteEdit;
                    if (editText10 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("minuteEdit");
                        throw null;
                    }
                    editText10.setSelection(editText10.getText().length());
                    EditText editText11 = pathRecordDialog5.secondEdit;
                    if (editText11 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("secondEdit");
                        throw null;
                    }
                    editText11.setText(gmPathRecordList5.getCountDownSecond());
                    EditText editText12 = pathRecordDialog5.secondEdit;
                    if (editText12 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("secondEdit");
                        throw null;
                    }
                    editText12.setSelection(editText12.getText().length());
                    return;
                }
                return;
        }
    }
}
