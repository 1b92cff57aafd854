/*
 * Base for the SDK's panel windows. Each instance inflates a layout named by the subclass into a
 * new FrameLayout and adds it to the WindowManager as an attached-dialog window. It then registers
 * itself in UConstants' window list, lets the subclass set up its views, and slides the content
 * in. Content size and slide direction follow orientation: a 425dp tall sheet from the bottom in
 * portrait, a 375dp wide panel from the left in landscape. A tap that no child consumes reaches
 * the root view and closes every window, so subclasses give their panel its own click listener.
 * dismiss slides the content out and only then removes the view and calls UConstants.removeWindow.
 */
package com.valnonor.sdk.window;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.valnonor.sdk.domain.WindowMessage;
import com.valnonor.sdk.util.DisplayUtil;
import com.valnonor.sdk.util.Logger;
import com.valnonor.sdk.util.MResource;
import com.valnonor.sdk.util.UConstants;

public abstract class BaseWindow {
	
	public WindowManager windowManager; 	   		//窗口管理者
	public View rootView;							//页面根布局
	/**
	 * Assigned only in the constructors, so it keeps the orientation the window was built in.
	 */
	public boolean portrait;						//当前是否竖屏
	public Context context;
	/**
	 * Starts at 0, so the first isFastClick call always returns false.
	 */
	public long lastClickTime = 0;
	public String statusCode = "0";
	/**
	 * Set before initViews in the two-argument constructor, so subclasses can read it there; stays
	 * null with the one-argument constructor.
	 */
	public WindowMessage message;					//窗口信息发送器
	
	/**
	 * 构造方法，创建窗口，加载资源，显示动画
	 * @param context
	 */
	public BaseWindow(Context context) {
		
		this.context = context;
		
		//加载布局获得根布局
		LayoutInflater inflater = LayoutInflater.from(context);
		// With attachToRoot true, inflate returns the new FrameLayout itself, so rootView is that
		// wrapper and the layout's top view is its child 0, which the sizing and animation code
		// address.
		rootView = inflater.inflate(MResource.getLayoutId(context, getLayoutName()), new FrameLayout(context), true);
		
		//点击根布局时关闭所有窗口
		rootView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				UConstants.removeAllWindows();
			}
		});
		
		//获得当前手机屏幕是否是竖屏
		portrait = this.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
		
		//将根布局添加到窗口上
		addToWindow();
		
		// findViewByName gives null when the layout has no iv_back, so the back button is
		// optional.
		if(findViewByName("iv_back") != null) {
			//返回窗口的点击监听事件(返回父窗口)
			findViewByName("iv_back").setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dismiss();
				}
			});
		}
		
		//将当前窗口添加到窗口队列中
		UConstants.addWindow(this);
		
		//初始化控件及其他信息
		initViews();

		//显示进入动画
		showEnterAnimation();
	}
	
	/**
	 * Same sequence as the one-argument constructor, except that message is stored before
	 * initViews runs and is later notified by dismiss.
	 */
	public BaseWindow(Context context, WindowMessage msg) {
		
		this.context = context;
		
		//加载布局获得根布局
		LayoutInflater inflater = LayoutInflater.from(context);
		rootView = inflater.inflate(MResource.getLayoutId(context, getLayoutName()), new FrameLayout(context), true);
		
		//点击根布局时关闭所有窗口
		rootView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				UConstants.removeAllWindows();
			}
		});
		
		//获得当前手机屏幕是否是竖屏
		portrait = this.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
		
		//将根布局添加到窗口上
		addToWindow();
		
		//获得传递信息
		message = msg;
		
		if(findViewByName("iv_back") != null) {
			//返回窗口的点击监听事件(返回父窗口)
			findViewByName("iv_back").setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dismiss();
				}
			});
		}
		
		//将当前窗口添加到窗口队列中
		UConstants.addWindow(this);
		
		//初始化控件及其他信息
		initViews();

		//显示进入动画
		showEnterAnimation();
	}
	
	/**
	 * 根据名称找到控件
	 * @param name
	 * @return 
	 */
	@SuppressWarnings("unchecked")
	public <V extends View> V findViewByName(String name) {
		// The name is mapped to an id through MResource; findViewById gives null for an id not in
		// this layout, and the unchecked cast only fails where the caller uses the result as the
		// wrong type.
		return (V) getRootView().findViewById(MResource.getViewId(getRootView().getContext(), name));
	}
	
	/**
	 * 设置指定窗口布局的点击监听事件
	 * @param listener
	 * @param names
	 */
	public void setClickListeners(View.OnClickListener listener, String... names) {
		// Every name must resolve to a view, because the result is used without a null check.
		for(String name : names) {
			findViewByName(name).setOnClickListener(listener);
		}
	}
	
	/**
	 * 根据横竖屏调整布局尺寸
	 * @param layoutParams
	 */
	public final void adjustLayoutParams(ViewGroup.LayoutParams layoutParams) {
		// Edits the passed params in place; the 425dp and 375dp sizes are the same distances the
		// enter and exit slides travel.
		if(portrait) {
			layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
			layoutParams.height = DisplayUtil.dp(context, 425);
		} else { 
			layoutParams.width = DisplayUtil.dp(context, 375);
			layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
		}
	}
	
	/**
	 * 显示context类型吐司
	 * @param str
	 */
	public void showToast(CharSequence str) {
		if(!TextUtils.isEmpty(str)) {
			Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 判断两次点击是不是快速点击
	 * @return
	 */
	public boolean isFastClick() {
		boolean isFastClick=false;
		long currentTime = System.currentTimeMillis();
		Logger.msg("currentTime: " + currentTime + "\t" + "lastClickTime: " + lastClickTime);
		// The 1000 ms window counts from the last accepted click, since a fast click does not
		// update lastClickTime. Example: accepted at 5000, a click at 5600 is fast, a click at
		// 6100 is accepted.
		if (currentTime - lastClickTime < 1000) {
			isFastClick=true;
		}else{
			lastClickTime = currentTime;
			isFastClick=false;
		}
		return isFastClick;
	}
	
	/**
	 * 窗口消失，移除根布局内容窗口，并且把当前窗口移除窗口队列
	 */
	public void dismiss() {
		// Cleared first, so a tap during the 300 ms exit slide cannot also close every window.
		getRootView().setOnClickListener(null);
		//如果信息传递器不等于空的话，就发送信息（用来返回访问接口后信息判断）
		if(message != null) {
			// Sent when the slide starts, before the view is removed.
			message.sendmessage("1");
		}
		Animation animation;
		if(portrait) {
			// Portrait slides down by the sheet height and landscape slides left by the panel
			// width, the reverse of showEnterAnimation.
			animation = new TranslateAnimation(0, 0, 0, DisplayUtil.dp(context, 425));
		}else {
			animation = new TranslateAnimation(0, -DisplayUtil.dp(context, 375), 0, 0);
		}
		
		animation.setDuration(300);
		animation.setFillEnabled(true);
		// Fill-after keeps the content at its off-screen end position until the view is removed.
		animation.setFillAfter(true);
		((FrameLayout)rootView).getChildAt(0).startAnimation(animation);
		
		animation.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
				
			}
			public void onAnimationRepeat(Animation animation) {
				
			}
			public void onAnimationEnd(Animation animation) {
				// Removal, clearing the manager and the window-list update all wait until the
				// slide ends.
				windowManager.removeView(getRootView());
				windowManager = null;
				UConstants.removeWindow();
			}
		});
		
	}
	
	public View getRootView() {
		return rootView;
	}
	
	//获得布局名称
	public abstract String getLayoutName();
	
	//初始化控件其他信息方法
	public abstract void initViews();

	/**
	 * 将布局添加到根窗口中，并获得当前窗口管理者
	 */
	public final void addToWindow() {
		windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		// A WRAP_CONTENT window anchored top-left; FLAG_NOT_TOUCH_MODAL lets touches outside it
		// pass to the windows behind.
		WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.format = PixelFormat.RGBA_8888;
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		layoutParams.gravity = Gravity.TOP | Gravity.START;
		windowManager.addView(rootView, layoutParams);
		// Child 0 is sized after addView, on the wrapper's existing child.
		adjustLayoutParams(((FrameLayout)rootView).getChildAt(0).getLayoutParams());
	}
	
	/**
	 * 将布局从根布局中移除
	 */
	public void removeFromWindow() {
		// Unlike dismiss, this removes at once, with no slide, no message and no window-list
		// update.
		windowManager.removeView(getRootView());
		windowManager = null;
	}
	
	/**
	 * 显示动画，获得竖屏动画
	 */
	public void showEnterAnimation() {
		Animation animation;
		if(portrait) {
			// Starts 425dp below its place in portrait, or 375dp to the left in landscape, and
			// moves to zero offset over 300 ms.
			animation = new TranslateAnimation(0, 0, DisplayUtil.dp(context, 425), 0);
		} else {
			animation = new TranslateAnimation(-DisplayUtil.dp(context, 375), 0,  0, 0);
		}
		animation.setDuration(300);//设置动画时间
		animation.setFillEnabled(true);
		animation.setFillAfter(true);
		((FrameLayout)rootView).getChildAt(0).startAnimation(animation);
	}

}
