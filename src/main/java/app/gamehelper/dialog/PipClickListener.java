/*
 * Handles the two PipBoxDialog buttons, chosen by kind. Kind 0 opens PipGuideDialog in the current
 * activity. Any other value loads the picture-in-picture config, closes the box and switches the
 * activity into picture-in-picture mode through PipController.
 */
package app.gamehelper.dialog;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.cydator.sdk.feature.model.GmSpacePipConfig;

import app.config.PipConfigReader;
import app.config.PipController;
import app.holder.AppHolder;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class PipClickListener implements View.OnClickListener {
    public final PipBoxDialog dialog;
    public final int kind;

    public PipClickListener(PipBoxDialog pipBoxDialog, int i) {
        this.kind = i;
        this.dialog = pipBoxDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                PipBoxDialog pipBoxDialog = this.dialog;
                Intrinsics.checkNotNullParameter(pipBoxDialog, "");
                PipGuideDialog pipGuideDialog = new PipGuideDialog();
                pipGuideDialog.show(pipBoxDialog.getActivity().getFragmentManager(), "pip_guide");
                return;
            default:
                PipBoxDialog pipBoxDialog2 = this.dialog;
                Intrinsics.checkNotNullParameter(pipBoxDialog2, "");
                // Gson parses the JSON only when it is non-blank and PipConfigReader holds no
                // config yet, so the first result is cached in the shared instance and reused. Any
                // failure, including a null AppHolder.config or malformed JSON, is only logged,
                // and the tap still enters picture-in-picture.
                try {
                    String configJson = AppHolder.config.pipConfigJson;
                    boolean blank = true;
                    if (configJson != null) {
                        if (!StringsKt.isBlank(configJson)) {
                            blank = false;
                        }
                    }
                    if (!blank) {
                        PipConfigReader pipConfigReader = PipConfigReader.instance;
                        if (pipConfigReader.config == null) {
                            Object fromJson = new Gson().fromJson(configJson, GmSpacePipConfig.class);
                            Intrinsics.checkNotNullExpressionValue(fromJson, "fromJson(...)");
                            GmSpacePipConfig gmSpacePipConfig = (GmSpacePipConfig) fromJson;
                            gmSpacePipConfig.toString();
                            pipConfigReader.config = gmSpacePipConfig;
                        }
                    }
                } catch (Exception e) {
                    Log.d("PipDebug", Log.getStackTraceString(e));
                }
                // The activity is read from the box after it is dismissed and must be non-null, or
                // the check below throws.
                pipBoxDialog2.dismissAllowingStateLoss();
                PipController pipController = new PipController();
                Activity activity = pipBoxDialog2.getActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "getActivity(...)");
                pipController.enterPipMode(activity);
                return;
        }
    }
}
