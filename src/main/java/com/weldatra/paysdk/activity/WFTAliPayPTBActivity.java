/*
 * An activity that loads a web recharge page for the logged-in account and hands the page's
 * payment token to PayPlugin's H5 Alipay flow. onCreate builds the query URL from a time-based
 * order number and the account name. It finishes at once, with a toast, when no user is logged in.
 * initData sets up the WebView and the "pay_ptb_wft" bridge, which starts one payment at most.
 * Results and back presses only show toasts or close the screen, with no ApiCallback report.
 */
package com.weldatra.paysdk.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.weldatra.paysdk.bean.PersonalCenterModel;
import com.switfpass.pay.MainApplication;
import com.switfpass.pay.activity.PayPlugin;
import com.switfpass.pay.bean.RequestMsg;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class WFTAliPayPTBActivity extends MCBaseActivity{

	private WebView webView;
	private String orderNumber;
	private String userName;
	private String sendUrl;
	/**
	 * One-shot guard; after the first bridge call starts a payment, it is never set back to true.
	 */
	private Boolean payAllowed = true;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webView = new WebView(this);
		// The current time in milliseconds written as a decimal string, so it is never empty.
		orderNumber = System.currentTimeMillis() + "";
		userName = PersonalCenterModel.getInstance().getAccount();
		try {
			if(orderNumber != null && orderNumber.length() != 0){
				// With no account, the activity toasts, finishes and returns before any view or
				// WebView setup.
				if(userName != null && userName.length() != 0){
					// Each value is URL-encoded as UTF-8 with is_wx fixed at 1; for example, user
					// "a b" is sent as "user_name=a+b".
					String params ="order_number="+ URLEncoder.encode(orderNumber, "UTF-8")
					+ "&is_wx="+ URLEncoder.encode("1", "UTF-8")
					+ "&user_name="+ URLEncoder.encode(userName, "UTF-8");
					sendUrl = "https://www.gamehost.example/media.php?s=/Recharge/android_wxpay&" + params;
				} else {
					userName = "unknow";
					Toast.makeText(this, "请登录...", Toast.LENGTH_SHORT).show();
					finish();
					return;
				}
			} else {
				orderNumber = "unknow";
			}
		} catch (UnsupportedEncodingException e) {
			
			e.printStackTrace();
		}
		setContentView(webView);
		initData();
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void initData() {
		// The same WebView settings used by the single-order payment page.
		WebSettings webSettings = webView.getSettings();
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setSavePassword(true);
		webSettings.setSaveFormData(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setGeolocationEnabled(true);
		webSettings.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");
		webSettings.setDomStorageEnabled(true);
		
		webView.setWebViewClient(new WebViewClient(){

			@Override
			public void onPageFinished(WebView view, String url) {
				
				super.onPageFinished(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url,
					Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}
			// http(s)地址在当前webview中加载,其他协议交给系统处理
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				System.out.println("url---" + url);
				boolean flag = true;
				if (url.startsWith("http://bankcenternew.qiandai.com/"
						+ "gateway/wap/return/alipayyxp.action")
						|| url.startsWith("http://pay3.shenzhoufu.com/"
								+ "payGateway/zfbwap/pageReturn.aspx")
						|| url.startsWith("http://pay3.shenzhoufu.com/"
								+ "return/transfer.aspx")) {

				}
				// http and https pages load in the WebView. Any other scheme goes to the system as
				// ACTION_VIEW, and true stops the WebView from loading it. A missing handler is
				// only printed.
				if (url.startsWith("http:") || url.startsWith("https:")){
					return false;	
				} else {
					flag = true;
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					try {
						WFTAliPayPTBActivity.this.startActivity(intent);
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					}
				}
				return flag;
			}
		});
		
		webView.setDownloadListener(new MyWebViewDownLoadListener());
		// The page calls pay_ptb_wft.payPTBCurrentAct(token).
		webView.addJavascriptInterface(new PayPTBJavaScriptInterface(), "pay_ptb_wft");
		webView.loadUrl(sendUrl);
		
	}
	
	class PayPTBJavaScriptInterface {
		
		@JavascriptInterface
		public void payPTBCurrentAct(final String result) {
			if(payAllowed == true){
				payAllowed = false;
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						RequestMsg msg = new RequestMsg();
						msg.setTokenId(result);
						msg.setTradeType(MainApplication.PAY_NEW_ZFB_WAP);
						PayPlugin.unifiedH5Pay(WFTAliPayPTBActivity.this, msg);
					}
				});
			}else{
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						Toast.makeText(WFTAliPayPTBActivity.this, "请勿重复提交订单", Toast.LENGTH_LONG).show();
						
					}
				});
				
				
			}
		}
	
	}
		
	private class MyWebViewDownLoadListener implements DownloadListener {
		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			// Download URLs go to an external viewer, with no catch for a missing handler.
			WFTAliPayPTBActivity.this.startActivity(intent);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		 webView.saveState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		webView.destroy();
	}

	@Override
	public void onStop() {
		super.onStop();
		webView.stopLoading();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A "resultCode" of "success" in any letter case shows a success toast; anything else
		// shows a cancellation toast. Either way the activity finishes, and a null intent does
		// nothing.
		if (data != null) {
			String payResult = data.getExtras().getString("resultCode");
			if (!TextUtils.isEmpty(payResult) && payResult.equalsIgnoreCase("success")) {
				Toast.makeText(WFTAliPayPTBActivity.this, "支付成功", Toast.LENGTH_LONG).show();
				finish();
			} else {
				Toast.makeText(WFTAliPayPTBActivity.this, "支付取消", Toast.LENGTH_LONG).show();
				finish();
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed() {
		// Back simply closes the page without reporting a result.
		super.onBackPressed();
	}
}
