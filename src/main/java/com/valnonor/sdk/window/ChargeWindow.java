/*
 * Recharge panel in which the user picks one of six preset amounts or types one, chooses WeChat or
 * Alipay, and submits. The chosen amount is amounts[selectedIndex]: slots 0 to 5 are the presets
 * shown as grid buttons and slot 6 holds the typed value. selectAmount keeps the button highlight
 * in step with selectedIndex. Submitting asks ApiClient for a payment order. When the result's z
 * is 1, the WeChat path shows the returned content in a MessageDialog, and the Alipay path hands
 * it to PayTask on a background task and toasts the outcome on the main thread.
 */
package com.valnonor.sdk.window;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.valnonor.sdk.domain.AlipayResult;
import com.valnonor.sdk.domain.Result;
import com.valnonor.sdk.domain.WindowMessage;
import com.valnonor.sdk.ui.MessageDialog;
import com.valnonor.sdk.util.ApiClient;
import com.valnonor.sdk.util.Logger;
import com.valnonor.sdk.util.MResource;
import com.valnonor.sdk.util.ResultCallback;
import com.valnonor.sdk.util.TaskExecutor;

import java.util.ArrayList;
import java.util.List;

public class ChargeWindow extends BaseWindow implements View.OnClickListener {
	public String extra;									//传入参额外数据
	public WindowMessage messageListener;					//信息传递器
	public TextView submitButton;						//提交支付按钮
	public EditText amountInput;						//充值金额输入框
	public LinearLayout wxLayout;						//微信支付布局
	public LinearLayout zfbLayout;						//支付宝支付布局
	public GridLayout amountGrid;						//充值金额布局
	public List<TextView> amountViews;					//充值金额组TextView列表
	public int[] amounts;								//充值金额组
	/**
	 * Set to true in initViews, which also marks the WeChat layout selected to match.
	 */
	public boolean payByWechat;						//是否使用微信支付
	/**
	 * Ranges 0 to 6; at 6 no grid button is highlighted, since amountViews holds only six entries.
	 */
	public int selectedIndex;							//选中充值金额标识(用于更改UI)

	public ChargeWindow(Context context, WindowMessage message, String extra) {
		// super runs initViews before messageListener and extra are assigned here.
		super(context, message);
		messageListener = message;
		this.extra = extra;
	}

	@Override
	public String getLayoutName() {
		// Resolved through MResource when the super constructor inflates the layout.
		return "valnonor_window_ptbcharge";
	}

	@Override
	public void initViews() {
		//获得各布局控件和支付金额输入框
		amountInput = (EditText)findViewByName("edit_ptb");
		wxLayout = (LinearLayout)findViewByName("lin_wx");
		zfbLayout = (LinearLayout)findViewByName("lin_zfb");
		amountGrid = (GridLayout)findViewByName("grid");
		submitButton = (TextView)findViewByName("sumbit");
		//设置点击监听事件
		wxLayout.setOnClickListener(this);
		zfbLayout.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		// At most 9 digits, so every amount typed fits the int it is read into.
		amountInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
		amountInput.addTextChangedListener(new TextWatcher() {

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			/**
			 * 输入框为空时选中第一个金额，否则使用输入的金额
			 */
			public void afterTextChanged(Editable s) {
				// An empty box falls back to preset 0. Otherwise the typed value goes into slot 6;
				// the box takes digits only, at most 9 of them, so parseInt always succeeds.
				if(amountInput.getText().toString().equals("")){
					selectAmount(0);
				}else{
					// Example: typing 88 stores amounts[6] = 88 and grays the preset that was
					// selected; deleting back to empty reselects the 10 preset in slot 0.
					amounts[6] = Integer.parseInt(amountInput.getText().toString());
					selectAmount(6);
				}
			}
			
		});
		//避免点击事件继续向下传递
		setClickListeners(this, "ll_window");
		amountViews = new ArrayList<TextView>();						//初始化List
		amounts = new int[7];
		selectedIndex = 0;
		payByWechat = true;
		wxLayout.setSelected(true);   	 								// 微信支付默认被选择
		//创建充值金额
		amounts[0] = 10;
		amounts[1] = 30;
		amounts[2] = 50;
		amounts[3] = 100;
		amounts[4] = 500;
		amounts[5] = 1000;
		// Must follow the preset assignments, because the button labels read amounts[0] to
		// amounts[5].
		initAmountButtons();							//初始化充值金额
	}

	public final void initAmountButtons() {
		// Converts dp to pixels by hand: at density 3.0 the 19dp margin becomes 57 px and the 40dp
		// height 120 px.
		float density = context.getResources().getDisplayMetrics().density;
		for (int i = 0; i < 6; i++) {
			TextView button = new TextView(context);							//创建按钮
			amountGrid.addView(button);											//添加到布局
			// The button is added first so that it carries GridLayout.LayoutParams that can be
			// cast and edited.
			GridLayout.LayoutParams textParams = (GridLayout.LayoutParams)button.getLayoutParams();	//获得布局编辑器
			//准备布局
			textParams.columnSpec = GridLayout.spec(i % 3, 1, 1.0f);		//设置列
			if (i < 3) {													//设置行
				textParams.rowSpec = GridLayout.spec(0, 1, 1.0f);
			} else {
				textParams.rowSpec = GridLayout.spec(1, 1, 1.0f);
			}
			// Only the middle column gets side margins, which opens the gaps between the three
			// columns.
			if (i % 3 == 1) {												//居中边距设置
				textParams.leftMargin = textParams.rightMargin = (int) (19f * density);
			}
			textParams.topMargin = textParams.bottomMargin = (int) (7f * density);
			textParams.height = (int) (40f * density);
			button.setText(amounts[i] + "元");									//显示充值金额
			button.setGravity(Gravity.CENTER);								//文字居中
			textParams.setGravity(Gravity.FILL);
			button.setLayoutParams(textParams);								//使用调整后的布局编辑器
			button.setTextColor(Color.parseColor("#303030"));				//设置字体颜色
			button.setBackgroundResource(MResource.getIdByName(context, "drawable", "bg_window_charge_1"));//设置背景
			amountViews.add(button);										//添加到列表
			final int index = i;
			button.setOnClickListener(new View.OnClickListener() {			//设置点击事件
				public void onClick(View v) {
					selectAmount(index);								//选中充值金额标识
				}
			});
			
		}
		//设置初始状态
		amountViews.get(0).setTextColor(Color.parseColor("#4D74FF"));		//初始化为第一个被选中
		amountViews.get(0).setSelected(true);
		
	}
	
	/**
	 * 提交支付
	 */
	public void submitPayment() {
		// The channel is "wx" or "zfb" and the amount is sent as a decimal string. Example: WeChat
		// with preset 3 sends "wx" and "100"; Alipay with a typed 88 sends "zfb" and "88".
		ApiClient.getInstance().requestPayment(payByWechat ? "wx" : "zfb", amounts[selectedIndex] + "", new ResultCallback<Result>() {
			@Override
			public void onSuccess(final Result result) {
				// Only a result whose z equals 1 is acted on; any other value leaves the window
				// without feedback.
				if (result.getZ() == 1) {
					if (payByWechat) {
						AlertDialog dialog = new MessageDialog(context, result.getC(), true);
						dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
							public void onDismiss(DialogInterface dialog) {
							}
						});
						dialog.show();
					}
					else {
						TaskExecutor.getInstance().execute(new Runnable() {
							public void run() {
								// The Alipay path needs context to be an Activity; payV2 runs on
								// the TaskExecutor thread, not the main thread.
								PayTask alipay = new PayTask((Activity) context);
								final AlipayResult payResult = new AlipayResult(alipay.payV2(result.getC(), true));
								// Toasts are posted to the main looper because this code runs on
								// the executor's thread.
								new Handler(context.getMainLooper()).post(new Runnable() {
									public void run() {
										// Only the status string "9000" counts as success; every
										// other status shows the failure toast.
										if("9000".equals(payResult.getResultStatus())) {
											Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
										} else {
											Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
										}
									} 
								});
							}
						});
					}
				}
			}
			@Override
			public void onFailure(Exception e) {
				showToast("连接异常，请稍后再试");
				Logger.msg(e.getLocalizedMessage());
			}
		});
	}
	
	/**
	 * 选择充值金额
	 * @param index
	 */
	public void selectAmount(int index) {
		// Slot 6 has no button, so choosing it only grays the highlighted preset, and leaving it
		// skips the gray-out, as get(6) would be out of range. Example: from 2 to 6 button 2
		// grays; from 6 to 0 button 0 turns blue.
		if(index == 6) {
			if (selectedIndex != 6) {
				amountViews.get(selectedIndex).setTextColor(Color.parseColor("#303030"));
				amountViews.get(selectedIndex).setSelected(false);
			}
			selectedIndex = index;
		}else {
			if(selectedIndex != 6) {
				amountViews.get(selectedIndex).setTextColor(Color.parseColor("#303030"));
				amountViews.get(selectedIndex).setSelected(false);
			}
			selectedIndex = index;
			amountViews.get(selectedIndex).setTextColor(Color.parseColor("#4D74FF"));
			amountViews.get(selectedIndex).setSelected(true);
		}
	}
	
	/**
	 * 对所有按钮进行监听
	 */
	public void onClick(View v) {
		// Only the submit button consults isFastClick, so a second submit within 1000 ms of an
		// accepted one is ignored.
		if(submitButton.getId() == v.getId() && !isFastClick()) {
			submitPayment();
		}
		// Choosing the method already selected returns early; otherwise the flag and both selected
		// states change together.
		if(wxLayout.getId() == v.getId()) {
			if(payByWechat) {
				return;
			}else {
				payByWechat = true;
				zfbLayout.setSelected(false);
				wxLayout.setSelected(true);
			}
		}
		if(zfbLayout.getId() == v.getId()) {
			if(payByWechat == false) {
				return;
			}else {
				payByWechat = false;
				zfbLayout.setSelected(true);
				wxLayout.setSelected(false);
			}
		}
	}
}
