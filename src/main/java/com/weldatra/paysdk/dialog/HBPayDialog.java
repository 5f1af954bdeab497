/*
 * A red-packet payment dialog for one order. The constructor runs initView before initData because
 * initData writes into the two TextViews that initView finds. initData copies the order and
 * account fields, checks the required ones and sets canPay, fills empty optional fields with
 * placeholders, and shows the name and price. The pay button sends a GET to the RedPay endpoint
 * and passes the reply, or a status-2 string on error, to the ApiCallback pay callback. The cancel
 * button reports status 3.
 */
package com.weldatra.paysdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.weldatra.open.ApiCallback;
import com.weldatra.open.MCApiFactory;
import com.weldatra.open.OrderInfo;
import com.weldatra.paysdk.bean.PersonalCenterModel;
import com.weldatra.paysdk.utils.HttpClient;
import com.weldatra.paysdk.utils.ICall;
import com.weldatra.paysdk.utils.MCHInflaterUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;

public class HBPayDialog extends Dialog implements View.OnClickListener{

	String userName;
	String gameId;

	String prodectName;//商品名称
	int prodectPrice;//商品价格
	String moneyType;//货币类型
	String prodectDesc;//商品描述
	String noticeUrl;//回调接口
	int serviceId;//服务器ID
	String orderNumber;//订单号
	String serviceName;//服务器名字
	String exte;//透传参数
	private final View view;
	private Context context;
	private TextView productName;
	private TextView productPrice;
	String exend;
	OrderInfo orderInfo;
	/**
	 * Stays false unless every required-field check in initData passes.
	 */
	boolean canPay;//订单检查通过才能支付
	public HBPayDialog(Context context, int theme,OrderInfo orderInfo) {
		super(context, theme);
		this.context = context;
		this.orderInfo = orderInfo;
		LayoutInflater inflater = LayoutInflater.from(context);
		int layoutRes = MCHInflaterUtils.getIdByName(context, "layout", "dialog_hb_pay");
		view = inflater.inflate(layoutRes, null);
		initView();
		initData();
	}
	private int idName(String name) {

		return MCHInflaterUtils.getIdByName(context, "id", name);
	}
	private void initData() {
		userName = PersonalCenterModel.getInstance().getAccount();
		gameId = (String) MCApiFactory.getMCApi().getMap().get("gameId");//游戏id

		// The price comes from getAmount(), and that same value is what the status strings report.
		prodectPrice =orderInfo.getAmount();
		prodectName=orderInfo.getProductName();
		orderNumber=orderInfo.getOrderNumber();
		noticeUrl=orderInfo.getNoticeUrl();
		serviceName=orderInfo.getServiceName();
		moneyType=orderInfo.getmoneyType();
		prodectDesc=orderInfo.getProductDesc();
		serviceId = orderInfo.getServerId();
		exte=orderInfo.getExtendInfo();


		// The checks stop at the first failure, show one toast and leave canPay false. For
		// example, price 0 with an empty name shows only the price toast.
		if(prodectPrice==0){
			Toast.makeText(context, "商品价格不能为空", Toast.LENGTH_SHORT).show();
		}else if(TextUtils.isEmpty(prodectName)){
			Toast.makeText(context, "商品名称不能为空", Toast.LENGTH_SHORT).show();
		}else if(TextUtils.isEmpty(orderNumber)){
			Toast.makeText(context, "订单号不能为空", Toast.LENGTH_SHORT).show();
		}else if(TextUtils.isEmpty(userName)){
			Toast.makeText(context, "请登录...", Toast.LENGTH_SHORT).show();
		}else{
			// TextUtils.isEmpty is also true for null, so null optional fields become placeholders
			// before onClick URL-encodes them.
			canPay = true;
			if(TextUtils.isEmpty(noticeUrl)){
				noticeUrl = "unknow";//回调接口
			}
			if(TextUtils.isEmpty(serviceName)){
				serviceName = "unknow";//服务器名字
			}
			if(TextUtils.isEmpty(moneyType)){
				moneyType = "元";//货币类型
			}
			if(TextUtils.isEmpty(prodectDesc)){
				prodectDesc = "unknow";//商品描述
			}
			if(serviceId == 0){
				serviceId = 0;//服务器ID
			}
			if(TextUtils.isEmpty(exte)){
				exte = "unknow";//透传参数
			}
			if(TextUtils.isEmpty(gameId)){
				gameId = "unknow";//游戏id
			}
		}
		// These locals shadow the fields, so the display uses the raw order values and not the
		// placeholders set above.
		String prodectName=orderInfo.getProductName();//商品名称
		int prodectPrice =orderInfo.getAmount();//商品价格
		exend=orderInfo.getExtendInfo();//透传参数
		int serviceId = orderInfo.getServerId();//服务器ID

		if (!TextUtils.isEmpty(prodectName)){
			productName.setText(prodectName);
		}else {
			productName.setText("红包");
		}
		// A positive price is shown as is, so 6 becomes "6 元红包". Zero or a negative price is shown
		// as "0 元红包".
		if (prodectPrice!=0&&prodectPrice>0){
			productPrice.setText(prodectPrice+" 元红包");
		}else {
			productPrice.setText("0 元红包");
		}

		if (TextUtils.isEmpty(exend)){exend="onknow";}


	}

	private void initView() {
		productName = (TextView) view.findViewById(idName("tv_hb_product_name"));
		productPrice = (TextView) view.findViewById(idName("tv_hb_product_price"));

		Button hb_pay = (Button) view.findViewById(idName("bt_hb_pay_product"));
		Button hb_pay_cancel = (Button) view.findViewById(idName("bt_hb_pay_cancel"));
		hb_pay.setOnClickListener(this);
		hb_pay_cancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == idName("bt_hb_pay_cancel")){
			this.cancel();
			String failCallback = "status:3;orderId:" + orderInfo.getOrderNumber() + ";pay_amount:"+orderInfo.getAmount();
			ApiCallback.getMyPay().getPck().callback(failCallback);
		}else if (id == idName("bt_hb_pay_product")) {

			// The dialog closes before the check. When validation failed, status 2 is reported and
			// no request is made.
			this.cancel();
			if (!canPay) {
				ApiCallback.getMyPay().getPck().callback("status:2;orderId:" + orderInfo.getOrderNumber() + ";pay_amount:"+orderInfo.getAmount());
				return;
			}
			try {

				// moneyType is sent as the fixed text "元", not the moneyType field, and unlike the
				// platform-coin request there is no code parameter.
				String value = "props_name=" + URLEncoder.encode(prodectName, "UTF-8") + "&" +
						"username=" + URLEncoder.encode(userName, "UTF-8") + "&" +
						"pay_amount=" + URLEncoder.encode(prodectPrice+"","UTF-8") + "&" +
						"propPay=" + URLEncoder.encode("1","UTF-8") +"&"+
						"notice_url=" + URLEncoder.encode(noticeUrl,"UTF-8")+"&"+
						"moneyType=" + URLEncoder.encode("元","UTF-8") +"&"+
						"prodectDesc=" + URLEncoder.encode(prodectDesc,"UTF-8") +"&"+
						"server_id=" + URLEncoder.encode(serviceId+"","UTF-8") +"&"+
						"order_number=" + URLEncoder.encode(orderNumber,"UTF-8") +"&"+
						"server_name=" + URLEncoder.encode(serviceName,"UTF-8") +"&"+
						"extend=" + URLEncoder.encode(exte,"UTF-8") +"&"+
						"sdk_version=" + URLEncoder.encode("1","UTF-8") +"&"+

						"game_id=" + URLEncoder.encode(gameId,"UTF-8") ;

				String url ="https://www.pay-host.example/sdk.php?s=/Pay/RedPay&"+value;
				Log.e("values",url);
				HttpClient client = new HttpClient();
				client.get(url).execute(new ICall() {
					@Override
					public void onComplete(final String content) throws JSONException {
						((Activity)context).runOnUiThread(new Runnable() {
							public void run() {
								ApiCallback.getMyPay().getPck().callback(content);
								System.out.println("hahahasuccess"+content);
							}
						});
					}
					@Override
					public void onError(final String errorInfo) {
						((Activity) context).runOnUiThread(new Runnable() {
							public void run() {
								System.out.println("hahahafal"+errorInfo);
								String failCallback = "status:2;orderId:" + orderInfo.getOrderNumber() + ";pay_amount:"+orderInfo.getAmount();
								ApiCallback.getMyPay().getPck().callback(failCallback);
							}
						});
					}
				});
			} catch (UnsupportedEncodingException e) {
				// An encoding failure is only printed and no callback is sent.
				e.printStackTrace();
			}

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The content view is set before super.onCreate runs.
		setContentView(view);
		super.onCreate(savedInstanceState);
	}



}
