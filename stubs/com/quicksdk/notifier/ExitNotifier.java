// Stand-in for QuickSDK's exit notifier: the game's listener for the exit result.
package com.quicksdk.notifier;

public interface ExitNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
