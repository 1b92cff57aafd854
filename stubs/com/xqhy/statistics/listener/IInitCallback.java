// Stand-in for the 996 statistics SDK's init callback.
package com.xqhy.statistics.listener;

public interface IInitCallback {
    void initError(int code, String msg);

    void initSuccess();
}
