/*
 * Opens a WebView on a recharge page whose query carries a timestamp-based order number and the
 * logged-in account. The page's JavaScript then passes back a token that starts a PAY_WX_WAP
 * payment through PayPlugin.unifiedH5Pay. The payment result returns through onActivityResult,
 * which shows a toast and closes the activity. canSubmit lets the JavaScript bridge submit one
 * token per activity instance. When no account is logged in, onCreate finishes before any page is
 * loaded.
 */
package com.weldatra.paysdk.activity;

import android.app.Activity;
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

/**
 * 微信支付
 * 
 */
public class WFTPayPTBActivity extends Activity {

	private WebView webView;
	private String sendUrl;
	private String orderNumber;
	private String userName;
	/**
	 * Set to false by the first bridge call and not reset anywhere in this class, so any later
	 * call only shows the duplicate-submit toast.
	 */
	private Boolean canSubmit = true;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {
			// Any value other than "success" (compared case-insensitively) counts as a cancel, and
			// that includes a missing "resultCode" extra; both branches close the activity.
			String str = data.getExtras().getString("resultCode");
			if (!TextUtils.isEmpty(str) && str.equalsIgnoreCase("success")) {
				Toast.makeText(this, "支付成功", Toast.LENGTH_LONG).show();
				WFTPayPTBActivity.this.finish();
			} else {
				Toast.makeText(this, "支付取消", Toast.LENGTH_LONG).show();
				WFTPayPTBActivity.this.finish();
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/** 初始化布局文件 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webView=new WebView(this);
		// The current epoch milliseconds as decimal text serve as the order number, so two
		// launches within the same millisecond would share it.
		orderNumber = System.currentTimeMillis()+"";
		userName = PersonalCenterModel.getInstance().getAccount();
		try {
			if( orderNumber != null && orderNumber.length() != 0 ) {
				if( userName != null && userName.length() != 0 ) {
					// Each value is URL-encoded as UTF-8 so that spaces or '&' in the account
					// cannot split the query. For example, the account "a b" is sent as "a+b".
					// is_wx is fixed to "0".
					String body = "order_number=" + URLEncoder.encode(orderNumber, "UTF-8") + "&is_wx="
							+ URLEncoder.encode("0", "UTF-8") + "&user_name="
							+ URLEncoder.encode(userName, "UTF-8");
					// The encoded parameters are appended with '&' after the existing s= route
					// parameter.
					sendUrl = "https://www.platform.example/media.php?s=/Recharge/android_wxpay" + "&" + body;
				} else {
					userName = "unknow";
					Toast.makeText(this, "请登录...", Toast.LENGTH_SHORT).show();
					finish();
					return;
				}
			} else {
				orderNumber = "unknow";
			}
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		// Reached only when an account was present, because the no-login branch has already called
		// finish and returned.
		setContentView(webView);
		initData();
	}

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

			// Returning false lets the WebView load http(s) pages itself. Any other scheme is
			// offered to the system as ACTION_VIEW and returns true, so the WebView never tries to
			// render it. If no app handles it, the exception is caught and the URL is still
			// consumed.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
					System.out.println("url---" + url);
            	if(url.startsWith("http://bankcenternew.qiandai.com/gateway/wap/return/alipayyxp.action" ) || url.startsWith("http://pay3.shenzhoufu.com/payGateway/zfbwap/pageReturn.aspx")) {
				}
				if(url.startsWith("http://pay3.shenzhoufu.com/return/transfer.aspx")){          	
                	
                }
				// 非http(s)链接交给系统打开
				if (!url.startsWith("http:") && !url.startsWith("https:")) {
					Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
					try {
						WFTPayPTBActivity.this.startActivity(intent);
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					}
					return true;
				}
				return false;

			}
		});

		webView.setDownloadListener(new MyWebViewDownLoadListener());
		// Registered before loadUrl so the page's script can call
		// pay_ptb_wft.payPTBCurrentAct(token) once loaded.
		webView.addJavascriptInterface(new PayPTBJavaScriptInterface(), "pay_ptb_wft");
		webView.loadUrl(sendUrl);
	}

	/**
	 * H5调用支付接口
	 * 
	 */
	class PayPTBJavaScriptInterface{
		public PayPTBJavaScriptInterface(){			
		}

		@JavascriptInterface
		public void payPTBCurrentAct(final String tokenId) {
			if(canSubmit) {
				canSubmit = false;
				WFTPayPTBActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						RequestMsg msg = new RequestMsg();
						msg.setTokenId(tokenId);// (支付令牌)必填
						msg.setTradeType(MainApplication.PAY_WX_WAP);// 微信wap(必填)
						PayPlugin.unifiedH5Pay(WFTPayPTBActivity.this, msg);
					}
				});
				
			} else {
				WFTPayPTBActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(WFTPayPTBActivity.this, "请勿重复提交订单", Toast.LENGTH_LONG).show();
					}
				});
			}
		}
	}

	/**
	 * Any download the page starts is handed to another app through ACTION_VIEW instead of being
	 * saved by the WebView.
	 */
	private class MyWebViewDownLoadListener implements DownloadListener {
		@Override
		public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
				long contentLength) {
			Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
			WFTPayPTBActivity.this.startActivity(intent);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The WebView is destroyed after the activity's own teardown, when it is no longer shown.
		webView.destroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Writes the WebView's back/forward state into the same bundle the activity saves.
		webView.saveState(outState);
	}

	// 如果Activity暂停时也想暂停WebView执行,则需在Activity的onStop()中添加如下代码:
	@Override
	public void onStop() {
		super.onStop();
		webView.stopLoading();
	}
}
