/*
 * Turns a host pay request into a PayInfor for WsdkManger and reports results back through
 * QuickSDK's pay notifier. pay stores the order id and OrderInfo in instance fields, and the
 * success, failure and cancel reports read those fields, so they always describe the most recent
 * pay call. Each report is skipped when no notifier is registered. One shared instance is created
 * lazily through a holder class.
 */
package com.quicksdk.apiadapter.anhuizhuiyou;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IPayAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.utility.AppConfig;
import com.sum.wsdk.WsdkManger;
import com.sum.wsdk.domain.PayInfor;

/**
 * 支付接口适配器
 */
public class PayAdapter implements IPayAdapter {
	
	/**
	 * Copied from ActivityAdapter.TAG when the single instance is created.
	 */
	private String tag = ActivityAdapter.TAG;
	/**
	 * Set by each pay call and read by getOrderId and by paySuccessed.
	 */
	private String orderID;
	private OrderInfo orderInfo;

	@Override
	public void pay(Activity activity, String orderID, String channelOrderID,
			OrderInfo content, GameRoleInfo roleInfo) {
		Log.d(tag, "pay");
		if(content == null){
			Log.e(tag, "pay orderInfo is null error, return");
			// No order: the failure carries no CP order id, not the previous order's.
			this.orderInfo = null;
			 payFailed("没有订单信息");
			 return;
		}
		// Stored before PayInfor is built, because getOrderId and the result reports read these
		// fields.
		this.orderID = orderID;
		this.orderInfo = content;
		
		try {
			CheckGameRoleInfo.setGameRoleInfo(roleInfo);		
			PayInfor info = new PayInfor();	
			info.setAmount(content.getAmount());
			info.setServerId(roleInfo.getServerID());
			info.setRoleId(roleInfo.getGameRoleID());
			info.setGoodsID(content.getGoodsID());
			info.setGoodsName(content.getGoodsName());
			// Prefers the order id passed to pay. For example, an empty orderID falls back to the
			// CP order id from OrderInfo.
			info.setCpOrderID(getOrderId());
			info.setCount(content.getCount());
			info.setGoodsdesc(content.getGoodsDesc());
			// 透传参数，这里传订单编号
			info.setExtrasParams(getOrderId());
			info.setServerName(roleInfo.getServerName());
			info.setRoleName(roleInfo.getGameRoleName());
			info.setUserLevel(roleInfo.getGameRoleLevel());
			info.setVipLevel(roleInfo.getVipLevel());
			info.setGameRoleBalance(roleInfo.getGameBalance());
			// 帮会名称
			info.setPartyName(roleInfo.getPartyName());
			WsdkManger.getInstance(activity).pay(activity, info);		
		} catch (Exception ex) {
			ExCollector.reportError(ex, ExNode.PAY);
			payFailed(ex);
		}
	}

	/**
	 * 未实现，请使用pay接口进行充值
	 */
	@Override
	public void charge(Activity activity, OrderInfo orderInfo,
			GameRoleInfo roleInfo) {
		
	}

	@Override
	public String getPayParams() {
		return null;
	}
	
	/**
	 * 游戏商品描述，格式为[数量][商品名称]，数量为1时省略数量
	 * 
	 * @return 商品描述
	 */
	public String getGoodsDes() {
		// The leading "" makes this string concatenation. For example, count 1 and name "Gold"
		// give "Gold", while count 10 gives "10Gold".
		return "" + (orderInfo.getCount()==1 ? "" : orderInfo.getCount()) + orderInfo.getGoodsName();
	}

	/**
	 * 用于支付接口的订单编号参数，订单编号为空时使用CP订单号
	 * 
	 * @return 订单编号
	 */
	public String getOrderId() {
		// Returns the stored order id unless it is null or empty; in that case it returns the CP
		// order id of the stored OrderInfo.
		return TextUtils.isEmpty(orderID) ? orderInfo.getCpOrderID() : orderID;
	}

	/**
	 * 支付回调的URL拼成一个字符串
	 * 
	 * @return 回调URL
	 */
	public String getCallbackURL() {
		// Appends the channel type and then the product code, each after a slash, to a fixed
		// callback base.
		return "http://callback.sdk.quicksdk.net/callback/" + AppConfig.getInstance().getChannelType()
				+ "/" + AppConfig.getInstance().getProductCode();
	}

	/**
	 * 支付成功，返回支付结果
	 */
	public void paySuccessed() {
		Log.d(tag, "pay success");
		if (QuickSDK.getInstance().getPayNotifier() != null) {
			// Reports the order id stored by pay, followed by the CP order id and the extras from
			// that order.
			QuickSDK.getInstance().getPayNotifier()
					.onSuccess(orderID, orderInfo.getCpOrderID(), orderInfo.getExtrasParams());
		}
	}

	/**
	 * 支付失败，返回支付结果
	 */
	public void payFailed(Throwable ex) {
		Log.e(tag, "pay failed");
		SdkAdapter.printThrowableInfo(ex);
		if (QuickSDK.getInstance().getPayNotifier() != null) {
			QuickSDK.getInstance().getPayNotifier()
					.onFailed(orderInfo.getCpOrderID(),ex.getMessage(), "");
		}
	}

	/**
	 * 支付失败，返回支付结果
	 */
	public void payFailed(String content) {
		Log.e(tag, "pay failed: " + content);
		if (QuickSDK.getInstance().getPayNotifier() != null) {
			QuickSDK.getInstance().getPayNotifier()
					.onFailed(orderInfo == null ? "" : orderInfo.getCpOrderID(), content == null ? "" : content, "");
		}
	}

	/**
	 * 支付取消，返回支付结果
	 */
	public void payCanceled() {
		Log.d(tag, "pay canceled");
		if (QuickSDK.getInstance().getPayNotifier() != null) {
			QuickSDK.getInstance().getPayNotifier()
					.onCancel(orderInfo.getCpOrderID());
		}
	}

	public static PayAdapter getInstance() {
		return AdapterHolder.adapter;
	}

	private static class AdapterHolder {
		private static PayAdapter adapter = new PayAdapter();
	}
}
