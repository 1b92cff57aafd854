/*
 * Profile page for the home panel. It shows the user's nickname, balances, VIP level, unread count
 * and sign-in state from fetchHomeData. Taps on its views open other windows, copy to the
 * clipboard, record events or open a support dialog. The constructor finds and wires the views and
 * loads data; createView loads again each time the page is built, so the figures refresh whenever
 * the tab is shown. refreshHomeData writes the labels and wxUrl, and onClick reads both: the
 * sign-in label text decides whether polling starts, and wxUrl decides whether the support dialog
 * opens.
 */
package com.valnonor.sdk.window;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valnonor.sdk.domain.HomeDataResult;
import com.valnonor.sdk.domain.WindowMessage;
import com.valnonor.sdk.ui.BaseView;
import com.valnonor.sdk.ui.DialogBuilder;
import com.valnonor.sdk.util.ApiClient;
import com.valnonor.sdk.util.ImageLoader;
import com.valnonor.sdk.util.Logger;
import com.valnonor.sdk.util.MResource;
import com.valnonor.sdk.util.ResultCallback;
import com.valnonor.sdk.util.UConstants;

public class MyViewWindow extends BaseView implements View.OnClickListener {
	public ImageView avatarView;
	public TextView nicknameLabel;
	public TextView pointsLabel;
	public TextView voucherLabel;
	public TextView scoreLabel;
	public TextView vipLabel;
	public TextView messageLabel;
	public TextView serverLabel;
	public TextView signInButton;
	public ImageView vipIcon;
	public ImageView messageUserIcon;
	public WindowMessage messageListener;
	/**
	 * Set from the last successful load. When it is empty or null, the support button does
	 * nothing.
	 */
	public String wxUrl;
	/**
	 * The one pending sign-in check, kept so that a new tap can cancel it before posting another.
	 */
	public Runnable signInCheck;

	public MyViewWindow(Activity activity, WindowMessage listener) {
		super(activity);
		messageListener = listener;
		nicknameLabel = (TextView) findViewByName("nickname");
		pointsLabel = (TextView) findViewByName("tv_ptb");
		voucherLabel = (TextView) findViewByName("tv_flb");
		scoreLabel = (TextView) findViewByName("tv_lan");
		vipLabel = (TextView) findViewByName("tv_vip");
		vipIcon = (ImageView) findViewByName("iv_vip");
		signInButton = (TextView) findViewByName("qiandao");
		messageLabel = (TextView) findViewByName("tv_message");
		serverLabel = (TextView) findViewByName("tv_server");
		messageUserIcon = (ImageView) findViewByName("message_user");
		findViewByName("re_flb").setOnClickListener(this);
		findViewByName("re_lanzuan").setOnClickListener(this);
		findViewByName("tv_task").setOnClickListener(this);
		findViewByName("tv_invite").setOnClickListener(this);
		findViewByName("tv_kefu").setOnClickListener(this);
		avatarView = (ImageView) findViewByName("user_haed");
		signInButton.setOnClickListener(this);
		messageUserIcon.setOnClickListener(this);
		serverLabel.setOnClickListener(this);
		nicknameLabel.setOnClickListener(this);
		loadHomeData();
		setClickListeners(this, "switch_user");
		setClickListeners(this, "ptb_re");
		loadHomeData();
	}

	@Override
	public String getLayoutName() {
		return "window_my_view";
	}

	@Override
	public View createView() {
		// The base call builds rootView. Data is fetched again so that each showing reflects the
		// server's current figures.
		super.createView();
		loadHomeData();
		return rootView;
	}

	public void loadHomeData() {
		ApiClient.getInstance().fetchHomeData(new ResultCallback<HomeDataResult>() {
			@Override
			public void onSuccess(HomeDataResult result) {
				// Any A value other than 1 shows the server's B message as a toast and leaves the
				// labels unchanged.
				if (result.getA() == 1) {
					refreshHomeData(result);
				} else {
					showToast(result.getB());
				}
			}

			@Override
			public void onFailure(Exception e) {
				Logger.msg(e.getMessage());
			}
		});

	}

	public final void refreshHomeData(HomeDataResult result) {
		// An empty or null nickname falls back to UConstants.USERNAME.
		nicknameLabel.setText(TextUtils.isEmpty(result.getC().getNicename()) ? UConstants.USERNAME : result.getC().getNicename());
		// Appending an empty string turns each figure into its text form for the label.
		pointsLabel.setText(result.getC().getMoney() + "");
		voucherLabel.setText(result.getC().getDjq() + "");
		scoreLabel.setText(result.getC().getLanzuan() + "");
		vipLabel.setText(result.getC().getVip_title());
		// super_level 0 selects valnonor_myview_icon22. Any other level selects valnonor_myview_icon1.
		vipIcon.setImageResource(MResource.getIdByName(activity, "drawable", result.getC().getSuper_level() == 0 ? "valnonor_myview_icon22" : "valnonor_myview_icon1"));
		// The sqk_re row is shown only when monthcard is exactly 1.
		findViewByName("sqk_re").setVisibility(result.getC().getMonthcard() == 1 ? View.VISIBLE : View.GONE);
		// With no avatar URL, the current image is left as it is.
		if (!TextUtils.isEmpty(result.getC().getAvatar())) {
			ImageLoader.loadImage(result.getC().getAvatar(), avatarView, 1);
		}
		// The unread count is shown as text and is hidden only when it is the string "0".
		messageLabel.setVisibility(result.getC().getWeidu().equals("0") ? View.GONE : View.VISIBLE);
		messageLabel.setText(result.getC().getWeidu());
		// today 0 means the user has not signed in yet. In that case the label gets the text that
		// onClick checks before polling, and the qingdao_red dot shows.
		signInButton.setText(result.getC().getToday() == 0 ? "签到" : "已签到");
		findViewByName("qingdao_red").setVisibility(result.getC().getToday() == 0 ? View.VISIBLE : View.GONE);
		wxUrl = result.getC().getWx_url();
	}

	@Override
	public void onClick(View view) {
		// ptb_re and switch_user are registered through setClickListeners and matched by resource
		// id; the other views are matched by object identity.
		if (view.getId() == MResource.getViewId(activity, "ptb_re")) {
			new ChargeWindow(activity, new WindowMessage() {
				@Override
				public void sendmessage(String type) {
				}
			}, "1");
		}
		if (view.getId() == MResource.getViewId(activity, "switch_user")) {
			new TrumpetWindow(activity);
		}
		if (nicknameLabel == view) {
			// The copied text is UConstants.USERNAME, not the nickname on screen, which differs
			// whenever the server sends a nickname.
			ImageLoader.copyToClipboard(activity, UConstants.USERNAME);
			Toast.makeText(activity, "复制成功", Toast.LENGTH_SHORT).show();
		}
		if (view == serverLabel) {
			new ServerListWindow(activity);
		}
		if (view == messageUserIcon) {
			// Whenever the message window sends a message, this page reloads its data.
			new MessageWindow(activity, new WindowMessage() {
				@Override
				public void sendmessage(String type) {
					loadHomeData();
				}
			});
		}
		if (view == findViewByName("re_flb")) {
			ImageLoader.recordEvent(activity, "djq");
		}
		if (view == findViewByName("re_lanzuan")) {
			ImageLoader.recordEvent(activity, "score");
		}
		if (view == findViewByName("tv_invite")) {
			ImageLoader.recordEvent(activity, "apply_fuli");
		}
		if (view == findViewByName("tv_task")) {
			ImageLoader.recordEvent(activity, "try_play");
		}
		if (view == findViewByName("tv_kefu")) {
			// If the last load gave no wxUrl, the tap is ignored.
			if (!TextUtils.isEmpty(wxUrl)) {
				new DialogBuilder(activity)
						.setLayout("wx_jump_dialog")
						.build()
						.setButton("close", new DialogBuilder.ButtonListener() {
							@Override
							public void onClick(DialogBuilder dialog, View v) {
								dialog.dismiss();
							}
						})
						.setButton("jump", new DialogBuilder.ButtonListener() {
							@Override
							public void onClick(final DialogBuilder dialog, View v) {
								// The WebView is looked up by the resource id "web" in the built
								// dialog's view tree.
								WebView webView = (WebView) dialog.getWindow().getDecorView().getRootView().findViewById(MResource.getIdByName(activity, "id", "web"));
								webView.loadUrl(wxUrl);
								WebSettings setting = webView.getSettings();
								setting.setJavaScriptEnabled(true);
								setting.setLoadsImagesAutomatically(true);
								setting.setDomStorageEnabled(true);
								webView.setWebViewClient(new WebViewClient() {
									@Override
									public void onPageFinished(WebView webView, String url) {
										super.onPageFinished(webView, url);
									}

									@Override
									public void onPageStarted(WebView webView, String url, Bitmap favicon) {
										super.onPageStarted(webView, url, favicon);
									}

									@Override
									public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
										super.onReceivedError(webView, errorCode, description, failingUrl);
									}

									@Override
									public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
										super.onReceivedSslError(webView, sslErrorHandler, sslError);
									}

									@Override
									public void onUnhandledKeyEvent(WebView webView, KeyEvent keyEvent) {
										super.onUnhandledKeyEvent(webView, keyEvent);
									}

									@Override
									public boolean shouldOverrideKeyEvent(WebView webView, KeyEvent keyEvent) {
										return super.shouldOverrideKeyEvent(webView, keyEvent);
									}

									@Override
									public boolean shouldOverrideUrlLoading(WebView webView, String url) {
										// Returning false lets the WebView load http and https
										// links itself.
										boolean handled = false;
										// Non-http links (app schemes) are handed to an external app
										if ((!url.startsWith("http:")) && (!url.startsWith("https:"))) {
											try {
												Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
												intent.addCategory(Intent.CATEGORY_BROWSABLE);
												// Clearing the component lets the system pick the
												// target app from the URL and the browsable
												// category.
												intent.setComponent(null);
												intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
												activity.startActivity(intent);
												// The dialog closes only when an app was found.
												// Otherwise it stays open after the toast.
												dialog.dismiss();
											} catch (ActivityNotFoundException e) {
												showToast("请先安装微信");
											}
											// Non-http links are reported as handled whether or
											// not an app opened, so the WebView never tries to
											// load them itself.
											handled = true;
										}
										return handled;
									}
								});
							}
						})
						.show();
			}
		}
		if (view == findViewByName("qiandao")) {
			// Polling starts only while the label shows the not-yet-signed-in text set by
			// refreshHomeData. Once a reload marks today as signed in, taps here do nothing.
			if (signInButton.getText().toString().equals("签到")) {
				ImageLoader.recordEvent(activity, "sign");
				// Re-check every 3 seconds and refresh once signed in. One check at a time: a new tap
				// replaces the pending one. Posted on the page, so checks wait while it is off screen,
				// go on when it shows again, and go with it when the panel is dropped.
				rootView.removeCallbacks(signInCheck);
				signInCheck = new Runnable() {
					@Override
					public void run() {
						// A successful check reloads the data and does not repost, which ends the
						// polling. Until then, the same Runnable reposts itself every 3000 ms.
						if (ImageLoader.isSignedIn(activity)) {
							loadHomeData();
						} else {
							rootView.postDelayed(this, 3000);
						}
					}
				};
				rootView.postDelayed(signInCheck, 3000);
			}
		}
	}
}
