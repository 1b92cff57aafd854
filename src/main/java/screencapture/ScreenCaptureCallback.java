/*
 * Receives the outcome of a screen capture request as a result code and Intent.
 */
package screencapture;

import android.content.Intent;

public interface ScreenCaptureCallback {
  void onResult(int resultCode, Intent data);
}
