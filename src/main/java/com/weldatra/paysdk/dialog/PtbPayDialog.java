/*
 * Confirms a purchase paid in platform coins and reports the outcome through the payment callback
 * from ApiCallback. The constructor inflates the layout and binds views, then initData fills the
 * order fields from OrderInfo, the logged-in account and the gameId entry of the MCApi map.
 * Validation sets canPay and fills defaults for optional fields. The pay button sends the order as
 * a URL-encoded GET query through HttpClient and passes the response on unchanged. Cancel, failed
 * checks and request errors each send a "status:N;orderId:...;pay_amount:..." string to the same
 * callback.
 */
package com.weldatra.paysdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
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

public class PtbPayDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private final View view;

    String userName;
    int prodectPrice;
    String prodectName;
    String orderNumber;
    String noticeUrl;
    String serviceName;
    String moneyType;
    String prodectDesc;
    int serviceId;
    String exte;
    String gameId;
    OrderInfo orderInfo;
    boolean canPay;//订单检查通过才能支付
    /**
     * The context must be an Activity, because the request callbacks cast it to call
     * runOnUiThread.
     */
    public PtbPayDialog(Context context, int theme,OrderInfo orderInfo) {
        super(context, theme);
        this.context = context;
        this.orderInfo =orderInfo;
        view = LayoutInflater.from(context).inflate(MCHInflaterUtils.getIdByName(context, "layout", "dialog_ptb_pay"), null);
        // initView must run first, because initData writes to productName and productPrice, which
        // initView assigns.
        initView();
        initData();
    }
    private int idName(String name){
        return  MCHInflaterUtils.getIdByName(context,"id", name);
    }
    private void initData() {
        userName = PersonalCenterModel.getInstance().getAccount();
		gameId = (String) MCApiFactory.getMCApi().getMap().get("gameId");
		prodectPrice = orderInfo.getAmount();
		prodectName = orderInfo.getProductName();
		orderNumber = orderInfo.getOrderNumber();
		noticeUrl = orderInfo.getNoticeUrl();
		serviceName = orderInfo.getServiceName();
		moneyType = orderInfo.getmoneyType();
		prodectDesc = orderInfo.getProductDesc();
		serviceId = orderInfo.getServerId();
		exte = orderInfo.getExtendInfo();
        // Only the first failing check shows a toast, and canPay stays false. With price 0 and an
        // empty name, only the price message appears.
        if (prodectPrice == 0) {
            Toast.makeText(context, "商品价格不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(prodectName)) {
            Toast.makeText(context, "商品名称不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(orderNumber)) {
            Toast.makeText(context, "订单号不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(userName)) {
            Toast.makeText(context, "请登录...", Toast.LENGTH_SHORT).show();
        } else {
            canPay = true;
            // Optional fields get placeholder values so none of them reaches URLEncoder.encode as
            // null.
            if (TextUtils.isEmpty(noticeUrl)) {
                noticeUrl = "unknow";
            }
            if (TextUtils.isEmpty(serviceName)) {
                serviceName = "unknow";
            }
            if (TextUtils.isEmpty(moneyType)) {
                moneyType = "元";
            }
            if (TextUtils.isEmpty(prodectDesc)) {
                prodectDesc = "unknow";
            }
            if (serviceId == 0) {
                serviceId = 0;
            }
            if (TextUtils.isEmpty(exte)) {
                exte = "unknow";
            }
            if (TextUtils.isEmpty(gameId)) {
                gameId = "unknow";
            }
        }

		// The display reads OrderInfo again whether or not validation passed; an empty name falls
		// back to a fixed label.
		String prodect_name = orderInfo.getProductName();
		int product_price = orderInfo.getAmount();

		if (!TextUtils.isEmpty(prodect_name)){
			productName.setText(prodect_name);
		}else{
			productName.setText("元宝");
		}
		// Zero or negative amounts are shown as "0 平台币"; a price of 600 shows "600 平台币".
		if (product_price == 0||product_price<0){
			productPrice.setText("0 平台币");
		}else{
			productPrice.setText(product_price+" 平台币");
		}
    }
    private void initView() {
        productName = (TextView) view.findViewById(idName("tv_product_name"));
        productPrice = (TextView) view.findViewById(idName("tv_product_price"));
        Button btPayProduct =(Button) view.findViewById(idName("bt_pay_product"));
        Button btPayCancel = (Button) view.findViewById(idName("bt_pay_cancel"));
        btPayProduct.setOnClickListener(this);
        btPayCancel.setOnClickListener(this);
    }
    /**
     * Assigned in initView and written in initData.
     */
    private TextView productName, productPrice;

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Each view id is resolved by name on every click and compared with the clicked view's id.
        if (viewId == idName("bt_pay_cancel")) {
            this.cancel();
			// Cancelling reports status 3 with the order number and amount.
			ApiCallback.getMyPay().getPck().callback("status:3;orderId:"+orderInfo.getOrderNumber()+";pay_amount:"+orderInfo.getAmount());
        } else if (viewId == idName("bt_pay_product")) {
            // The dialog closes before the check and before any request is sent.
            this.cancel();
			if (!canPay) {
				// When validation failed it reports status 2 and sends no request.
				ApiCallback.getMyPay().getPck().callback("status:2;orderId:"+orderInfo.getOrderNumber()+";pay_amount:"+orderInfo.getAmount());
				return;
			}
			String url;
			// propPay is always sent as "1".
			String propPay = "1";
			String result;
			try {
				// Each value is URL-encoded as UTF-8; numbers become strings through +"", so
				// prodectPrice 600 is sent as pay_amount=600.
				result = "props_name=" + URLEncoder.encode(prodectName, "UTF-8") +
						"&username=" + URLEncoder.encode(userName, "UTF-8")+
						"&pay_amount=" + URLEncoder.encode(prodectPrice+"", "UTF-8")+
						"&propPay=" + URLEncoder.encode(propPay, "UTF-8")+
						"&notice_url=" + URLEncoder.encode(noticeUrl+"", "UTF-8")+
						"&moneyType=" + URLEncoder.encode(moneyType, "UTF-8")+
						"&prodectDesc=" + URLEncoder.encode(prodectDesc, "UTF-8")+
						"&server_id=" + URLEncoder.encode(serviceId+"", "UTF-8")+
						"&order_number=" + URLEncoder.encode(orderInfo.getOrderNumber(), "UTF-8")+
						"&server_name=" + URLEncoder.encode(serviceName, "UTF-8")+
						"&extend=" + URLEncoder.encode(exte, "UTF-8")+
						"&sdk_version=" + URLEncoder.encode("1", "UTF-8")+
						"&code=" + URLEncoder.encode("1", "UTF-8")+
						"&game_id=" + URLEncoder.encode(gameId, "UTF-8");
				// The encoded query is appended to the pay endpoint after its fixed route
				// parameter.
				url = "https://www.sdk-platform.example/sdk.php?s=Pay/platform_coin_pay&" + result;
				HttpClient hc = new HttpClient();
				// The results are marshalled onto the UI thread before the callback runs; a
				// completed request forwards the server's raw response string.
				hc.get(url).execute(new ICall() {
					@Override
					public void onComplete(final String s) throws JSONException {
						((Activity)context).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								ApiCallback.getMyPay().getPck().callback(s);
								System.out.println("hahaha"+s);
  							}
						});
					}

					@Override
					public void onError(String s) {
						((Activity)context).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// Any request error is reported as status 2; the error text s is
								// not passed on.
								ApiCallback.getMyPay().getPck().callback("status:2;orderId:"+orderInfo.getOrderNumber()+";pay_amount:"+orderInfo.getAmount());

							}
						});
					}
				});

			} catch (UnsupportedEncodingException e) {
				// UTF-8 is a charset every Java platform must support, so encode does not throw
				// here in practice.
				e.printStackTrace();
			}
		}
	}
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        // The view was fully built in the constructor, so it is installed here before
        // super.onCreate.
        setContentView(view);
        super.onCreate(savedInstanceState);
    }
}
