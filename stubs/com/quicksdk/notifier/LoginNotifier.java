// Stand-in for QuickSDK's login notifier: the game's listener for the login (and account
// switch) result, which carries the user checked by the QuickSDK server.
package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

public interface LoginNotifier {
    void onSuccess(UserInfo userInfo);

    void onFailed(String message, String trace);

    void onCancel();
}
