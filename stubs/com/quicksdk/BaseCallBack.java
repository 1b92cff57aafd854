// Stand-in for QuickSDK's callback of an extension function: it is handed the result.
package com.quicksdk;

public interface BaseCallBack {
    void onSuccess(Object... args);
}
