package com.valnonor.sdk.window;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;

import com.valnonor.sdk.util.DisplayUtil;
import com.valnonor.sdk.util.Logger;
import com.valnonor.sdk.util.MResource;
import com.valnonor.sdk.util.UConstants;

/**
 * Process-wide floating button. Its instance field and floatView are cleared by destroy, and
 * delayed tasks check their own floatView before touching views.
 */
public class FloatWindow {
	public static FloatWindow instance; 					//创建悬浮窗的实例

	public final Context context;   						// 上下文
	public View floatView;                     			// 悬浮按钮
	public WindowManager.LayoutParams layoutParams;  		// 悬浮按钮参数
	public WindowManager windowManager;             		// 窗口管理者
	
	public HomeWindow menuWindow;									// 游戏菜单
	public int screenWidth;											// 屏幕宽度
	public int screenHeight;											// 屏幕高度

	public boolean locked = false;						    // 悬浮按钮是否被锁定
	public boolean leftDocked = true; 								// 悬浮按钮是否靠左
	public float downX, downY;										// where the finger went down
	public boolean dragged = false;									// this touch moved the button

	public FloatWindow(Context context) {
		this.context = context;
		initFloatWindow();
	}

	/**
	 * The context is used only when no instance exists yet; after destroy the next call builds a
	 * new button.
	 */
	public static FloatWindow getOrCreate(Context context) {
		if (instance == null) {
			synchronized(FloatWindow.class) {
				instance = new FloatWindow(context);
			}
		}
		return instance;
	}
	
	public static FloatWindow getInstance() {
		return instance;
	}
	
	public final <V extends View> V findViewByName(String name){
		return (V) floatView.findViewById(MResource.getIdByName(context, "id", name));
	}


	public void hide() {
		if(floatView != null) {
			floatView.setVisibility(View.GONE);
		}
	}

	public void show() {
		if(floatView != null && UConstants.SHOW_WINDOW) {
			floatView.setVisibility(View.VISIBLE);
		}
	}

	public void destroy() {
		windowManager.removeView(floatView);
		floatView = null;
		instance = null;
	}

	public final void initFloatWindow() {
		//初始化时打印日志
		Logger.msg("初始化悬浮窗");
		screenWidth = DisplayUtil.getScreenWidth(context);
		screenHeight = DisplayUtil.getScreenHeight(context);
		layoutParams = new WindowManager.LayoutParams();
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		//初始化悬浮窗参数
		layoutParams.type =  WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG ;
		layoutParams.format = PixelFormat.RGBA_8888;
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;   //不获取焦点,允许超出屏幕
		layoutParams.gravity = Gravity.START | Gravity.TOP;
		layoutParams.x = 0;    // 初始位置
		layoutParams.y = 500;
		layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		//设置悬浮窗的布局
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		floatView = inflater.inflate(MResource.getIdByName(context, "layout", "valnonor_view_float"), null);
		// The button starts hidden; show() makes it visible only while UConstants.SHOW_WINDOW is
		// true.
		floatView.setVisibility(View.GONE);
		//将悬浮窗添加在管理者上
		windowManager.addView(floatView, layoutParams);
		//设置监听函数
		initListeners();
	}

	//触摸监听事件
	public View.OnTouchListener touchListener = new View.OnTouchListener() {
		@Override
			public boolean onTouch(View v, MotionEvent event) {
				//设置图片默认停靠左边
				leftDocked = event.getRawX() < screenWidth / 2;
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						downX = event.getRawX();
						downY = event.getRawY();
						dragged = false;
						break;
					case MotionEvent.ACTION_MOVE:   //移动时图片的坐标
						// Past the touch slop it is a drag, and the click that ends it opens nothing.
						int slop = ViewConfiguration.get(context).getScaledTouchSlop();
						dragged = dragged || Math.abs(event.getRawX() - downX) > slop || Math.abs(event.getRawY() - downY) > slop;
						// Keeps the icon centred under the finger while dragging.
						layoutParams.x = (int) event.getRawX() - v.getMeasuredWidth() / 2;
						layoutParams.y = (int) event.getRawY() - v.getMeasuredHeight() / 2;
						windowManager.updateViewLayout(floatView, layoutParams);
						break;
					case MotionEvent.ACTION_UP:   // 手指离开屏幕时,吸附在屏幕边缘
						UConstants.LEFT_WINDOW=leftDocked;
						if (leftDocked) {
							// Half the icon sits off-screen, which FLAG_LAYOUT_NO_LIMITS allows.
							layoutParams.x = - v.getWidth() / 2;
						} else {
							if(findViewByName("goneview1").getVisibility() == View.VISIBLE) {
								// Leaves 65dp for the right close button. Example: width 1080,
								// icon 120px, density 3 gives 1080 - (195 + 60) = 825.
								layoutParams.x = screenWidth - (DisplayUtil.dp(context, 65) + v.getWidth() / 2);
							}else {
								layoutParams.x = screenWidth - v.getWidth() / 2;
							}
						}
						// Clamps y to the range 0 to screenHeight minus the icon height.
						if (layoutParams.y < 0) layoutParams.y = 0;
						else layoutParams.y = Math.min(screenHeight - v.getMeasuredHeight(), layoutParams.y);
						windowManager.updateViewLayout(floatView, layoutParams);  // 刷新
						break;
				}
				// Returning false lets the long-click and click listeners still receive the
				// gesture; a drag's click is dropped in the click listener.
				return false;
			}
	};

	//设置监听函数
	public final void initListeners() {
		//悬浮窗事件处理
		final ImageView floatIcon =this.<ImageView>findViewByName("iv_float");

		//用于来获取悬浮按钮的宽和高
		floatView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		floatIcon.setOnTouchListener(touchListener);

		//用于处理悬浮窗拖动,隐藏与出现的事件
		floatIcon.setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View v) {
				//如果窗口没有被锁定并且两侧的隐藏按钮都不可见
				if (!locked && findViewByName("goneview1").getVisibility() != View.VISIBLE && findViewByName("goneview").getVisibility() != View.VISIBLE) {
					findViewByName("goneview1").setVisibility(leftDocked ? View.GONE : View.VISIBLE);
					findViewByName("goneview").setVisibility(leftDocked ? View.VISIBLE : View.GONE);

					if(leftDocked) {
						findViewByName("goneview").postDelayed(new Runnable() {
							@Override
							public void run() {
								// After destroy floatView is null, so the delayed hide is skipped,
								// even when the host has built a new button since.
								if(floatView != null) {
									findViewByName("goneview").setVisibility(View.GONE);
								} 
							}
						}, 2000);
					}else {
						findViewByName("goneview1").postDelayed(new Runnable() {
							@Override
							public void run() {
								if(floatView != null) {
									findViewByName("goneview1").setVisibility(View.GONE);
									// Undoes the 65dp shift made below once the right close button
									// hides, unless the button was dragged to the left edge since.
									if (!leftDocked) layoutParams.x = layoutParams.x + DisplayUtil.dp(context, 65);
									windowManager.updateViewLayout(floatView, layoutParams);
								}
							}
						}, 2000);
					}
					if(!leftDocked) {
						layoutParams.x = screenWidth - (DisplayUtil.dp(context, 65) + v.getWidth() / 2);
						windowManager.updateViewLayout(floatView, layoutParams);
					}
				}
				return true;
			}
		});
		
		//点击关闭悬浮窗
		findViewByName("goneview").setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				destroy();
			}
		});

		//点击关闭悬浮窗
		findViewByName("goneview1").setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				destroy();
			}
		});

		//悬浮按钮点击打开游戏面板事件
		floatIcon.setOnClickListener(new View.OnClickListener() {
			// Each tap opens a new HomeWindow and hides the button.
			public void onClick(View v) {
				if (dragged) return;
				//新建游戏菜单窗口
				menuWindow=new HomeWindow(context);
				//隐藏自己
				FloatWindow.this.hide();
			}
		});
	}

}
