/*
 * Builds a payment-page URL from the product, order and server details in the launching Intent,
 * plus the logged-in account, game id and local IP address. It loads that URL in a WebView, and
 * the page's JavaScript passes back a token that starts a PAY_WX_WAP payment through PayPlugin.
 * Outcomes reach the caller as text of the form "status:N;orderId:...;pay_amount:..." through
 * ApiCallback.getMyPay().getPck().callback. The status is 1 on success, 3 on cancel or on a back
 * press, 2 when required input is missing, and -1 when the registered handler receives what -1.
 * canSubmit allows one bridge submission. flag records that a watched return page was reached, so
 * a back press then skips the cancel report.
 */
package com.weldatra.paysdk.activity;

import android.app.Activity;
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

/**
 * 微信支付
 * 
 */
public class WFTPaymentActivity extends Activity{

	/**
	 * Log tag used when the handler receives what 0.
	 */
	protected static final String TAG = "WFTPaymentActivity";
	
	private WebView webView;

	String ipAddress;

	/**
	 * Overwritten in onCreate by the "exte" extra, and replaced by "unknow" if that is empty.
	 */
	String exte = "额外信息";
	
	/**
	 *订单号
	 */
	private String orderNumber;
	
	
	/**
	 *防止重复提交支付
	 */
	private boolean canSubmit = true;

	private String prodectName;
	/**
	 * Read with getInt, which yields 0 for an absent key. onCreate treats 0 as a missing price.
	 */
	private int prodectPrice;
	
	PayCallback payCallback;
	
	
	/**
	 * 判断支付回调在指定host到达设置支付结果
	 */ 
	private boolean flag;
	/**
	 * Stays null unless all required checks pass and encoding succeeds. A null value makes
	 * onCreate report status 2 and finish.
	 */
	private String sendUrl;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {
			String str = data.getExtras().getString("resultCode");
			if (!TextUtils.isEmpty(str) && str.equalsIgnoreCase("success")) {
				finish();
				// finish only schedules the close, so the callback still runs. For example, order
				// "A1" at price 6 sends "status:1;orderId:A1;pay_amount:6".
				ApiCallback.getMyPay().getPck().callback("status:1;orderId:" + orderNumber + ";pay_amount:" + prodectPrice);
			} else {
				finish();
				ApiCallback.getMyPay().getPck().callback("status:3;orderId:" + orderNumber + ";pay_amount:" + prodectPrice);
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// flag is set by shouldOverrideUrlLoading once a watched return page is requested. After
		// that, backing out no longer reports status 3.
		if(!flag) {
			ApiCallback.getMyPay().getPck().callback("status:3;orderId:" + orderNumber + ";pay_amount:" + prodectPrice);
		}
		finish();
	}

	/** 初始化布局文件 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webView=new WebView(this);
		flag = false;
		// The handler field is initialised when the activity is constructed, so it is already
		// non-null when registered here under key 9.
		PayHandlerManager.registerHandler(9, handler);
		// Missing string extras come back null and missing int extras come back 0. Those nulls and
		// zeros are what the checks below look for.
		Bundle extras = getIntent().getExtras();
		String noticeUrl = extras.getString("noticeUrl");
		String seviceName = extras.getString("seviceName");
		String moneyType = extras.getString("moneyType");
		prodectPrice = extras.getInt("prodectPrice");
		prodectName = extras.getString("prodectName");
		String prodectDesc = extras.getString("prodectDesc");
		int serviceId = extras.getInt("serviceId");
		orderNumber = extras.getString("orderNumber");
		
		exte = extras.getString("exte");
		
		String userName = PersonalCenterModel.getInstance().getAccount();
		String gameId = (String) MCApiFactory.getMCApi().getMap().get("gameId");
		ipAddress  = IPUtils.getIpAddress();
		// Checks run in this order and only the first failure is toasted. Any failure leaves
		// sendUrl null, and that null triggers the status 2 path below.
		if (prodectPrice == 0) {
			Toast.makeText(this, "商品价格不能为空", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(prodectName)) {
			Toast.makeText(this, "商品名称不能为空", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(orderNumber)) {
			Toast.makeText(this, "订单号不能为空", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(userName)) {
			Toast.makeText(this, "请登录...", Toast.LENGTH_SHORT).show();
		} else {

			// Optional values get placeholders because URLEncoder.encode throws on null. moneyType
			// instead defaults to "元".
			if(TextUtils.isEmpty(ipAddress)) {
				ipAddress = "unknow";
			}
			if(TextUtils.isEmpty(noticeUrl)) {
				noticeUrl = "unknow";
			}
			if(TextUtils.isEmpty(seviceName)) {
				seviceName = "unknow";
			}
			if(TextUtils.isEmpty(moneyType)) {
				moneyType = "元";
			}
			if(TextUtils.isEmpty(prodectDesc)) {
				prodectDesc = "unknow";
			}
			if(serviceId == 0) {
				serviceId = 0;
			}
			if(TextUtils.isEmpty(exte)) {
				exte = "unknow";
			}
			if(TextUtils.isEmpty(gameId)) {
				gameId = "unknow";
			}
			try {
				// Every value is UTF-8 URL-encoded, and the price is sent as decimal text; for
				// example, "gem pack" at 6 becomes props_name=gem+pack and pay_amount=6. is_wx,
				// propPay and sdk_version are fixed to "1".
				String body = "props_name=" + URLEncoder.encode(prodectName, "UTF-8") + "&is_wx="
						+ URLEncoder.encode("1", "UTF-8") + "&username="
						+ URLEncoder.encode(userName, "UTF-8") + "&pay_amount="
						+ URLEncoder.encode(prodectPrice+"", "UTF-8") + "&propPay="
						+ URLEncoder.encode("1", "UTF-8") + "&notice_url="
						+ URLEncoder.encode(noticeUrl+"", "UTF-8") + "&moneyType="
						+ URLEncoder.encode(moneyType, "UTF-8") + "&prodectDesc="
						+ URLEncoder.encode(prodectDesc, "UTF-8") + "&server_id="
						+ URLEncoder.encode(serviceId+"", "UTF-8") + "&order_number="
						+ URLEncoder.encode(orderNumber, "UTF-8") + "&server_name="
						+ URLEncoder.encode(seviceName, "UTF-8") + "&extend="
						+ URLEncoder.encode(exte, "UTF-8") + "&sdk_version="
						+ URLEncoder.encode("1", "UTF-8") + "&game_id="
						+ URLEncoder.encode(gameId, "UTF-8") + "&ip_address="
						+URLEncoder.encode(ipAddress, "UTF-8");
					sendUrl = "https://www.platform.example/media.php?s=Recharge/wft" + "&" + body;
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
		}
		// With price 0 and order "A1", this sends "status:2;orderId:A1;pay_amount:0" and closes
		// before any view is set.
		if (sendUrl == null) {
			ApiCallback.getMyPay().getPck().callback("status:2;orderId:" + orderNumber + ";pay_amount:" + prodectPrice);
			finish();
			return;
		}
		setContentView(webView);
		initData();
	}
	
	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the activity,
	 * which is the main thread. what -1 reports status -1 to the caller, what 0 only logs msg.obj,
	 * and any other value is ignored.
	 */
	public Handler handler = new Handler() {  
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case -1:
				ApiCallback.getMyPay().getPck().callback("status:-1;orderId:" + orderNumber + ";pay_amount:" + prodectPrice);
				break;
			case 0:
				Log.i(TAG, ""+msg.obj);
				break;
			}
		}
	};

	/**
	 * 初始化
	 */
	private void initData() {
		// 声明WebSettings子类
		WebSettings webSettings = webView.getSettings();
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		// 设置此属性，可任意比例缩放。大视图模式
		webSettings.setUseWideViewPort(true);
		// 和setUseWideViewPort(true)一起解决网页自适应问题
		webSettings.setLoadWithOverviewMode(true);
		// 是否保存表单数据
		webSettings.setSavePassword(true);
		webSettings.setSaveFormData(true);
		// 启用地理定位
		webSettings.setJavaScriptEnabled(true);
		webSettings.setGeolocationEnabled(true);
		// 设置定位的数据库路径
		webSettings.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");
		// 设置dom storage enabled
		webSettings.setDomStorageEnabled(true);

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				System.out.println("url---" + url);

				// Any of these three return-page prefixes marks the payment flow as reached. flag
				// is never cleared afterwards, so it holds for the rest of the activity.
				if(url.startsWith("http://bankcenternew.qiandai.com/gateway/wap/return/alipayyxp.action" ) || url.startsWith("http://pay3.shenzhoufu.com/payGateway/zfbwap/pageReturn.aspx") 
						|| url.startsWith("http://pay3.shenzhoufu.com/return/transfer.aspx")){
					flag = true;
				}

				// 非http(s)链接交给系统打开
				if (!url.startsWith("http:") && !url.startsWith("https:")) {
					Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
					try {
						WFTPaymentActivity.this.startActivity(intent);
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					}
					return true;
				}
				return false;

			}
		});

		webView.setDownloadListener(new MyWebViewDownLoadListener());
		// Added before loadUrl so the page can call pay_wft.payCurrentAct(token) as soon as it
		// runs.
		webView.addJavascriptInterface(new PayJavaScriptInterface(), "pay_wft");
		webView.loadUrl(sendUrl);
	}

	/**
	 * H5调用支付接口
	 * 
	 */
	class PayJavaScriptInterface {

		public PayJavaScriptInterface() {

		}

		@JavascriptInterface
		public void payCurrentAct(final String tokenId) {
			if (canSubmit) {
				canSubmit = false;
				System.out.print("我的result" + tokenId);
				WFTPaymentActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						RequestMsg msg = new RequestMsg();
						msg.setTokenId(tokenId);// (支付令牌)必填
						msg.setTradeType(MainApplication.PAY_WX_WAP);// 微信wap(必填)
						PayPlugin.unifiedH5Pay(WFTPaymentActivity.this, msg);
					}
				});
			} else {
				WFTPaymentActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(WFTPaymentActivity.this, "请勿重复提交", Toast.LENGTH_LONG).show();
					}
				});
			}
			
		}
	}

	/**
	 * Downloads are forwarded to another app through ACTION_VIEW and are not caught if no app can
	 * open them.
	 */
	private class MyWebViewDownLoadListener implements DownloadListener {
		@Override
		public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
				long contentLength) {
			Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
			WFTPaymentActivity.this.startActivity(intent);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the WebView only after the activity's own teardown has run.
		webView.destroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		webView.saveState(outState);
	}

	// 如果Activity暂停时也想暂停WebView执行,则需在Activity的onStop()中添加如下代码:
	@Override
	public void onStop() {
		super.onStop();
		// Stops any page load in progress whenever the activity leaves the screen, so a page that
		// was still loading will not resume on its own when the user returns.
		webView.stopLoading();
	}
	
}
