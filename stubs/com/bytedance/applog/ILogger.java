// Stand-in for ByteDance AppLog's (Juliang) logger interface: the SDK writes its log lines to it.
package com.bytedance.applog;

public interface ILogger {
    void log(String msg, Throwable thr);
}
