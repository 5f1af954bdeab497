/*
 * A payment-method chooser dialog: it inflates its layout by resource name, copies the order
 * fields from OrderInfo together with the game id and the logged-in account, and highlights the
 * panel the user taps while recording the choice in choseSign. The pay button reads choseSign. A
 * value of 1 starts WFTAliPayActivity, 2 opens a PtbPayDialog, and 3 starts WFTPaymentActivity,
 * each with the same order data. At construction it also starts an asynchronous balance lookup:
 * initData re-logs in, requestUserInfo posts to mHandler, and mHandler stores the balance in ptb,
 * which the PTB panel checks before it can be chosen. Closing the dialog reports a status string
 * through ApiCallback.
 */
package com.weldatra.paysdk.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.weldatra.open.ApiCallback;
import com.weldatra.open.MCApiFactory;
import com.weldatra.open.OrderInfo;
import com.weldatra.paysdk.activity.WFTAliPayActivity;
import com.weldatra.paysdk.activity.WFTPaymentActivity;
import com.weldatra.paysdk.bean.PersonalCenterModel;
import com.weldatra.paysdk.bean.UserReLogin;
import com.weldatra.paysdk.entity.ChannelAndGameinfo;
import com.weldatra.paysdk.http.process.UserInfoProcess;
import com.weldatra.paysdk.utils.HttpClient;
import com.weldatra.paysdk.utils.ICall;
import com.weldatra.paysdk.utils.MCHInflaterUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;

/**
 * 选择充值方式Dialog
 *
 */
public class ChoosePayTypeDialog extends AlertDialog {
	private Context context;
	private View view;
	private static final String TAG = "ChoosePayTypeDialog";
	/**
	 * Shared by every instance; cancelChoosePayDialog closes only the dialog held here, not
	 * necessarily the instance it is called on.
	 */
	public static ChoosePayTypeDialog cptd;

	private ImageView close;
	private LinearLayout llZFB;
	private LinearLayout llPTB;
	private LinearLayout llWX;
	private LinearLayout llHB;

	String gameId="unknow";//游戏id
	String userName="unknow";//用户名
	String prodectName="unknow";//商品名称
	int prodectPrice =0;//商品价格
	String moneyType="unknow";//货币类型
	String prodectDesc="unknow";//商品描述
	String noticeUrl="unknow";//回调接口
	int serviceId = 0;//服务器ID
	String seviceName="unknow";//服务器名字
	String exte="unknow";//透传参数
	String order="unknow";//订单号
	/**
	 * Selected method: 1 ZFB, 2 PTB, 3 WX, 4 HB. It starts at 1, so pressing pay without tapping a
	 * panel takes the ZFB route.
	 */
	int choseSign=1;
	/**
	 * Platform-coin balance written by mHandler; it stays 0 until the user-info reply arrives.
	 */
	float ptb;
	OrderInfo orderInfo;
	int layoutRes;
	/**
	 * 接收用户信息查询结果，记录平台币余额
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// 37: 用户信息获取成功
			if (msg.what == 37) {
				// For what 37 the message object is cast to ChannelAndGameinfo; any other type
				// here would throw ClassCastException.
				ChannelAndGameinfo obj = (ChannelAndGameinfo) msg.obj;
				ptb=obj.getPlatformMoney();
				System.out.println("hahaha"+ptb);
			}
		}
	};
	public ChoosePayTypeDialog(Context context, int theme,OrderInfo orderInfo) {
		super(context, theme);
		this.context = context;
		this.orderInfo=orderInfo;
		LayoutInflater inflater = LayoutInflater.from(context);
	    // The layout id is looked up by name at runtime through MCHInflaterUtils instead of
	    // through a generated R field.
	    layoutRes = MCHInflaterUtils.getIdByName(
				context, "layout", "dialog_choose_pay_game_prop");
		// Inflated with no parent; the view is attached only in onCreate through setContentView.
		view = inflater.inflate(layoutRes, null);
		// The map value is cast to String, so a non-String value stored under "gameId" throws
		// ClassCastException here.
		gameId = (String) MCApiFactory.getMCApi().getMap().get("gameId");//游戏id
		userName= PersonalCenterModel.getInstance().getAccount();//用户名
		prodectName=orderInfo.productName;//商品名称
		prodectPrice =orderInfo.productPrice;//商品价格
		moneyType=orderInfo.moneyType;//货币类型
		prodectDesc=orderInfo.productDesc;//商品描述
		noticeUrl=orderInfo.noticeUrl;//回调接口
		serviceId = orderInfo.serverId;//服务器ID
		seviceName=orderInfo.serviceName;//服务器名字
		exte=orderInfo.extendInfo;//透传参数
		order=orderInfo.orderNumber;//订单号
		// initView needs the view inflated above; initData only starts the balance query, whose
		// result arrives later on mHandler.
		initView();
		initData();

	}
	/**
	 * Packs the order fields under the keys the target activity reads, including the spellings
	 * "prodectName" and "seviceName". WXPay sends the identical bundle and differs only in the
	 * target class.
	 */
	private void ZFBPay() {
		Intent it = new Intent(context, WFTAliPayActivity.class);
		Bundle bundle = new Bundle();

		bundle.putString("prodectName", prodectName);//商品名称
	    bundle.putInt("prodectPrice", prodectPrice);//商品价格
	    bundle.putString("moneyType", moneyType);//货币类型
	    bundle.putString("prodectDesc", prodectDesc);//商品描述
	    bundle.putString("noticeUrl", noticeUrl);//回调接口
	    bundle.putInt("serviceId", serviceId);//服务器ID
	    bundle.putString("orderNumber", order);//订单号
	    bundle.putString("seviceName", seviceName);//服务器名字
		bundle.putString("exte", exte);//透传参数
		it.putExtras(bundle);
		context.startActivity(it);
	}
	private void WXPay() {
		Intent it = new Intent(context, WFTPaymentActivity.class);
		Bundle bundle = new Bundle();
	    bundle.putString("prodectName", prodectName);//商品名称
	    bundle.putInt("prodectPrice", prodectPrice);//商品价格
	    bundle.putString("moneyType", moneyType);//货币类型
	    bundle.putString("prodectDesc", prodectDesc);//商品描述
	    bundle.putString("noticeUrl", noticeUrl);//回调接口
	    bundle.putInt("serviceId", serviceId);//服务器ID
	    bundle.putString("orderNumber", order);//订单号
	    bundle.putString("seviceName", seviceName);//服务器名字
		bundle.putString("exte", exte);//透传参数
		it.putExtras(bundle);
		context.startActivity(it);
	}

	private void HBPay() {

	}

	private void PTBPay() {
		try {
			// Every value is URL-encoded as UTF-8. Fields joined with +"" turn null into the text
			// "null", but a null prodectName, userName, moneyType, prodectDesc, order, seviceName,
			// exte or gameId makes URLEncoder throw NullPointerException.
			String value = "props_name=" + URLEncoder.encode(prodectName, "UTF-8") + "&" +
					"username=" + URLEncoder.encode(userName, "UTF-8") + "&" +
					"pay_amount=" + URLEncoder.encode(prodectPrice+"","UTF-8") + "&" +
					"propPay=" + URLEncoder.encode("1","UTF-8") +"&"+
					"notice_url=" + URLEncoder.encode(noticeUrl+"","UTF-8")+"&"+
					"moneyType=" + URLEncoder.encode(moneyType,"UTF-8") +"&"+
					"prodectDesc=" + URLEncoder.encode(prodectDesc,"UTF-8") +"&"+
					"server_id=" + URLEncoder.encode(serviceId+"","UTF-8") +"&"+
					"order_number=" + URLEncoder.encode(order,"UTF-8") +"&"+
					"server_name=" + URLEncoder.encode(seviceName,"UTF-8") +"&"+
					"extend=" + URLEncoder.encode(exte,"UTF-8") +"&"+
					"sdk_version=" + URLEncoder.encode("1","UTF-8") +"&"+
					"code=" + URLEncoder.encode("1","UTF-8") +"&"+
					"game_id=" + URLEncoder.encode(gameId,"UTF-8") ;

			// The encoded pairs follow an "&" because the URL already carries the s parameter.
			String url ="https://www.pay-host.example/sdk.php?s=Pay/platform_coin_pay&"+value;
			HttpClient client = new HttpClient();

			// The reply body is handed to the pay callback unchanged. Both branches hop to the UI
			// thread by casting context to Activity, so a non-Activity context throws
			// ClassCastException there.
			client.get(url).execute(new ICall() {
				@Override
				public void onComplete(final String content) throws JSONException {
					((Activity)context).runOnUiThread(new Runnable() {
						public void run() {
							ApiCallback.getMyPay().getPck().callback(content);
						}
					});
				}
				@Override
				public void onError(String errorInfo) {
					((Activity)context).runOnUiThread(new Runnable() {
						public void run() {
							// The failure string uses orderInfo.getAmount() rather than
							// prodectPrice.
							String failCallback = "status:2;orderId:"+orderInfo.orderNumber+";pay_amount:"+orderInfo.getAmount();
							ApiCallback.getMyPay().getPck().callback(failCallback);
						}
					});
				}
			});
		} catch (UnsupportedEncodingException e) {
			// An encoding failure is only printed; no callback is sent for it.
			e.printStackTrace();
		}

	}
	/**
	 * Every view lookup in this class resolves its id by name through here.
	 */
	private int idName(String name) {
		return MCHInflaterUtils.getIdByName(
				context, "id", name);
	}
	private void initData() {
		// With no user id, no re-login or balance query happens, so ptb stays 0.
		if(!TextUtils.isEmpty(PersonalCenterModel.getInstance().getUserId())){
			new UserReLogin(context).userToLogin(new UserReLogin.ReLoginCallback() {

				@Override
				public void reLoginResult(boolean isLoginSuccess) {
					if(isLoginSuccess){
						// The balance is requested only after a successful re-login; a failed
						// re-login only shows a toast.
						requestUserInfo();
					}else{
						Toast.makeText(context, "获取平台币失败，请登陆", Toast.LENGTH_SHORT).show();
					}
				}
			});
		}
		
	}
	
private void initView(){


	close = (ImageView) view.findViewById(idName("iv_mch_pay_back"));


	close.setOnClickListener(new View.OnClickListener() {


		@Override
		public void onClick(View v) {
			// The dialog closes first, then status 3 is reported with the order and price. For
			// example, order "A1" at price 6 gives "status:3;orderId:A1;pay_amount:6".
			cancelChoosePayDialog();
			String failCallback = "status:3;orderId:" + order + ";pay_amount:"+prodectPrice;
			ApiCallback.getMyPay().getPck().callback(failCallback);
		}
	});
	llZFB = (LinearLayout) view.findViewById(idName("ll_zfb"));
	llZFB.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// llPTB and llWX are assigned later in initView. This listener runs only on a click,
			// after initView has finished, so they are set by then.
			choseSign=1;
			llPTB.setBackgroundColor(Color.TRANSPARENT);
			llWX.setBackgroundColor(Color.TRANSPARENT);
			llZFB.setBackgroundColor(Color.parseColor("#FFB400"));
		}
	});
	llPTB=(LinearLayout) view.findViewById(idName("ll_ptb"));
	llPTB.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			System.out.println("x选择我了"+choseSign);
			// The cast drops the fraction. A balance of 9.8 becomes 9, so a price of 10 is
			// rejected and the previous choice stays. While ptb is still 0, only a price of 0 or
			// less passes.
			if ((int)ptb>=prodectPrice){
				choseSign = 2;
				llZFB.setBackgroundColor(Color.TRANSPARENT);
				llWX.setBackgroundColor(Color.TRANSPARENT);
				llPTB.setBackgroundColor(Color.parseColor("#FFB400"));
			}else{
				Toast.makeText(context, "平台币不足，请到个人中心充值", Toast.LENGTH_SHORT).show();
			}
		}
	});
	llWX=(LinearLayout) view.findViewById(idName("ll_wx"));
	llWX.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			choseSign =3;
			llZFB.setBackgroundColor(Color.TRANSPARENT);
			llWX.setBackgroundColor(Color.parseColor("#FFB400"));
			llPTB.setBackgroundColor(Color.TRANSPARENT);
			
		}
	});
	
	Button payButton = (Button) view.findViewById(idName("btn_mc_pay"));

	payButton.setOnClickListener(new View.OnClickListener() {
		

		
		@Override
		public void onClick(View v) {
			//支付宝
			if(choseSign==1)
			{
				cancelChoosePayDialog();
				ZFBPay();
			}

			if(choseSign==2)
			{
				cancelChoosePayDialog();
				// The style is found by name; the HB branch below uses the same style.
				int styleIdByName = MCHInflaterUtils.getIdByName(context, "style", "ChoosePayDialog");
				PtbPayDialog ptbPayDialog = new PtbPayDialog(context, styleIdByName,orderInfo);
				ptbPayDialog.setCanceledOnTouchOutside(false);
				// Neither an outside touch nor the back key dismisses the next dialog.
				ptbPayDialog.setCancelable(false);
				ptbPayDialog.show();
			}
			//微信
			if(choseSign==3)
			{
				cancelChoosePayDialog();
				WXPay();
			}
			if (choseSign==4){
				// An amount below 10 closes this dialog and builds an HBPayDialog for the order.
				// An amount of 10 or more only shows a toast and leaves this dialog open.
				if (orderInfo.getAmount()<10){

					Toast.makeText(context, "红包金额chongzu", Toast.LENGTH_SHORT).show();
					cancelChoosePayDialog();
					cancelChoosePayDialog();
					int styleIdByName = MCHInflaterUtils.getIdByName(context, "style", "ChoosePayDialog");
					HBPayDialog hbPayDialog = new HBPayDialog(context, styleIdByName, orderInfo);
					hbPayDialog.setCanceledOnTouchOutside(false);
					hbPayDialog.setCancelable(false);
				}else{
					Toast.makeText(context, "红包金额不足", Toast.LENGTH_SHORT).show();
				}

			}
		}
	});
}

	/**
	 * 查询用户信息
	 */
	private void requestUserInfo() {
		UserInfoProcess infoProcess = new UserInfoProcess();
		// The query uses type "0" and an empty account, and its result is posted to mHandler.
		infoProcess.setType("0");
		infoProcess.setAccount("");
		infoProcess.post(mHandler);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The view inflated in the constructor becomes the content here, after super.onCreate.
		setContentView(view);

	}
	@Override
	public View findViewById(int id) {

		return super.findViewById(id);
	}
	public View getCustomView() {
		
		// Returns the same inflated view instance that onCreate installs.
		return view;
	}
	
	/**
	 * 关闭选择充值方式dialog
	 */
	public void cancelChoosePayDialog() {
		// Does nothing when cptd is null.
		if (cptd != null) {
			cptd.cancel();
		}
	}
	
	
}
