package app.task;

import app.strings.UidManager;

import com.cydator.sdk.api.GameSpeedZhipianSdk;
import com.cydator.sdk.api.GameSpeederSdk;
import com.cydator.sdk.server.model.CheckTokenResultDto;

/**
 * Handles a token check result: code 602 asks for a new token, and any other failure disables
 * speed.
 */
public final class TokenCheckCallback implements GameSpeederSdk.BusinessCheckTokenCallback, UidManager.ResultCallback
{
  public static final TokenCheckCallback defaultInstance = new TokenCheckCallback(0);

  public static final TokenCheckCallback tokenCallback = new TokenCheckCallback(1);


  @Override
  public void onResult(CheckTokenResultDto result, boolean executed, int errorType, String errorMessage) {
    int state = GameSpeedZhipianSdk.Holder.state;
    // 602 is tested before the general failure case, so it re-initialises the token instead of
    // disabling speed.
    if(result != null && result.getCode() == 602) {
      GameSpeedZhipianSdk.businessInitToken();
    } else if(!executed || result == null || result.getCode() != 0) {
      GameSpeederSdk.disableSpeed();
    }
  }

  public TokenCheckCallback(int kind) {
  }
}
