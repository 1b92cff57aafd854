/*
 * Runs a screen capture request without its own UI. Once the activity exists, it checks the
 * microphone permission, asks for it if missing, and then opens the system screen capture prompt.
 * A denial with no further prompting shows a dialog that can open the app's settings page, and
 * returning from there also starts capture. The approved result goes to the static callback, after
 * which the callback is cleared and the fragment removes itself.
 */
package screencapture;

import app.config.RecordSession;
import app.gamehelper.dialog.TipDialog;
import _sg.lifecycle.AppLifecycle;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import java.util.Objects;

public final class ScreenCaptureFragment extends Fragment {
  
  public static final Companion Companion = new Companion(null);
  
  /**
   * The three request codes keep the permission, capture and settings round trips apart in the
   * result handlers.
   */
  private static final int PERMISSION_CODE_RECORD_AUDIO = 778;
  
  private static final int PERMISSION_CODE_SCREEN_CAPTURE = 777;

  private static final int SETTING_FOR_AUDIO = 776;

  /**
   * Static, so it is shared by every instance, and it is cleared when the capture prompt returns.
   */
  public static ScreenCaptureCallback mCallback;

  /**
   * Activity已经创建成功,UI创建成功之后进行若干操作，Activity创建成功之前初始化操作，不可以操纵UI
   *
   * @param savedInstanceState - The Bundle containing the Activity's previously frozen state, if there was one.
   */
  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Throws NullPointerException at once if the session singleton is null.
    Objects.requireNonNull(RecordSession.INSTANCE);
    Intrinsics.checkNotNullParameter(this, "fragment");
    // This starts as true so that devices below M, which have no runtime permissions, go straight
    // to capture.
    boolean isAudioGranted = true;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      Activity activity = getActivity();
      // A missing activity counts as not granted.
      if ((activity == null || activity.checkSelfPermission("android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED)) {
        isAudioGranted = false;
      }
      if (!isAudioGranted) {
        requestPermissions( new String[]{"android.permission.RECORD_AUDIO"}, PERMISSION_CODE_RECORD_AUDIO);
        // Capture then resumes from onRequestPermissionsResult.
        return;
      }
    }
    // The manager comes from the application rather than the activity, and a missing service
    // passes a null Intent.
    MediaProjectionManager manager = (MediaProjectionManager) AppLifecycle.instance.getApplication().getSystemService("media_projection");
    startActivityForResult(manager != null ? manager.createScreenCaptureIntent() : null, PERMISSION_CODE_SCREEN_CAPTURE);
  }

  /**
   * This needs an attached activity, because it reads the service through getActivity().
   */
  public final void startCapture() {
    MediaProjectionManager manager = (MediaProjectionManager) getActivity().getSystemService("media_projection");
    startActivityForResult(manager != null ? manager.createScreenCaptureIntent() : null, PERMISSION_CODE_SCREEN_CAPTURE);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Coming back from the settings screen starts capture whatever the user changed there.
    if (requestCode != SETTING_FOR_AUDIO) {
      // Any other request code is ignored.
      if (requestCode != PERMISSION_CODE_SCREEN_CAPTURE)
        return;
      // Only an approved capture (-1) reaches the callback. Either answer ends the request and
      // removes this fragment.
      if (resultCode == Activity.RESULT_OK) {
        if (mCallback != null) {
          ScreenCaptureCallback callBack = mCallback;
          if (callBack != null) {
            callBack.onResult(resultCode, data);
          }
        }
      }
      // The callback is cleared even on refusal, so a later request needs a new callback.
      mCallback = null;
      // commitAllowingStateLoss lets the removal go through even after the host has saved its
      // state.
      getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    } else {
      startCapture();
    }
  }

  @Override
  public void onRequestPermissionsResult(final int requestCode, String[] permissions, int[] grantResults) {
    Intrinsics.checkNotNullParameter(permissions, "permissions");
    Intrinsics.checkNotNullParameter(grantResults, "grantResults");
    if (requestCode == PERMISSION_CODE_RECORD_AUDIO)
      if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
        startCapture();
      } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED && !shouldShowRequestPermissionRationale("android.permission.RECORD_AUDIO")) {
        // Denied without further prompts: offer to open the app settings
        TipDialog.TipDialogBuilder builder = TipDialog.Companion.create(getActivity().getFragmentManager());
        builder.setMessage("检测到麦克风未开启，将无法录制游戏声音，是否开启麦克风权限?");
        builder.setConfirmText("去开启");
        builder.setCancelText("不开启");
        // Confirm opens the app settings, and their return arrives as SETTING_FOR_AUDIO.
        final class ConfirmAction extends Lambda implements Function0 {
          @Override
          public Object invoke() {
            ScreenCaptureFragment.this.requestMicrophonePermission();
            return Unit.INSTANCE;
          }

          public ConfirmAction() {
            super(0);
          }
        }
        builder.setOnConfirmListener(new ConfirmAction());
        // Cancel goes on to capture with the microphone still denied.
        final class CancelAction extends Lambda implements Function0 {
          @Override
          public Object invoke() {
            ScreenCaptureFragment.this.startCapture();
            return Unit.INSTANCE;
          }

          public CancelAction() {
            super(0);
          }
        }
        builder.setOnCancelListener(new CancelAction());
        builder.show();
      } else {
        // If the system can still show a rationale, capture goes ahead without asking again.
        startCapture();
      }
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  /**
   * Opens the app details page for this package, and onActivityResult starts capture on return
   * without checking the new grant.
   */
  private final void requestMicrophonePermission() {
    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
    Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
    intent.setData(uri);
    startActivityForResult(intent, SETTING_FOR_AUDIO);
  }
  
  /**
   * Holds no members, and the marker constructor only forwards to the private one.
   */
  public static final class Companion {
    private Companion() {}

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }

}
