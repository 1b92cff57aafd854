// Stand-in for QuickSDK's adapter-factory interface: the class a channel adapter names
// AdapterFactory implements it, and the framework (stand-in) loads that class by name.
package com.quicksdk.apiadapter;

public interface IAdapterFactory {
    IActivityAdapter adtActivity();

    ISdkAdapter adtSdk();

    IUserAdapter adtUser();

    IPayAdapter adtPay();

    IExtendAdapter adtExtend();
}
