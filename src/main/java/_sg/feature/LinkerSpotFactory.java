/*
 * Creates and shows one draggable, numbered touch spot for a linker rule. The spot is either a
 * fresh rule centred on the screen or one restored from a saved record. startWithDefaults keeps
 * the config's tag list, record list and rule number in step. It then attaches a GmTouchSpotView
 * wired to a LinkerSpotListener for the same tag and registers that view with TouchSpotRegistry
 * under the tag. Last, it plays a 600 ms 1.0 to 1.3 to 1.0 scale pulse and writes the record's
 * name into the spot's num text.
 */
package _sg.feature;

import android.app.Activity;
import android.widget.TextView;

import com.cydator.sdk.feature.model.GmSpaceLinkerConfig;
import com.cydator.sdk.feature.model.RecordBean;
import com.cydator.sdk.feature.view.GmTouchSpotView;

import app.config.AnimationUtils;
import app.config.ScreenMetrics;
import app.config.TouchSpotRegistry;
import app.ui.ViewHelper;

import _sg.text.TextBuilder;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;
import java.util.Objects;

public final class LinkerSpotFactory {

    /**
     * Single shared instance; the constructor is private, and startWithDefaults only null-checks
     * it.
     */
    public static final LinkerSpotFactory instance = new LinkerSpotFactory();

    /**
     * Adds a linker spot to the activity. Bit 8 of defaultsMask resets longTime to 0, and bit 16 drops recordBean.
     * A null record creates a new rule; otherwise the given one is restored.
     */
    public static void startWithDefaults(LinkerSpotFactory linkerSpotFactory, GmSpaceLinkerConfig gmSpaceLinkerConfig, Activity activity, int type, long longTime, RecordBean recordBean, kotlin.jvm.functions.Function0 function0, int defaultsMask) {
        RecordBean recordBean2;
        // Mask value 8 means longTime was omitted, so it falls back to 0. Mask value 16 means no
        // record was passed, which forces the new-rule branch.
        if ((defaultsMask & 8) != 0) {
            longTime = 0;
        }
        if ((defaultsMask & 16) != 0) {
            recordBean2 = null;
        } else {
            recordBean2 = recordBean;
        }
        Objects.requireNonNull(linkerSpotFactory);
        Intrinsics.checkNotNullParameter(gmSpaceLinkerConfig, "config");
        Intrinsics.checkNotNullParameter(activity, "context");
        String tag;
        if (recordBean2 == null) {
            gmSpaceLinkerConfig.increaseRuleNumber();
            // The rule number is raised before the tag is built. With ruleNumber 2, the new spot
            // gets the tag "<activity class>-linker3" and the name "3".
            tag = ViewHelper.makeTag(activity, "linker" + gmSpaceLinkerConfig.getRuleNumber());
            gmSpaceLinkerConfig.getTagList().add(tag);
            RecordBean recordBean3 = new RecordBean();
            recordBean3.setType(type);
            recordBean3.setTag(tag);
            ScreenMetrics screenMetrics = ScreenMetrics.instance;
            // A new spot starts at the screen centre, e.g. (540, 1170) on a 1080 by 2340 screen.
            recordBean3.setX((((float) screenMetrics.screenWidth(activity)) * 1.0f) / 2.0f);
            recordBean3.setY((((float) screenMetrics.screenHeight(activity)) * 1.0f) / 2.0f);
            recordBean3.setName(String.valueOf(gmSpaceLinkerConfig.getRuleNumber()));
            recordBean3.setLongTime(longTime);
            gmSpaceLinkerConfig.getRecordBeanList().add(recordBean3);
            recordBean2 = recordBean3;
        } else {
            // A restored record gets its tag rebuilt from its saved name in the same form a new
            // rule uses, so the listener and the registry key match the stored record.
            tag = ViewHelper.instance.toTag(TextBuilder.create("linker").append(recordBean2.getName()).toString(), activity);
            gmSpaceLinkerConfig.getTagList().add(tag);
            recordBean2.setTag(tag);
            // Rule numbering is reset to the record count, so a later increaseRuleNumber continues
            // from that count; the config is also marked as saved.
            gmSpaceLinkerConfig.setRuleNumber(gmSpaceLinkerConfig.getRecordBeanList().size());
            gmSpaceLinkerConfig.setSaved(true);
        }
        GmTouchSpotView gmTouchSpotView = new GmTouchSpotView(activity, recordBean2.getX() * 1.0f, recordBean2.getY() * 1.0f, 0, new LinkerSpotListener(gmSpaceLinkerConfig, tag));
        gmTouchSpotView.attach(activity);
        gmTouchSpotView.setConfig(gmSpaceLinkerConfig);
        // The spot is registered under the same tag that its LinkerSpotListener matches records
        // on.
        TouchSpotRegistry.instance.addSpot(tag, gmTouchSpotView);
        AnimationUtils animationUtils = AnimationUtils.instance;
        Objects.requireNonNull(animationUtils);
        animationUtils.scaleAnimate(gmTouchSpotView, 600L, null, Arrays.copyOf(new float[]{1.0f, 1.3f, 1.0f}, 3));
        ((TextView) ViewHelper.findWidget(gmTouchSpotView, "num")).setText(recordBean2.getName());
    }

    private LinkerSpotFactory() {
    }
}
