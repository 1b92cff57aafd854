/*
 * Forwards the host activity's lifecycle callbacks to the channel's WsdkManger, logging most of
 * them under a tag built from the configured channel name. onApplicationInit has to run first,
 * because it sets TAG and the static context that getResId reads. onCreate stores the activity so
 * the callbacks that get no Activity can still reach WsdkManger, and onDestroy clears that state
 * again. The class-loader and resource hooks return null, and the focus and start-activity hooks
 * do nothing.
 */
package com.quicksdk.apiadapter.anhuizhuiyou;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.Log;

import com.quicksdk.apiadapter.IActivityAdapter;
import com.quicksdk.utility.AppConfig;
import com.sum.wsdk.WsdkManger;

/**
 * 生命周期接口适配器
 */
public class ActivityAdapter implements IActivityAdapter {

	/**
	 * Starts empty until onApplicationInit sets it; ExtendAdapter and PayAdapter copy it into
	 * their own tag field when their instance is created, so they log under the channel tag only
	 * if they are created after that call.
	 */
	public static String TAG = "";
	/**
	 * Static so the static getResId can read it; after onCreate it holds the application context,
	 * not the activity.
	 */
	private static Context mContext;

	/**
	 * 渠道获取资源ID例子：项根目录地R文件中所有的资源都会生产一个int类型的常量 R.drawable.icon,
	 * R.layout.activity_main, R.id.textview
	 * 
	 * 有时候我们不确定资源类型不知道资源ID,这个时候把资源名及资源类型传进方法就可以获取到资源ID
	 * 
	 * @param name
	 *            创建资源是起的名字
	 * @param defType
	 *            资源类型
	 * @return 资源ID
	 */
	public static int getResId(String name, String defType) {
		// Needs mContext from onApplicationInit; onDestroy clears it and the next onCreate sets it
		// again.
		return mContext.getResources().getIdentifier(name, defType,
				mContext.getPackageName());
	}

	@Override
	public void onApplicationInit(Context context) {
		mContext = context;
		// 打印日志标签
		TAG = "channel." + AppConfig.getInstance().getConfigValue("quicksdk_channel_name");
		Log.i(TAG, "onApplicationInit");
	}

	/**
	 * The holder class is initialised on the first getInstance call, so exactly one adapter is
	 * created, lazily and thread-safely.
	 */
	private static class AdapterHolder {
		private static ActivityAdapter adapter = new ActivityAdapter();
	}

	public static ActivityAdapter getInstance() {
		return AdapterHolder.adapter;
	}

	@Override
	public void onCreate(Activity activity) {
		Log.i(TAG, "onCreate");
		// Kept because onRequestPermissionsResult, onConfigurationChanged and onNewIntent receive
		// no Activity. If they run before onCreate or after onDestroy, they pass null to
		// WsdkManger.getInstance.
		mActivity = activity;
		// Takes the application context so the static field does not keep the activity alive once
		// it is destroyed.
		mContext = activity.getApplicationContext();
		WsdkManger.getInstance(activity).onCreate(activity);
	}

	@Override
	public void onStart(Activity activity) {
		Log.i(TAG, "onStart");
		WsdkManger.getInstance(activity).onStart(activity);
	}

	@Override
	public void onResume(Activity activity) {
		Log.i(TAG, "onResume");
		WsdkManger.getInstance(activity).onResume(activity);
	}

	@Override
	public void onPause(Activity activity) {
		Log.i(TAG, "onPause");
		WsdkManger.getInstance(activity).onPause(activity);
	}

	@Override
	public void onStop(Activity activity) {
		Log.i(TAG, "onStop");
		WsdkManger.getInstance(activity).onStop(activity);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		// Uses the activity saved in onCreate, since this callback receives none.
		WsdkManger.getInstance(mActivity).onRequestPermissionsResult(
				requestCode, permissions, grantResults);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		WsdkManger.getInstance(mActivity).onConfigurationChanged(newConfig);
	}

	@Override
	public ClassLoader getClassLoader() {
		return null;
	}

	@Override
	public Resources getResources() {
		return null;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		
	}

	@Override
	public void startActivity(Intent intent) {

	}

	@Override
	public void onRestart(Activity activity) {
		Log.i(TAG, "onRestart");
		WsdkManger.getInstance(activity).onRestart(activity);
	}

	@Override
	public void onDestroy(Activity activity) {
		// Forwards to WsdkManger before clearing the saved references, so the SDK still gets the
		// activity that is being destroyed.
		WsdkManger.getInstance(activity).onDestroy(activity);
		Log.i(TAG, "onDestroy");
		mContext = null;
		// Clears the reference only if it is the same activity, so destroying some other activity
		// leaves the current one for later callbacks.
		if (mActivity == activity) {
			mActivity = null;
		}
	}

	@Override
	public void onNewIntent(Intent newIntent) {
		Log.i(TAG, "onNewIntent");
		WsdkManger.getInstance(mActivity).onNewIntent(newIntent);
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		Log.i(TAG, "onActivityResult");
		// Passes only the request code, result code and data on; the activity is used just to look
		// up the manager.
		WsdkManger.getInstance(activity).onActivityResult(requestCode,
				resultCode, data);
	}

	private Activity mActivity;
}
