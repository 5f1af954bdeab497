/*
 * A two-option top-up dialog. Tapping a panel sets flag (1 for ZFB, 2 for WX) and moves the
 * highlight, and the pay button starts WFTAliPayPTBActivity or WFTPayPTBActivity with no extras,
 * then closes itself. A single onClick serves all four views by comparing the clicked id with ids
 * looked up by name. Construction also registers the handler with PayHandlerManager under key 9,
 * and the handler ignores every message.
 */
package com.weldatra.paysdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.weldatra.paysdk.activity.WFTAliPayPTBActivity;
import com.weldatra.paysdk.activity.WFTPayPTBActivity;
import com.weldatra.paysdk.utils.MCHInflaterUtils;
import com.switfpass.pay.handle.PayHandlerManager;

/**
 *平台币充值方式Dialog
 *
 */
public class ChoosePtbPayDialog extends Dialog implements View.OnClickListener{
	Context context;
	View view;
	ImageView ivClose;
	LinearLayout llZFB;
	LinearLayout llWX;
	Button btPay;
	/**
	 * Defaults to 1, so paying without a tap opens WFTAliPayPTBActivity.
	 */
	int flag =1;
	
	public Handler   handler=new Handler(){
		public void handleMessage(Message msg) {
			switch(msg.what){
			
			default:	
				break;
			
			}
		};
	};
	int layoutRes;
	public ChoosePtbPayDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		layoutRes = MCHInflaterUtils.getIdByName(
				context, "layout", "dialog_choose_ptb_pay");
		view = inflater.inflate(layoutRes, null);
		
		initView();
	}

	private int idName(String name) {
		return MCHInflaterUtils.getIdByName(
				context, "id", name);
	}

	public void initView(){
		
		// This runs from the constructor, so each new instance registers its own handler under the
		// same key.
		PayHandlerManager.registerHandler(9, this.handler);
		ivClose = (ImageView) view.findViewById(idName("iv_close"));
		llZFB = (LinearLayout) view.findViewById(idName("ll_zfb"));
		llWX = (LinearLayout) view.findViewById(idName("ll_wx"));
		btPay = (Button) view.findViewById(idName("bt_pay"));
		ivClose.setOnClickListener(this);
		llZFB.setOnClickListener(this);
		llWX.setOnClickListener(this);
		btPay.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Ids are looked up by name again on every click and compared in order; a click on any
		// other view does nothing.
		int id = v.getId();		
		if(id==idName("iv_close")){
			this.cancel();
			
		}else if(id==idName("ll_zfb")){
			flag =1;
			llZFB.setBackgroundColor(Color.parseColor("#FFB400"));
			llWX.setBackgroundColor(Color.TRANSPARENT);
			System.out.println("我选择支付宝");
		}else if(id==idName("ll_wx")){
			flag =2;
			llZFB.setBackgroundColor(Color.TRANSPARENT);
			llWX.setBackgroundColor(Color.parseColor("#FFB400"));
			System.out.println("我选择微信");
		}else if(id==idName("bt_pay")){
			// The flag picks the target activity. No order data is passed, and the dialog closes
			// after the start call.
			if (flag==1){
				Intent intent=new Intent(context,WFTAliPayPTBActivity.class);
				context.startActivity(intent);
				this.cancel();

			}else if (flag==2){
				Intent intent=new Intent(context,WFTPayPTBActivity.class);
				context.startActivity(intent);
				this.cancel();


			}



		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(view);
	}
	
}
