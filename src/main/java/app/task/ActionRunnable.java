package app.task;

import _sg.speed.SpeedManager;
import app.strings.UidManager;
import _sg.data.TokenStore;
import app.ui.ViewHelper;
import _sg.web.JsSpeedController;

import android.text.TextUtils;
import android.util.Log;

import com.cydator.sdk.api.GameSpeedZhipianSdk;
import com.cydator.sdk.api.GameSpeederSdk;

/**
 * Shared runnables chosen by actionType, so a posted action can be recognised and removed by
 * instance.
 */
public final class ActionRunnable implements Runnable
{
  /**
   * 检测token，token为空时关闭加速
   */
  public static final ActionRunnable TOKEN_CHECK =new ActionRunnable(0);
  /**
   * 权限请求等待超时后继续初始化
   */
  public static final ActionRunnable DELAYED_INIT =new ActionRunnable(1);
  /**
   * 发布失败
   */
  public static final ActionRunnable PUBLISH_FAILED =new ActionRunnable(2);
  /**
   * 发布失败
   */
  public static final ActionRunnable PUBLISH_ERROR =new ActionRunnable(3);
  /**
   * 发布成功
   */
  public static final ActionRunnable PUBLISH_SUCCEEDED =new ActionRunnable(4);
  /**
   * 封面上传失败
   */
  public static final ActionRunnable COVER_UPLOAD_FAILED =new ActionRunnable(5);
  /**
   * 变速状态非默认时同步到 JsSpeedController
   */
  public static final ActionRunnable SYNC_CONFIG_DEFAULT =new ActionRunnable(6);
  public static final ActionRunnable SYNC_CONFIG =new ActionRunnable(7);

  public final int actionType;

  @Override
  public final void run() {
    switch (actionType) {
      case 0:
        int state = GameSpeedZhipianSdk.Holder.state;
        String token = TokenStore.token;
        // A null or empty token turns speed off without a server round trip.
        if (TextUtils.isEmpty(token)) {
          GameSpeederSdk.disableSpeed();
        } else {
          // TokenCheckCallback receives the result and may request a new token.
          GameSpeederSdk.businessCheckToken(token, TokenCheckCallback.tokenCallback);
        }
        break;

      case 1:
        Log.d("dqs", ">>>>>>>>>>>>>>>>>>>>>>>> delay initialization execution " + UidManager.cachedUid);
        // Runs when the 15 s wait posted in DispatchRunnable expires. A permission result removes
        // it from mainHandler first.
        UidManager.INSTANCE.unregisterCallbacks();
        break;
      case 2:
        ViewHelper.showToastWithDefault("发布失败~", 0, 1);
        break;
      case 3:
        ViewHelper.showToastWithDefault("发布失败~", 0, 1);
        break;
      case 4:
        ViewHelper.showToastWithDefault("发布成功~", 0, 1);
        break;
      case 5:
        ViewHelper.showToastWithDefault("封面上传失败，请稍后重试~", 0, 1);
        break;
      case 6:

        SpeedManager.SpeedState spState = SpeedManager.getInstance().speedState;
        // Syncs only when the state differs from the default of speed 1.0 and enabled; the default
        // state is left untouched.
        if (spState.speed != 1.0d || !spState.speedEnabled) {
          JsSpeedController.getInstance().setSpeed(spState.getSpeed());
          JsSpeedController.getInstance().setEnabled(spState.speedEnabled);
        }
      break;
      // Case 7 and any other value run the same sync as case 6.
      default: {
        SpeedManager.SpeedState speedState = SpeedManager.getInstance().speedState;
        if (speedState.speed != 1.0d || !speedState.speedEnabled) {
          JsSpeedController.getInstance().setSpeed(speedState.getSpeed());
          JsSpeedController.getInstance().setEnabled(speedState.speedEnabled);
        }
        break;
      }
    }
  }

  public ActionRunnable(int actionType) {
    this.actionType = actionType;
  }
}
