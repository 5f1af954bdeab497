/*
 * An activity that opens a web recharge page for a single order and hands the page's payment token
 * to PayPlugin's H5 Alipay flow. onCreate validates the intent extras and builds an encoded query
 * URL. On bad input it reports status:2 and finishes; otherwise initData configures a WebView that
 * exposes the "pay_wft" bridge. The result is reported through ApiCallback as
 * "status:N;orderId:...;pay_amount:...". Success gives status 1, a failed result or a back press
 * gives status 3, and handler message -1 gives status -1.
 */
package com.weldatra.paysdk.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.weldatra.open.ApiCallback;
import com.weldatra.open.MCApiFactory;
import com.weldatra.open.PayCallback;
import com.weldatra.paysdk.bean.PersonalCenterModel;
import com.weldatra.paysdk.utils.IPUtils;
import com.switfpass.pay.MainApplication;
import com.switfpass.pay.activity.PayPlugin;
import com.switfpass.pay.bean.RequestMsg;
import com.switfpass.pay.handle.PayHandlerManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class WFTAliPayActivity extends MCBaseActivity {
	private WebView webView;
	private String sendUrl;
	private String prodectName;
	private int prodectPrice;
	private String orderNumber;
	protected static final String TAG = "WFTPaymentActivity";

	/**
	 * Overwritten in onCreate by the "exte" extra, and set to "unknow" when that extra is empty.
	 */
	String exte="额外信息" ;
	
	/**
	 * Set true once the WebView reaches one of the known return pages; onBackPressed then skips
	 * the cancellation report.
	 */
	private boolean flag;

	/**
	 * One-shot guard for the JS bridge, so only the first payCurrentAct call starts a payment.
	 */
	private boolean canSubmit=true;
	
    /**
     * Registered with PayHandlerManager under key 9. Message 0 only logs its obj, while -1 reports
     * status:-1 for this order and amount.
     */
    public Handler handler = new Handler() {  
        public void handleMessage(Message msg) {  
            switch (msg.what) {  
            case 0:  
            	Log.i(TAG, msg.obj+"");
                break;  
            case -1:  
            	ApiCallback.getMyPay().getPck().callback(
						"status:-1;orderId:"+orderNumber+";pay_amount:"+prodectPrice+"");
            	
                break;
            }
        };  
    };

    PayCallback payCallback;

    String ipAddress;

    @SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		webView=new WebView(this);
		
		flag=false;

		// Registration comes before any checks, so the handler is registered even when onCreate
		// finishes early.
		PayHandlerManager.registerHandler(9, handler);

		// The intent must carry extras, because mBundle is dereferenced without a null check; the
		// service name is read under the key "seviceName".
		Bundle mBundle = getIntent().getExtras();
		String noticeUrl = mBundle.getString("noticeUrl");
		String serviceName = mBundle.getString("seviceName");
		String moneyType = mBundle.getString("moneyType");
		// getInt yields 0 for a missing key, so an absent price fails the first check below.
		prodectPrice = mBundle.getInt("prodectPrice");
		prodectName = mBundle.getString("prodectName");
		String prodectDesc = mBundle.getString("prodectDesc");
		int serviceId = mBundle.getInt("serviceId");
		orderNumber = mBundle.getString("orderNumber");
		exte=mBundle.getString("exte");

		String username=PersonalCenterModel.getInstance().getAccount();

		String gameId= (String) MCApiFactory.getMCApi().getMap().get("gameId");

		ipAddress = IPUtils.getIpAddress();
		// The first failing check shows a toast and leaves sendUrl null, so the null check after
		// this block reports status:2 and finishes.
		if (prodectPrice == 0) {
			Toast.makeText(this, "商品价格不能为空", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(prodectName)) {
			Toast.makeText(this, "商品名称不能为空", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(orderNumber)) {
			Toast.makeText(this, "订单号不能为空", Toast.LENGTH_SHORT).show();
		}else if(TextUtils.isEmpty(username)){
			Toast.makeText(this, "请登录...", Toast.LENGTH_SHORT).show();
		}
		else {
			
			// Optional values fall back to "unknow", except moneyType, which falls back to "元".
			if(TextUtils.isEmpty(ipAddress)){
				ipAddress = "unknow";
			}
			if(TextUtils.isEmpty(noticeUrl)){
				noticeUrl = "unknow";
			}
			if(TextUtils.isEmpty(serviceName)){
				serviceName = "unknow";
			}
			if(TextUtils.isEmpty(moneyType)){
				moneyType = "元";
			}
			if(TextUtils.isEmpty(prodectDesc)){
				prodectDesc = "unknow";
			}
			if(serviceId == 0){
				serviceId = 0;
			}
			if(TextUtils.isEmpty(exte)){
				exte = "unknow";
			}
			if(TextUtils.isEmpty(gameId)){
				gameId = "unknow";
			}

			try {
				// Each value is URL-encoded as UTF-8, a charset every Java platform must support.
				// For example, prodectPrice 600 gives "pay_amount=600" and a name "Gold Pack"
				// gives "props_name=Gold+Pack". The is_wx=0, propPay=1 and sdk_version=1 values
				// are fixed.
				String params = "props_name=" + URLEncoder.encode(prodectName, "UTF-8") + "&is_wx="
			    + URLEncoder.encode("0", "UTF-8") + "&username=" + URLEncoder.encode(username, "UTF-8")
			    + "&pay_amount=" + URLEncoder.encode(prodectPrice + "", "UTF-8") + "&propPay="
			    + URLEncoder.encode("1", "UTF-8") + "&notice_url=" + URLEncoder.encode(noticeUrl + "", "UTF-8")
			    +  "&moneyType=" + URLEncoder.encode(moneyType, "UTF-8")
			    +  "&prodectDesc=" + URLEncoder.encode(prodectDesc, "UTF-8")
				+  "&server_id=" + URLEncoder.encode(serviceId + "", "UTF-8")
				+  "&order_number=" + URLEncoder.encode(orderNumber, "UTF-8")
				+  "&server_name=" + URLEncoder.encode(serviceName, "UTF-8")
				+  "&extend=" + URLEncoder.encode(exte, "UTF-8")
				+  "&sdk_version=" + URLEncoder.encode("1", "UTF-8")
				+  "&game_id=" + URLEncoder.encode(gameId, "UTF-8")
				+  "&ip_address=" + URLEncoder.encode(ipAddress, "UTF-8");

			     sendUrl = "https://www.gamehost.example/media.php?s=Recharge/wft&" + params;
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

		}
		// This covers both a failed validation and an encoding exception. It returns before
		// setContentView, so no page is ever loaded.
		if (sendUrl == null) {
			ApiCallback.getMyPay().getPck().callback("status:2;orderId:"+orderNumber+";pay_amount:"+prodectPrice+"");
			finish();
			return;
		}
		setContentView(webView);
		initData();
	}

	/**
	 * 初始化view(参数设置)
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void initData() {

		
		WebSettings mWebSettings = webView.getSettings();
		mWebSettings
				.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

		mWebSettings.setUseWideViewPort(true); // 是否界面充满
		mWebSettings.setLoadWithOverviewMode(true); // 是否界面缩放
		mWebSettings.setSavePassword(true); // 是否允许记住密码
		mWebSettings.setSaveFormData(true); // 是否保存表单数据
		mWebSettings.setJavaScriptEnabled(true);
		mWebSettings.setGeolocationEnabled(true);// 是否允许定位
		// Setting this path has an effect only because geolocation is enabled on the line above.
		mWebSettings.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");
		mWebSettings.setDomStorageEnabled(true);

		// Decides which navigations stay inside the WebView and which are handed to other apps.
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}


			@Override
			public void onPageStarted(WebView view, String url,
					android.graphics.Bitmap favicon) {
				super.onPageStarted(view, url, favicon);

			}

			// http(s)地址在当前webview中加载,其他协议交给系统处理
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				System.out.println("url---" + url);
				// This local shadows the field, so the return-page match below sets the field
				// through WFTAliPayActivity.this.
				boolean flag = true;
				// Reaching any of these return-page prefixes marks the payment as having reached
				// its return step. These are http URLs, so they still load in the WebView.
				if (url.startsWith("http://bankcenternew.qiandai.com/"
						+ "gateway/wap/return/alipayyxp.action")
						|| url.startsWith("http://pay3.shenzhoufu.com/"
								+ "payGateway/zfbwap/pageReturn.aspx")
						|| url.startsWith("http://pay3.shenzhoufu.com/"
								+ "return/transfer.aspx")) {
					WFTAliPayActivity.this.flag = true;
				}
				// Returning false lets the WebView load http and https pages itself.
				if (url.startsWith("http:") || url.startsWith("https:")) {
					return false;
				}
				// Otherwise allow the OS to handle it
				else {
					// Other schemes, such as an app link, are sent out as ACTION_VIEW. If no app
					// can handle one, the exception is only printed, and true still stops the
					// WebView from loading it.
					flag = true;
					Intent intent = new Intent("android.intent.action.VIEW",
							Uri.parse(url));
					try {
						WFTAliPayActivity.this.startActivity(intent);
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					}
				}

				return flag;
			}

		});
		webView.setDownloadListener(new MyWebViewDownLoadListener());
		// The page calls pay_wft.payCurrentAct(token) to hand over the payment token.
		webView.addJavascriptInterface(new PayJavaScriptInterface(),
				"pay_wft");

		webView.loadUrl(sendUrl);

	}

	/**
	 * 接收网页返回的结果,然后跳转支付页面
	 * 
	 */
	class PayJavaScriptInterface {
		@JavascriptInterface
		public void payCurrentAct(final String result) {
			if(canSubmit == true){
				canSubmit = false;
				System.out.print("我的result"+result);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {	
						// Wraps the page's token as a RequestMsg of type PAY_NEW_ZFB_WAP and
						// starts the H5 payment from this activity.
						RequestMsg msg = new RequestMsg();
						msg.setTokenId(result);
						msg.setTradeType(MainApplication.PAY_NEW_ZFB_WAP);
						PayPlugin.unifiedH5Pay(WFTAliPayActivity.this, msg);
					
					}
				});	
			}else{
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						Toast.makeText(WFTAliPayActivity.this, "请勿重复提交", Toast.LENGTH_LONG).show();
					}
				});
				
			}
			
			
		}

	}
    
	/**
	 * Opens any download URL in an external viewer; unlike shouldOverrideUrlLoading, there is no
	 * catch if no app handles it.
	 */
	private class MyWebViewDownLoadListener implements DownloadListener {
		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
			Intent intent = new Intent("android.intent.action.VIEW",
					Uri.parse(url));
			WFTAliPayActivity.this.startActivity(intent);
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		 // Saves the WebView's own state into the same bundle.
		 webView.saveState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The WebView is destroyed after super.onDestroy runs.
		webView.destroy();
	}

	@Override
	public void onStop() {
		super.onStop();
		webView.stopLoading();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null result intent reports nothing and skips the super call.
		if (data != null) {
			String payResult = data.getExtras().getString("resultCode");
			// Only a "resultCode" extra equal to "success" in any letter case gives status:1; any
			// other value, or a missing one, gives status:3. finish only requests closing, so the
			// callback after it still runs.
			if (!TextUtils.isEmpty(payResult)
					&& payResult.equalsIgnoreCase("success")) {
				finish();
				ApiCallback.getMyPay().getPck().callback(
						"status:1;orderId:"+orderNumber+";pay_amount:"+prodectPrice+"");
			} else {
				finish();
				ApiCallback.getMyPay().getPck().callback(
						"status:3;orderId:"+orderNumber+";pay_amount:"+prodectPrice+"");
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * 重写返回方法
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Status:3 is reported only if no return page has been reached; super.onBackPressed has
		// already started finishing the activity.
		if(flag == false){
		ApiCallback.getMyPay().getPck()
				.callback("status:3;orderId:"+orderNumber+";pay_amount:"+prodectPrice+"");
		}
		finish();
	}
}
