/*
 * Runs a fixed sequence of icon downloads into an AppConfig2, and separately handles a
 * storage-permission result for saving a video. Each instance is one step. When SpeedIconLoader
 * reports a file, onLoaded stores it in that step's config field and starts the next download with
 * a new IconLoadStep carrying the same context, token data and callback. The untyped payload
 * fields serve both roles, so each method casts them back to the types its constructor stored.
 */
package _sg.helper;

import _sg.config.AppConfig2;
import app.permission.PermissionRequester;
import _sg.adapter.GmRecordVideoAdapter;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import android.content.Context;

import app.ui.ViewHelper;

import com.cydator.sdk.server.model.GetTokenResultDto;

import java.io.File;

public final class IconLoadStep implements SpeedIconLoader.IconLoadListener, PermissionRequester.PermissionCallback {
    /**
     * The AppConfig2 in the icon chain, or the GmRecordVideoAdapter in the video role.
     */
    public final Object target;
    // 作为第一个上下文参数
    public final Object payloadA;
    // 第二个上下文参数
    public final Object payloadB;
    // 第三个上下文参数
    public final Object payloadC;
    /**
     * The icon slot this instance fills; the video constructor fixes it at 5.
     */
    public final int step;

    public IconLoadStep(AppConfig2 settings, Context ctx, GetTokenResultDto.Data initData, Runnable doneCallback, int step) {
        this.step = step;
        this.target = settings;
        this.payloadA = ctx;
        this.payloadB = initData;
        this.payloadC = doneCallback;
    }

    /**
     * Builds the video-saving variant: the payloads hold the source video, the destination file
     * and the callback for after saving.
     */
    public IconLoadStep(GmRecordVideoAdapter adapter, File videoFile, File newFile, Function0<Unit> saveCallback) {
        this.step = 5;
        this.target = adapter;
        this.payloadA = videoFile;
        this.payloadB = newFile;
        this.payloadC = saveCallback;
    }

    @Override
    public void onLoaded(boolean isSuccess, File iconFile) {
        // The cases are listed in reverse, but they run in step order: 0 brand, 1 speed, 2 clicks,
        // 3 tools, then default for 4. Each download starts only after the previous one reports
        // back, so the loads run one after another, never in parallel.
        switch (this.step) {
            case 3: {
                AppConfig2 settings = (AppConfig2) this.target;
                Context ctx = (Context) this.payloadA;
                GetTokenResultDto.Data initData = (GetTokenResultDto.Data) this.payloadB;
                Runnable doneCallback = (Runnable) this.payloadC;
                // isSuccess is not checked, so a failed load stores null here and the chain still
                // continues.
                settings.toolsIcon = iconFile;
                // 继续加载小窗图标
                SpeedIconLoader.loadIcon(ctx, initData.getSmallWindowTitleIcon(),
                        new IconLoadStep(settings, ctx, initData, doneCallback, 4));
                return;
            }
            case 2: {
                AppConfig2 settings = (AppConfig2) this.target;
                Context ctx = (Context) this.payloadA;
                GetTokenResultDto.Data initData = (GetTokenResultDto.Data) this.payloadB;
                Runnable doneCallback = (Runnable) this.payloadC;
                settings.clicksIcon = iconFile;
                // 继续加载工具图标
                SpeedIconLoader.loadIcon(ctx, initData.getToolsTitleIcon(),
                        new IconLoadStep(settings, ctx, initData, doneCallback, 3));
                return;
            }
            case 1: {
                AppConfig2 settings = (AppConfig2) this.target;
                Context ctx = (Context) this.payloadA;
                GetTokenResultDto.Data initData = (GetTokenResultDto.Data) this.payloadB;
                Runnable doneCallback = (Runnable) this.payloadC;
                settings.speedIcon = iconFile;
                // 继续加载连点图标
                SpeedIconLoader.loadIcon(ctx, initData.getClicksTitleIcon(),
                        new IconLoadStep(settings, ctx, initData, doneCallback, 2));
                return;
            }
            // The chain begins here when it is started with step 0; starting at a higher step
            // skips the earlier slots.
            case 0: {
                AppConfig2 settings = (AppConfig2) this.target;
                Context ctx = (Context) this.payloadA;
                GetTokenResultDto.Data initData = (GetTokenResultDto.Data) this.payloadB;
                Runnable doneCallback = (Runnable) this.payloadC;
                settings.brandFile = iconFile;
                // 继续加载加速图标
                SpeedIconLoader.loadIcon(ctx, initData.getSpeedTitleIcon(),
                        new IconLoadStep(settings, ctx, initData, doneCallback, 1));
                return;
            }
            // Reached with step 4; only the screen icon remains after this, and IconLoadDelegate
            // ends the chain by running doneCallback.
            default: {
                AppConfig2 settings = (AppConfig2) this.target;
                Context ctx = (Context) this.payloadA;
                GetTokenResultDto.Data initData = (GetTokenResultDto.Data) this.payloadB;
                Runnable doneCallback = (Runnable) this.payloadC;
                settings.smallWindowIcon = iconFile;
                // 最后加载屏幕图标
                SpeedIconLoader.loadIcon(ctx, initData.getScreenTitleIcon(),
                        new IconLoadDelegate(settings, doneCallback));
                return;
            }
        }
    }

    @Override
    public void onPermissionResult(Boolean granted) {
        GmRecordVideoAdapter adapter = (GmRecordVideoAdapter) this.target;
        File videoFile = (File) this.payloadA;
        File newFile = (File) this.payloadB;
        Function0<Unit> saveCallback = (Function0<Unit>) this.payloadC;
        // When permission is granted, the callback is handed to the adapter along with the copy
        // into the gallery. When it is denied, a toast asks for storage permission and the
        // callback runs right here, so the caller still gets a completion signal.
        if (granted.booleanValue()) {
            adapter.copyVideoToGalleryUsingMediaStore(videoFile, newFile, saveCallback);
        } else {
            ViewHelper.showToastWithDefault("请先开启存储权限才能保存哦！", 0, 1);
            saveCallback.invoke();
        }
    }
}
