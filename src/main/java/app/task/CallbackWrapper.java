package app.task;

import _sg.helper.SpeedIconLoader;
import app.gamehelper.dialog.GalleryDialog;
import kotlin.jvm.internal.Intrinsics;
import _sg.lifecycle.AppLifecycle;
import app.listener.ResultListener;
import app.permission.PermissionRequester;
import app.strings.AesCrypto;
import app.strings.DiskCache;
import app.strings.UidManager;
import _sg.text.TextBuilder;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.cydator.sdk.feature.model.GmLocalMedia;

import com.cydator.sdk.api.GameSpeedZhipianSdk;
import com.cydator.sdk.api.GameSpeederSdk;
import com.cydator.sdk.gamehelper.Jni;
import com.cydator.sdk.server.model.CheckTokenResultDto;
import com.cydator.sdk.server.model.GetTokenResultDto;

import java.io.File;

/**
 * One class serves several callback interfaces. Each method casts target to the type its
 * constructor took, so calling a non-matching method throws ClassCastException.
 */
public final class CallbackWrapper implements DiskCache.FileSink, GameSpeederSdk.BusinessCheckTokenCallback,
        ResultListener, PermissionRequester.PermissionCallback {


    public final Object target;

    public CallbackWrapper(SpeedIconLoader.IconLoadListener listener) {
        target = listener;
    }

    public CallbackWrapper(GalleryDialog galleryDialog) {
        target = galleryDialog;
    }

    public CallbackWrapper(Activity activity) {
        target = activity;
    }

    public CallbackWrapper(GetTokenResultDto dto) {
        target = dto;
    }


    /**
     * Success is judged only by a non-null file; the flag argument plays no part.
     */
    @Override
    public void onFileResult(File file, boolean flag) {

        ((SpeedIconLoader.IconLoadListener) target).onLoaded(file != null, file);
    }


    /** A gallery pick: hands the image to the gallery's pick callback and closes the gallery. */
    @Override
    public void onPicked(GmLocalMedia media) {
        GalleryDialog dialog = (GalleryDialog) target;
        if (GalleryDialog.pickCallback != null) {
            GalleryDialog.pickCallback.invoke(Uri.parse(media.getAvailablePath()), media.getFileName());
        }
        dialog.dismissAllowingStateLoss();
    }

    @Override
    public void onPermissionResult(Boolean isOpen) {


        Activity activity = (Activity) target;
        // Unboxing here means a null isOpen throws NullPointerException.
        boolean open = isOpen;
        Intrinsics.checkNotNullParameter(activity, "$activity");
        // Clears every pending message on the shared handler, including the DELAYED_INIT timeout.
        UidManager.mainHandler.removeCallbacksAndMessages(null);
        Log.d("dqs", ">>>>>>>>>>>>>>>>>>>>>>requestPermission isOpen: " + open);
        if (open) {
            try {
                String uid = UidManager.INSTANCE.getJpgNameWithoutExt();
                // The uid is taken from the jpg name first, then the uid file, then a new uid with
                // prefix "1". The jpg is then written so later reads find it.
                if (uid.length() <= 0) {
                    String cUid = UidManager.cachedUid = UidManager.INSTANCE.readUidFromFile();
                    if (cUid.length() == 0) {
                        uid = UidManager.INSTANCE.createUidWithPrefix("1");
                    } else {
                        uid = UidManager.cachedUid;
                    }

                    UidManager.INSTANCE.ensureJpgFile(uid);
                }
                UidManager.cachedUid = uid;

                // The encrypted uid is stored in "sg_config" only when one was found or created.
                if (uid.length() > 0) {
                    activity.getSharedPreferences("sg_config", Context.MODE_PRIVATE).edit().putString("uid", AesCrypto.encrypt(UidManager.cachedUid)).apply();
                }
            } catch (Exception ex) {
                // Exceptions are only logged, so unregistering below still happens.
                LogUtils.logException(ex, TextBuilder.create(">>>>>>>>>>>>>>>>>>>>>>>> initUid exception "), "dqs");
            }
        }
        // Runs whether or not permission was granted.
        UidManager.INSTANCE.unregisterCallbacks();
    }

    @Override
    public void onResult(CheckTokenResultDto result, boolean executed, int errorType, String errorMessage) {
        GetTokenResultDto dto = (GetTokenResultDto) target;

        // Continues only if the check executed and returned code 0.
        if (executed && result != null && result.getCode() == 0) {
            // Native init and token handling happen only when the token result enables at least
            // one function.
            if (GameSpeedZhipianSdk.leastOneFunctionOpen(dto)) {
                Jni.getInstance().init();

                // The stored token is decrypted before it is handed over.
                GameSpeedZhipianSdk.handleInitGetTokenSuccess(AppLifecycle.getCurrentActivity(), AesCrypto.decrypt(dto.getData().getToken()), dto);
            }
        }
    }
}
