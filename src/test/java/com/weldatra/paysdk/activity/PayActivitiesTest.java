/*
 * Drives the four web payment screens: two order pages and two platform-coin recharge pages. Each
 * screen is built with Robolectric and the WebView it puts first in its content view is read. A
 * link to an app that is not installed must leave the screen open. The page's JavaScript interface
 * is then called by reflection, and the screen must send exactly one PayPlugin request per screen.
 * Results returned through onActivityResult must reach the caller as a status string, or appear as
 * a toast on recharge pages. PayPlugin.requests is static and is cleared before each test, so
 * request indexes start at 0.
 */
package com.weldatra.paysdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;

import com.switfpass.pay.MainApplication;
import com.switfpass.pay.activity.PayPlugin;
import com.weldatra.SdkFixture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class PayActivitiesTest {
	/**
	 * Built fresh per test and closed after it; supplies sign-in, the order, the fake server and
	 * the collected result strings.
	 */
	private SdkFixture sdk;

	@Before
	public void setUp() throws Exception {
		sdk = new SdkFixture();
		// The list is static and outlives a test, so without this clear a later test would see
		// earlier requests at index 0.
		PayPlugin.requests.clear();
	}

	@After
	public void tearDown() {
		sdk.close();
	}

	/**
	 * The extras use the SDK's own key spellings, such as prodectName; serviceId is fixed at 3 for
	 * every order built here.
	 */
	private Intent order(int price, String name, String number) {
		Bundle bundle = new Bundle();
		bundle.putString("prodectName", name);
		bundle.putInt("prodectPrice", price);
		bundle.putString("orderNumber", number);
		bundle.putInt("serviceId", 3);
		return new Intent().putExtras(bundle);
	}

	private static WebView page(Activity activity) {
		// Each payment screen is expected to place its WebView as the first child of the content
		// view; the cast fails if it does not.
		return (WebView) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** A page that sends the player to an app that is not installed leaves the screen open. */
	private static void openMissingApp(Activity activity) {
		shadowOf(activity.getApplication()).checkActivities(true);
		WebView page = page(activity);
		assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "weixin://wap/pay?prepayid=1"));
		assertFalse(activity.isFinishing());
	}

	private static void callPage(Activity activity, String name, String method, String token) throws Exception {
		Object js = shadowOf(page(activity)).getJavascriptInterface(name);
		// getMethod finds only public methods taking one String, matching how a JavaScript
		// interface exposes them; setAccessible covers a public method on a non-public class.
		Method call = js.getClass().getMethod(method, String.class);
		call.setAccessible(true);
		call.invoke(js, token);
		// Work the call posts to the main thread runs here, so the assertions after callPage see
		// its effects.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void alipayPageTakesTheOrderAndTheSdkAnswersUnpaidOnce() throws Exception {
		sdk.signIn("u1", "pw");
		WFTAliPayActivity activity = Robolectric.buildActivity(WFTAliPayActivity.class, order(6, "gold", "o-1")).setup().get();
		String url = shadowOf(page(activity)).getLastLoadedUrl();
		// The Alipay order page sends is_wx=0 together with the signed-in user name and the price
		// from the intent extras.
		assertTrue(url.startsWith("https://www.gamehost.example/media.php?s=Recharge/wft&props_name=gold&is_wx=0&username=u1&pay_amount=6"));
		assertTrue(url.contains("&order_number=o-1&"));
		openMissingApp(activity);
		callPage(activity, "pay_wft", "payCurrentAct", "token-1");
		assertEquals("token-1", PayPlugin.requests.get(0).getTokenId());
		assertEquals(MainApplication.PAY_NEW_ZFB_WAP, PayPlugin.requests.get(0).getTradeType());
		// Handing the token to the plugin already reports status -1 for this order, before any
		// result comes back.
		assertEquals("status:-1;orderId:o-1;pay_amount:6", sdk.results.get(0));
		// A second token on the same screen must not make a second request; only the toast shows.
		callPage(activity, "pay_wft", "payCurrentAct", "token-2");
		assertEquals(1, PayPlugin.requests.size());
		assertEquals("请勿重复提交", ShadowToast.getTextOfLatestToast());
		// A success result code reports status 1 and closes the screen.
		shadowOf(activity).callOnActivityResult(0, Activity.RESULT_OK, new Intent().putExtra("resultCode", "success"));
		assertEquals("status:1;orderId:o-1;pay_amount:6", sdk.results.get(1));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void weChatPageAnswersCancelForOtherResultsAndForBack() throws Exception {
		sdk.signIn("u1", "pw");
		WFTPaymentActivity activity = Robolectric.buildActivity(WFTPaymentActivity.class, order(6, "gold", "o-1")).setup().get();
		assertTrue(shadowOf(page(activity)).getLastLoadedUrl().startsWith("https://www.platform.example/"));
		assertTrue(shadowOf(page(activity)).getLastLoadedUrl().contains("&is_wx=1&username=u1&"));
		openMissingApp(activity);
		callPage(activity, "pay_wft", "payCurrentAct", "token-1");
		assertEquals(MainApplication.PAY_WX_WAP, PayPlugin.requests.get(0).getTradeType());
		// A result code other than success reports status 3; results index 1 because index 0 holds
		// the status -1 sent when the token was handed over.
		shadowOf(activity).callOnActivityResult(0, Activity.RESULT_OK, new Intent().putExtra("resultCode", "fail"));
		assertEquals("status:3;orderId:o-1;pay_amount:6", sdk.results.get(1));

		WFTPaymentActivity back = Robolectric.buildActivity(WFTPaymentActivity.class, order(6, "gold", "o-2")).setup().get();
		// Pressing back on a screen that never got a token also reports status 3, for order o-2.
		back.onBackPressed();
		assertEquals("status:3;orderId:o-2;pay_amount:6", sdk.results.get(2));
	}

	@Test
	public void ordersThatCannotBePaidAreRefused() {
		// Built before signIn, so the sign-in check fires before any order field is checked.
		Robolectric.buildActivity(WFTPaymentActivity.class, order(6, "gold", "o-1")).setup();
		assertEquals("请登录...", ShadowToast.getTextOfLatestToast());
		sdk.signIn("u1", "pw");
		// Each following build breaks exactly one field, a zero price, an empty name or an empty
		// order number, so each toast belongs to one check.
		Robolectric.buildActivity(WFTAliPayActivity.class, order(0, "gold", "o-1")).setup();
		assertEquals("商品价格不能为空", ShadowToast.getTextOfLatestToast());
		Robolectric.buildActivity(WFTAliPayActivity.class, order(6, "", "o-1")).setup();
		assertEquals("商品名称不能为空", ShadowToast.getTextOfLatestToast());
		WFTPaymentActivity activity = Robolectric.buildActivity(WFTPaymentActivity.class, order(6, "gold", "")).setup().get();
		assertEquals("订单号不能为空", ShadowToast.getTextOfLatestToast());
		// A refused order also finishes the screen.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void rechargePagesHandTheTokenOnceAndShowTheResult() throws Exception {
		sdk.signIn("u1", "pw");
		// Recharge screens are built with no intent extras, because they take no order; only the
		// signed-in user name reaches the URL.
		WFTAliPayPTBActivity alipay = Robolectric.buildActivity(WFTAliPayPTBActivity.class).setup().get();
		assertTrue(shadowOf(page(alipay)).getLastLoadedUrl().startsWith("https://www.gamehost.example/"));
		assertTrue(shadowOf(page(alipay)).getLastLoadedUrl().endsWith("&is_wx=1&user_name=u1"));
		openMissingApp(alipay);
		callPage(alipay, "pay_ptb_wft", "payPTBCurrentAct", "t1");
		// t2 is refused with its own toast, so the list keeps only the t1 request.
		callPage(alipay, "pay_ptb_wft", "payPTBCurrentAct", "t2");
		assertEquals(1, PayPlugin.requests.size());
		assertEquals("请勿重复提交订单", ShadowToast.getTextOfLatestToast());
		shadowOf(alipay).callOnActivityResult(0, Activity.RESULT_OK, new Intent().putExtra("resultCode", "success"));
		// Recharge screens show the outcome as a toast instead of reporting a status string.
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());

		WFTPayPTBActivity weChat = Robolectric.buildActivity(WFTPayPTBActivity.class).setup().get();
		assertTrue(shadowOf(page(weChat)).getLastLoadedUrl().startsWith("https://www.platform.example/"));
		assertTrue(shadowOf(page(weChat)).getLastLoadedUrl().endsWith("&is_wx=0&user_name=u1"));
		openMissingApp(weChat);
		callPage(weChat, "pay_ptb_wft", "payPTBCurrentAct", "t3");
		// Index 1 because requests is cleared only in setUp and still holds the Alipay request at
		// index 0.
		assertEquals(MainApplication.PAY_WX_WAP, PayPlugin.requests.get(1).getTradeType());
		shadowOf(weChat).callOnActivityResult(0, Activity.RESULT_OK, new Intent().putExtra("resultCode", "cancel"));
		assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
		assertTrue(weChat.isFinishing());
	}
}
