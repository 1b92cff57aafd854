/*
 * Handles the host's extension calls for real-name verification and the splash screen. The setters
 * store adult and age values; getVerifiedInfo later writes these into the current user's info,
 * passes that info to Extend.callPlugin and, when a callback is given, sends it a JSON copy. Func
 * type 120 starts ChannelSplashActivity for a result. isFunctionSupported reports true only for
 * 105 and 120, and one shared instance is created lazily through a holder class.
 */
package com.quicksdk.apiadapter.anhuizhuiyou;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.quicksdk.BaseCallBack;
import com.quicksdk.Extend;
import com.quicksdk.QuickSdkSplashActivity;
import com.quicksdk.apiadapter.IExtendAdapter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拓展方法。继承IExtendAdapter，重写其中的方法。
 * 方法返回值内容可以自定义。
 * 但方法名，参数不能修改
 */
public class ExtendAdapter implements IExtendAdapter {
	/**
	 * Copied once, when the instance is created, from ActivityAdapter.TAG.
	 */
	private final String tag = ActivityAdapter.TAG;
	/**
	 * Defaults used if verification runs before the setters: not adult, and age -1.
	 */
	private boolean adultChannel = false;
	private int ageChannel = -1;
	
	public void setAdultChannel(boolean adultChannel) {
		this.adultChannel = adultChannel;
		Log.d(tag, "adultChannel=======" + adultChannel);
	}
	
	public void setAgeChannel(int ageChannel) {
		this.ageChannel = ageChannel;
		Log.d(tag, "ageChannel=======" + ageChannel);
	}

	
	/**
	 * Used as the request code when the splash is started and as the result code
	 * ChannelSplashActivity sets, so the host can match both.
	 */
	public static final int START_SPLASH_CODE = 2435001;
	
	@Override
	public String callFunction(final Activity activity, int funcType) {
		Log.d(tag, "callFunction&&&&&&&&&&&&&&&&you use funcType===" + funcType);
		// 105: 实名认证
		if(funcType == 105){
			// 渠道处理, 调用渠道实名认证方法, 得到年龄或者是否成年的回调处理，给到主包
			getVerifiedInfo(activity, null);
		}
		// 120: 闪屏
		if(funcType == 120){
			// Func type 120 needs the caller's activity to be a QuickSdkSplashActivity; any other
			// activity makes this cast throw ClassCastException.
			QuickSdkSplashActivity splash = (QuickSdkSplashActivity)activity;
          // 启动闪屏Activity
            Intent intent = new Intent(splash, ChannelSplashActivity.class);
            splash.startActivityForResult(intent, START_SPLASH_CODE);     
		}
		// Returns an empty string for every func type.
		return "";
	}

	@Override
	public boolean isFunctionSupported(int funcType){
		Log.d(tag, "isSupportedFunc&&&&&&&&&&&&&&&&funcType===" + funcType);
		if(funcType == 105){
			// 返回true: 游戏会调用QuickSDK实名制方法，然后是CP处理;
			// 返回false: 游戏不做实名制调用, CP在渠道内部实名制中处理
			return true;
        }
		if(funcType == 120){
			return true;
		}
		// Every other func type is reported as unsupported.
		return false;
   }
	
	public static ExtendAdapter getInstance(){
		return AdapterHolder.adapter;
	}
	
	private static class AdapterHolder{
		private static ExtendAdapter adapter = new ExtendAdapter();
	}

	/**
	 * 获取验证信息
	 * 
	 * @param activity
	 * @param callBack
	 *            null 表示不需要回调
	 */
	private void getVerifiedInfo(final Activity activity,
			final BaseCallBack callBack) {
		// 渠道实名认证完成之后,在这里修改用户实名认证信息，然后回调给主包
		JSONObject json = new JSONObject();
		boolean resumeGame = true;// 固定
		boolean realName = adultChannel;
		int age = ageChannel;
		try {
			// The uid is read from the user info that UserAdapter keeps for this activity.
			json.put("uid", UserAdapter.getInstance().getUserInfo(activity).getUID());
			json.put("age", age);
			json.put("realName", realName);
			json.put("resumeGame", resumeGame);
			json.put("other", "");
		} catch (JSONException e) {
		}
		// The string form is used only for the log line when a callback is present.
		String jsonStr = json.toString();
		if ((callBack != null)) {
			Log.d(tag, jsonStr);
			// The callback gets the JSONObject itself, not its string form.
			callBack.onSuccess(json);
		}
		// Stores adult as "1" or "0" and the age as a decimal string, so the default age -1
		// becomes "-1".
		UserAdapter.getInstance().getUserInfo(activity).setRealName(realName ? "1":"0");
		UserAdapter.getInstance().getUserInfo(activity).setAge(""+age);
		// Both fields are set first, so the plugin call receives the updated user info.
		Extend.getInstance().callPlugin(activity, 10086,
				UserAdapter.getInstance().getUserInfo(activity));
	}
	
	@Override
	public void callFunctionWithParams(final Activity activity, int funcType,
			Object... params) {
		Log.d(tag, "callFunctionWithParams&&&&&&&&&&&&&&&&you use funcType===" + funcType);
		// Behaves like callFunction for 105 with no callback; the extra params are not read.
		if(funcType == 105){
			// 渠道处理, 调用渠道实名认证方法, 得到年龄或者是否成年的回调处理，给到主包
			getVerifiedInfo(activity, null);
		}
	}

	@Override
	public void callFunctionWithParamsCallBack(final Activity activity,
			int funcType, BaseCallBack callBack, Object... params) {
		Log.d(tag, "callFunctionWithParamsCallBack&&&&&&&&&&&&&&&&you use funcType===" + funcType);
		// The only path that passes a callback through, so the caller also gets the JSON result.
		if(funcType == 105){
			// 渠道处理, 调用渠道实名认证方法, 得到年龄或者是否成年的回调处理，给到主包
			getVerifiedInfo(activity, callBack);
		}
	}

}
