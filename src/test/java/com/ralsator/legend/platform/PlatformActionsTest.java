/*
 * Tests PlatformActions and PlatformSdk against a started PlatformActivity. Login, logout, account
 * switch, pay, entering a game and feedback are driven through the SDK helper, whose next user and
 * recorded orders are static. Results are checked in the engine helper's told messages or in the
 * SDK's stored pay data. setUp resets that static state and idles so the activity is in its app
 * state before each test.
 */
package com.ralsator.legend.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.dordano.btg.R;
import com.ralsator.PlatformInfo;
import com.ralsator.aggregationSdk.PlatformSdk;
import com.ralsator.aggregationSdk.beans.PayInfo;
import com.ralsator.aggregationSdk.beans.PlatformContacts;
import com.ralsator.aggregationSdk.platform.PlatformBase;
import com.ralsator.aggregationSdk.utils.ListenerUtil;
import com.ralsator.legend.FeedBackDialog;
import com.ralsator.legend.RalsatorConfig;
import com.ralsator.legend.RecentlyLoginHelp;
import com.snowfish.cn.ganga.helper.SFOnlineHelper;
import com.snowfish.cn.ganga.helper.SFOnlineUser;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PlatformActionsTest {
	private PlatformActivity activity;

	@Before
	public void setUp() {
		Cocos2dxHelper.nativeReEnterLoading();
		Cocos2dxHelper.told.clear();
		SFOnlineHelper.handUser(null);
		SFOnlineHelper.orders.clear();
		// setup() runs the whole lifecycle; the idle then lets delayed start-up steps finish.
		activity = Robolectric.buildActivity(PlatformActivity.class).setup().get();
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
	}

	private static String told() {
		return Cocos2dxHelper.told.get(Cocos2dxHelper.told.size() - 1);
	}

	private void login() {
		// handUser decides which user the SDK's login returns next.
		SFOnlineHelper.handUser(new SFOnlineUser("p", "c", "1001", "hero", "tok"));
		activity.callPlatformLogin();
	}

	@Test
	public void engineLoginReachesTheEngineWithThePrefixedUid() {
		login();
		// Read as result 0, uid with the WX_ prefix, a null session and the nickname.
		assertTrue(Cocos2dxHelper.told.contains("login 0 WX_1001 null hero"));
	}

	@Test
	public void failedLoginReachesTheEngineWithResultOne() {
		// A failed login state makes the engine message start with result 1.
		ListenerUtil.returnLoginState(PlatformContacts.LoginState.Login_Not, "refused");
		idle();
		assertTrue(told().startsWith("login 1 "));
	}

	@Test
	public void logoutLeavesTheGameThenLeadsToReLogin() {
		login();
		activity.getPlatformSDK().onLoginGame();
		// In the game, the first logout only leaves the game ("waiting false"); a second one asks
		// the engine to log in again.
		activity.getPlatformSDK().callLogout();
		assertTrue(told().startsWith("waiting false"));
		activity.getPlatformSDK().callLogout();
		assertEquals("relogin", told());
	}

	@Test
	public void switchedAccountIsLoggedIn() {
		login();
		SFOnlineHelper.handUser(new SFOnlineUser("p", "c", "2002", "mage", "tok"));
		PlatformSdk.getInstance().login(activity);
		// A successful switch logs in whichever user the SDK now holds, here 2002.
		PlatformActions.getInstance().yaSdkInterface.onSwitchAccount(PlatformContacts.SwitchAccount.USER_SWITCH_ACCOUNT_SUCCESS);
		assertEquals("login 0 WX_2002 null mage", told());
	}

	/**
	 * Sets the platform string, sends one order and reads back, by reflection, the PayInfo the
	 * SDK's platform object stored, to inspect what it made of the order.
	 */
	private PayInfo payToSdk(String platform, float price, String productId) throws Exception {
		activity.getGameInfo().platform_type_str = platform;
		PlatformInfo.PayInfo pay = new PlatformInfo.PayInfo();
		pay.price = price;
		pay.product_id = productId;
		pay.product_name = "gold";
		pay.count = 1;
		pay.order_serial = activity.generateNewOrderSerial();
		assertEquals(0, activity.getPlatformSDK().callPayRecharge(pay));
		Field platformField = PlatformSdk.class.getDeclaredField("platform");
		platformField.setAccessible(true);
		Field payField = PlatformBase.class.getDeclaredField("pay_info");
		payField.setAccessible(true);
		return (PayInfo) payField.get(platformField.get(PlatformSdk.getInstance()));
	}

	@Test
	public void payMapsWaresIdsPerPlatformAndStaysUnpaid() throws Exception {
		// The wares id comes from the product id in a platform-specific way: "com.game.pay.4" on
		// Lenovo gives "3", "x.13" on Kupai gives "13", and "com.game.pay.30" on Lenovo gives
		// none.
		assertEquals("3", payToSdk("Android_Lenovo", 50, "com.game.pay.4").waresId);
		assertEquals("1", payToSdk("Android_YingYongHui", 30.9f, "30").waresId);
		assertNull(payToSdk("Android_Lenovo", 30.9f, "com.game.pay.30").waresId);
		assertEquals("13", payToSdk("Android_Kupai", 30, "x.13").waresId);
		// The last recorded order is the Kupai one at price 30, recorded as "3000", state "unpaid"
		// and a 32-character order[3].
		String[] order = SFOnlineHelper.orders.get(SFOnlineHelper.orders.size() - 1);
		assertEquals("3000", order[0]);
		assertEquals("unpaid", order[5]);
		assertEquals(32, order[3].length());
	}

	@Test
	public void enteringTheGameNamesTheZone() {
		RecentlyLoginHelp.mPlayerId = "77";
		RecentlyLoginHelp.mPlayerName = "hero";
		RecentlyLoginHelp.mServerID = 12;
		activity.getPlatformSDK().onLoginGame();
		// Server 12 is named "热血12服"; server 10000 is named "测试服".
		assertEquals("热血12服", SFOnlineHelper.roleData[4]);
		RecentlyLoginHelp.mServerID = 10000;
		activity.getPlatformSDK().onLoginGame();
		assertEquals("测试服", SFOnlineHelper.roleData[4]);
	}

	@Test
	public void feedbackOpensOnceInTheMainFrame() {
		// Before login and the main frame, feedback opens no dialog.
		activity.getPlatformSDK().callPlatformFeedback();
		assertNull(ShadowDialog.getLatestDialog());
		login();
		RecentlyLoginHelp.mPuid = "WX_1001";
		RecentlyLoginHelp.mServerID = 12;
		activity.getPlatformSDK().callPlatformFeedback();
		FeedBackDialog dialog = (FeedBackDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		String url = shadowOf((WebView) dialog.findViewById(R.id.webView1)).getLastLoadedUrl();
		// The feedback page gets the puid and server id as query parameters.
		assertTrue(url.startsWith(RalsatorConfig.UrlFeedBack + "?puid=WX_1001&gameId="));
		assertTrue(url.contains("&serverId=12&"));
		// The back button closes the dialog.
		dialog.findViewById(R.id.u2_back).performClick();
		assertTrue(!dialog.isShowing());
	}
}
