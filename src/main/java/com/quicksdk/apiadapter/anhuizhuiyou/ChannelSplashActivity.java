/*
 * Splash screen that ends by returning START_SPLASH_CODE as its result, and that ignores the back
 * key.
 */
package com.quicksdk.apiadapter.anhuizhuiyou;

import com.sum.wsdk.WanSplashActivity;

public class ChannelSplashActivity extends WanSplashActivity {
	@Override
	public void onSplashStop() {
		setResult(ExtendAdapter.START_SPLASH_CODE);
		finish();
	}
	@Override
	public void onBackPressed() {
		/**
		 * 屏蔽返回完成闪屏
		 */
	}
}
