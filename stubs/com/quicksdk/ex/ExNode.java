// Stand-in for QuickSDK's error-report nodes: where an adapter call failed.
package com.quicksdk.ex;

public enum ExNode {
    INIT, EXIT, LOGIN, LOGOUT, PAY
}
