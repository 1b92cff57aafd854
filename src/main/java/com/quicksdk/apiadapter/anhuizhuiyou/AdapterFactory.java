/*
 * Gives the host framework the channel's five adapters: lifecycle, SDK, user, pay and extension.
 * Each one comes from its class's static getInstance, so every call returns the same object for
 * that role.
 */
package com.quicksdk.apiadapter.anhuizhuiyou;

import com.quicksdk.apiadapter.IActivityAdapter;
import com.quicksdk.apiadapter.IAdapterFactory;
import com.quicksdk.apiadapter.IExtendAdapter;
import com.quicksdk.apiadapter.IPayAdapter;
import com.quicksdk.apiadapter.ISdkAdapter;
import com.quicksdk.apiadapter.IUserAdapter;

/**
 * 注意：此类名必须命名为AdapterFactory。否则会出现找不到类
 * java.lang.ClassNotFoundException: Didn't find class "com.quicksdk.apiadapter.xxxxx.AdapterFactory" exception。
 *
 */
public class AdapterFactory implements IAdapterFactory {
	@Override
	public IActivityAdapter adtActivity() {
		return ActivityAdapter.getInstance();
	}

	@Override
	public ISdkAdapter adtSdk() {
		return SdkAdapter.getInstance();
	}

	@Override
	public IUserAdapter adtUser() {
		return UserAdapter.getInstance();
	}

	@Override
	public IPayAdapter adtPay() {
		return PayAdapter.getInstance();
	}

	@Override
	public IExtendAdapter adtExtend() {
		 return ExtendAdapter.getInstance();
	}

}
