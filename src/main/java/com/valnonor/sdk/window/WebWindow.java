/*
 * Web page shown in a panel. The base constructor inflates the layout and runs initViews, which
 * sets up the WebView. The constructor then stores title and url and calls loadPage to set the
 * title and start loading. The WebViewClient keeps http and https navigation inside the WebView
 * and handles other schemes itself. wancopy links copy their decoded payload to the clipboard,
 * weixin links open an external app and dismiss the panel, tel links open the dialer, mqq and
 * mqqapi links open an external app, and other non-http schemes are swallowed.
 */
package com.valnonor.sdk.window;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.valnonor.sdk.util.Logger;
import com.valnonor.sdk.util.UConstants;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class WebWindow extends BaseWindow {
	
	public String url;						//网络连接地址
	public String title;					//标题
	/**
	 * This initializer runs after the super constructor returns, so loadPage called from this
	 * class's constructor sees false.
	 */
	public boolean withReferer = false;	//是否需要用链接头部
	/**
	 * Has no initializer, so the value assigned in initViews during the super constructor is kept.
	 */
	public WebView webView;     			//网络加载布局
	
	public WebWindow(Context context, String title, String url) {
		super(context);
		this.title = title;
		this.url = url;
		// Runs after title and url are stored; webView was already set by initViews.
		loadPage();
	}

	public String decodeUrl(String link){
		String result = "";
		try {
			result = new String(link.getBytes(), "UTF-8");
			result = URLDecoder.decode(result, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
		}
		return result;
	}
	
	@Override
	public String getLayoutName() {
		return "valnonor_window_web";
	}

	@Override
	public void initViews() {
		// wv becomes visible one second after setup.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				findViewByName("wv").setVisibility(View.VISIBLE);
			}
		}, 1000);
		
		// An empty listener consumes taps on the panel so they do not reach the root view, whose
		// listener closes every window.
		findViewByName("ll_window").setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		
		// Replaces the back listener BaseWindow already set; both call dismiss.
		findViewByName("iv_back").setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}

		});

		initWebView();
	}


	public final void initWebView() {
		webView = findViewByName("wv");
		WebSettings settings = webView.getSettings();
		settings.setUseWideViewPort(true); // 将图片调整到适合webview的大小
		settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小

		// 启用JavaScript
		settings.setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				//重载
				view.loadUrl(url);

				return true;
			}

		});
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setLoadsImagesAutomatically(true);
		webView.getSettings().setDomStorageEnabled(true);
		// This client replaces the one set above, so its shouldOverrideUrlLoading handles every
		// navigation.
		webView.setWebViewClient(new WebViewClient() {

			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);

			}

			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);

			}

			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Logger.msg("url: " + url);

				if(url.startsWith("wancopy://?")){
					//将链接中的内容复制到剪切板
					String urlStr = decodeUrl(url);
					ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);  //得到剪切板管理器
					ClipData clip = ClipData.newPlainText("simple text",urlStr.substring(11));                //设置剪切板的内容
					Toast.makeText(context, urlStr.substring(11), Toast.LENGTH_SHORT).show();
					cmb.setPrimaryClip(clip);
					return true;
				}else{
					// A weixin link also falls through to the non-http check below and returns
					// true there.
					if (url.startsWith("weixin")) {
						try {
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

							context.startActivity(intent);
							dismiss();
						}catch (ActivityNotFoundException ex){
							showToast("请先安装微信");
							dismiss();
						}
					}
				}

				// Every scheme other than http and https returns true, so the WebView never loads
				// it; only tel, mqq and mqqapi start an activity here.
				if (!url.startsWith("http:") && !url.startsWith("https:")) {
					if (url.startsWith("tel:")) {
						try {
							context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					if(url.startsWith("mqq:")){
						try {
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
							context.startActivity(intent);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// mqqapi: does not match mqq:, because its fourth character is 'a' and not
					// ':', so only this branch handles it.
					if(url.startsWith("mqqapi:")){
						try {
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
							context.startActivity(intent);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					return true;

				}

				// http and https links return false, so the WebView loads them itself.
				return false;
			}
		});


	}
	
	public final void loadPage() {
		((TextView)findViewByName("tv_title")).setText(title);
		// tv_cancellation is shown only for pages under UConstants.URL_SERVICE.
		if(url.startsWith(UConstants.URL_SERVICE)) {
			findViewByName("tv_cancellation").setVisibility(View.VISIBLE);
		}
		//添加验证参数
		Map<String, String> extraHeaders = new HashMap<String, String>();
		// The Referer header is used only on the withReferer branch below.
		extraHeaders.put("Referer", "http://box.example");
		//加载网络连接
		if(withReferer) {
			webView.loadUrl(url, extraHeaders);
		} else {
			webView.loadUrl(url);
		}
		
		Logger.msg(url);
	}
	
}
