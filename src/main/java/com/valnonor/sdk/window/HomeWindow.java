/*
 * Builds a home panel whose four radio tabs swap one content frame between a notice page, a gift
 * page, a deal page and a profile page. The notice page is shown first. initViews wires the tab
 * listener and then makes two server requests: one decides whether the deal tab is shown, the
 * other sets the unread markers on the gift and notice labels. Whenever the notice or gift page
 * sends a message, loadBadges runs again. currentTab is shared with the profile page's callback
 * and decides whether tab four shows anything.
 */
package com.valnonor.sdk.window;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valnonor.sdk.domain.HomeDataResult;
import com.valnonor.sdk.domain.HomeWeiduResult;
import com.valnonor.sdk.domain.WindowMessage;
import com.valnonor.sdk.util.ApiClient;
import com.valnonor.sdk.util.Logger;
import com.valnonor.sdk.util.ResultCallback;

public class HomeWindow extends BaseWindow {
	/**
	 * Only "1" lets tab four show the profile page. The profile page's callback overwrites this
	 * with whatever type it sends.
	 */
	public String currentTab = "1";
	public RadioGroup tabGroup;

	public HomeWindow(Context activity) {
		super(activity);
	}

	@Override
	public String getLayoutName() {
		return "valnonor_window_home";
	}

	public FrameLayout contentLayout;
	public RadioButton tabButton1;
	public RadioButton tabButton2;
	public RadioButton tabButton3;
	public RadioButton tabButton4;
	public NoticeWindow noticeWindow;
	public GiftWindow giftWindow;
	public DealWindow dealWindow;
	public MyViewWindow myViewWindow;
	public TextView giftLabel;
	public TextView noticeLabel;

	@Override
	public void initViews() {
		// An empty listener still makes the view clickable, so taps on it are consumed instead of
		// reaching views behind the panel.
		findViewByName("ll_window").setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

			}
		});
		tabGroup = (RadioGroup) findViewByName("radioG");
		contentLayout = (FrameLayout) findViewByName("content");
		tabButton1 = (RadioButton) findViewByName("rad1");
		tabButton2 = (RadioButton) findViewByName("rad2");
		tabButton3 = (RadioButton) findViewByName("rad3");
		tabButton4 = (RadioButton) findViewByName("rad4");
		giftLabel = (TextView) findViewByName("tv_gift");
		noticeLabel = (TextView) findViewByName("tv_notice");

		// The context must be an Activity, or these casts throw ClassCastException.
		myViewWindow = new MyViewWindow((Activity) context, new WindowMessage() {
			@Override
			public void sendmessage(String type) {
				// The frame is emptied now. On the next selection, tab four adds the profile page
				// back only if this type was "1"; any other value leaves the frame empty.
				currentTab = type;
				contentLayout.removeAllViews();
			}
		});
		noticeWindow = new NoticeWindow((Activity) context, new WindowMessage() {
			@Override
			public void sendmessage(String type) {
				loadBadges();
			}
		});
		giftWindow = new GiftWindow((Activity) context, new WindowMessage() {
			@Override
			public void sendmessage(String type) {
				loadBadges();
			}
		});
		dealWindow = new DealWindow((Activity) context);
		contentLayout.addView(noticeWindow.createView());
		tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
				// Each branch clears the frame before adding, so one page is visible at a time. A
				// single checked id matches only one button.
				if (checkedId == tabButton1.getId()) {
					contentLayout.removeAllViews();
					contentLayout.addView(noticeWindow.createView());
				}
				if (checkedId == tabButton2.getId()) {
					contentLayout.removeAllViews();
					contentLayout.addView(giftWindow.createView());
				}
				if (checkedId == tabButton4.getId()) {
					contentLayout.removeAllViews();
					if (currentTab.equals("1")) {
						contentLayout.addView(myViewWindow.createView());
					}
				}
				if (checkedId == tabButton3.getId()) {
					contentLayout.removeAllViews();
					contentLayout.addView(dealWindow.createView());
				}
			}
		});
		loadDealTabVisibility();
		loadBadges();
	}

	public final void loadDealTabVisibility() {
		ApiClient.getInstance().fetchHomeData(new ResultCallback<HomeDataResult>() {
			@Override
			public void onSuccess(HomeDataResult result) {
				// The deal tab (rad3) is hidden when the server's T value is 0 and shown for any
				// other value. A null result or a null C leaves it as the layout set it.
				if (result != null && result.getC() != null) {
					findViewByName("rad3").setVisibility(result.getC().getT() == 0 ? View.GONE : View.VISIBLE);
				}
			}
			@Override
			public void onFailure(Exception e) {
				Logger.msg(e.getMessage());
			}
		});
	}

	public final void loadBadges() {
		ApiClient.getInstance().fetchHomeWeidu(new ResultCallback<HomeWeiduResult>() {
			@Override
			public void onSuccess(HomeWeiduResult result) {
				// Markers change only when A is 1. On failure nothing changes and nothing is
				// logged.
				if (result.getA() == 1) {
					// The gift marker shows when either the gift count or the coupon count is
					// positive; both at 0 hide it.
					giftLabel.setVisibility(result.getC().getIs_gift() <= 0 && result.getC().getIs_coupon() <= 0 ? View.GONE : View.VISIBLE);
					noticeLabel.setVisibility(result.getC().getIs_new() > 0 ? View.VISIBLE : View.GONE);
					// 1: coupons only, 2: gifts only, 3: both, 0: none
					int i = (result.getC().getIs_gift() > 0) ? 2 : 0;
					// For example, is_gift 3 and is_coupon 2 start at 2, become 1 on the coupon
					// check, then 3 on the combined check.
					if (result.getC().getIs_coupon() > 0)
						i = 1;
					if (result.getC().getIs_coupon() > 0 && result.getC().getIs_gift() > 0)
						i = 3;
					giftWindow.setTypeVisibility(i);
				}
			}
			@Override
			public void onFailure(Exception e) {

			}
		});
	}
}
