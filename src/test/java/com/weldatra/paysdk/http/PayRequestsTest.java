/*
 * Runs the SDK's HTTP request classes against the fake server and collects what they post to a
 * main-looper Handler. The Jubao order process sends a Base64 JSON body and answers with message
 * 67 carrying a PayOrder, or 23 carrying an error. WxPayRequest answers 0 with the decoded server
 * text, or 35 on a missing body or a failing server. The login check in TestActivity is read
 * through RequestParamUtil.ResultCode. The tests wait through SdkFixture.await, because requests
 * finish on other threads before their messages reach the handler.
 */
package com.weldatra.paysdk.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fanwei.jubaosdk.shell.PayOrder;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.weldatra.SdkFixture;
import com.weldatra.paysdk.config.MCHConstant;
import com.weldatra.paysdk.http.process.JBYPayProcess;
import com.weldatra.paysdk.http.request.JBYPayRequest;
import com.weldatra.paysdk.http.util.RequestUtil;
import com.weldatra.paysdk.http.wxpay.WxPayRequest;
import com.weldatra.paysdk.utils.Base64;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class PayRequestsTest {
	private SdkFixture sdk;
	private final List<Message> messages = new ArrayList<Message>();
	/**
	 * The Handler runs on the main looper, so messages are only delivered while that looper is
	 * being driven.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// Copies each message, because the looper recycles the original once handleMessage
			// returns and its fields would be cleared.
			messages.add(Message.obtain(msg));
		}
	};

	@Before
	public void setUp() throws Exception {
		sdk = new SdkFixture();
	}

	@After
	public void tearDown() {
		sdk.close();
	}

	/**
	 * Returns once at least count messages have arrived; earlier messages stay at their indexes.
	 */
	private void awaitMessages(final int count) throws Exception {
		SdkFixture.await(new Callable<Boolean>() {
			public Boolean call() {
				return messages.size() >= count;
			}
		});
	}

	private void jbyPay(String price) {
		JBYPayProcess process = new JBYPayProcess();
		process.setGoodsName("gold");
		process.setGoodsPrice(price);
		// Pay type 1 and goods name gold are fixed, so only the price varies between calls.
		process.setPayType("1");
		process.post(handler);
	}

	@Test
	public void jubaoOrdersAreMadeOrRefused() throws Exception {
		sdk.signIn("u1", "pw");
		jbyPay("6");
		awaitMessages(1);
		assertEquals(67, messages.get(0).what);
		assertEquals("SI1", ((PayOrder) messages.get(0).obj).getPayId());
		// The body is Base64 of UTF-8 JSON, and it carries the configured game id and the price as
		// a string.
		JSONObject sent = new JSONObject(new String(Base64.decode(sdk.server.received.get(0).body), "UTF-8"));
		assertEquals(MCHConstant.getInstance().getGameId(), sent.getString("game_id"));
		assertEquals("6", sent.getString("price"));

		jbyPay("");
		awaitMessages(2);
		// The server refuses an empty price, and its message text is passed on as the obj of
		// message 23.
		assertEquals(23, messages.get(1).what);
		assertEquals("no price", messages.get(1).obj);

		// Posting to an empty URL also yields 23; the server count stays at 2, so this request
		// never reached it.
		new JBYPayRequest(handler).post("", new RequestParams());
		awaitMessages(3);
		assertEquals(23, messages.get(2).what);
		assertEquals(2, sdk.server.received.size());

		sdk.server.setFailing(true);
		jbyPay("6");
		awaitMessages(4);
		assertEquals(23, messages.get(3).what);
		// A failing server gives 23 with the network-error text rather than the server's message.
		assertEquals("网络异常", messages.get(3).obj);
	}

	@Test
	public void weChatOrderAnswersDecodedOrFails() throws Exception {
		sdk.signIn("u1", "pw");
		RequestParams params = new RequestParams();
		params.setBodyEntity(new StringEntity(com.weldatra.paysdk.utils.RequestParamUtil.getRequestParamString(
				java.util.Collections.singletonMap("user_id", com.weldatra.paysdk.bean.PersonalCenterModel.getInstance().getUserId()))));
		String url = MCHConstant.getInstance().getIpAddress() + "?s=/Pay/wx_pay";
		new WxPayRequest(handler).post(url, params);
		awaitMessages(1);
		assertEquals(0, messages.get(0).what);
		// Message 0 carries the decoded answer as a JSON string.
		assertEquals("no price", new JSONObject((String) messages.get(0).obj).getString("return_msg"));

		// Null params and a failing server both end in message 35.
		new WxPayRequest(handler).post(url, null);
		awaitMessages(2);
		assertEquals(35, messages.get(1).what);
		sdk.server.setFailing(true);
		new WxPayRequest(handler).post(url, params);
		awaitMessages(3);
		assertEquals(35, messages.get(2).what);

		// Spaces around the Base64 text are trimmed before decoding, and the assert gives the
		// decoded JSON it must produce.
		assertEquals("{\"a\":1}", RequestUtil.getResponse("t", new ResponseInfo<String>(" eyJhIjoxfQ== ", 200)));
		// Text that is not valid Base64 gives null instead of an exception.
		assertNull(RequestUtil.getResponse("t", new ResponseInfo<String>("not base64!", 200)));
	}

	@Test
	public void loginTestScreenReadsTheResultCodeOrShowsTheFault() throws Exception {
		final TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
		SdkFixture.await(new Callable<Boolean>() {
			public Boolean call() {
				// TestActivity posts its login check while being set up; the test waits for the
				// answer to be stored in loginPost.
				return activity.loginPost.answer != null;
			}
		});
		assertEquals("/NewSY/callback.php/GameNotify/login_v", sdk.server.received.get(0).path);
		// The login check is sent to the shown callback path, with a Base64 JSON body whose token
		// is 111.
		assertEquals("111", new JSONObject(new String(Base64.decode(sdk.server.received.get(0).body), "UTF-8")).getString("token"));
		assertEquals(0, RequestParamUtil.ResultCode(activity.loginPost));

		sdk.server.setFailing(true);
		Robolectric.buildActivity(TestActivity.class).setup();
		SdkFixture.await(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.getLatestToast() != null;
			}
		});
		// When the server fails, the screen shows a toast that starts with the fixed prefix
		// followed by the fault.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("服务器开小差:"));
	}
}
