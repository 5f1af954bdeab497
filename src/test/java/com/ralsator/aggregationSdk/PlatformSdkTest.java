/*
 * Tests PlatformSdk against recording fakes. SFOnlineHelper keeps the handed user, reports, orders
 * and role data, and RecordingSdkInterface records each callback as "name argument". setUp clears
 * that shared static state and initializes the singleton again, so every test starts from the same
 * state whatever order the tests run in.
 */
package com.ralsator.aggregationSdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ralsator.GamePlatformInfo;
import com.ralsator.aggregationSdk.beans.PayInfo;
import com.ralsator.aggregationSdk.beans.PlatformInfo;
import com.ralsator.aggregationSdk.platform.PlatformyijieSDK;
import com.snowfish.cn.ganga.helper.SFOnlineHelper;
import com.snowfish.cn.ganga.helper.SFOnlineUser;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlatformSdkTest {
	private Activity activity;
	private RecordingSdkInterface sdk;

	@Before
	public void setUp() {
		SFOnlineHelper.handUser(null);
		SFOnlineHelper.reports.clear();
		SFOnlineHelper.orders.clear();
		// Makes the first setEnterGame report a role creation.
		PlatformyijieSDK.createRoleState = true;
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		sdk = new RecordingSdkInterface();
		// Uses platform type 3 from the config; init's callback is always the first recorded call.
		PlatformSdk.getInstance().init(activity, null, GamePlatformInfo.getPlatformInfoByType(3), sdk);
	}

	@Test
	public void initReportsSuccess() {
		assertEquals("init 1", sdk.calls.get(0));
	}

	@Test
	public void loginWithHandedUserSucceeds() {
		SFOnlineHelper.handUser(new SFOnlineUser("p", "c", "1001", "hero", "tok"));
		PlatformSdk.getInstance().login(activity);
		// Index 1, because init's callback took index 0.
		assertEquals("login Login_Success", sdk.calls.get(1));
		assertEquals("1001", PlatformSdk.getInstance().getLoginInfo().uId);
		assertEquals("hero", PlatformSdk.getInstance().getLoginInfo().uName);
	}

	@Test
	public void loginWithoutUserBringsNoSuccess() {
		PlatformSdk.getInstance().login(activity);
		// With no handed user, login records nothing beyond init.
		assertEquals(1, sdk.calls.size());
	}

	@Test
	public void logoutAsksForRestart() {
		PlatformSdk.getInstance().logout(activity);
		assertEquals("switch USER_SWITCH_ACCOUNT_RESTART", sdk.calls.get(1));
	}

	@Test
	public void enterGameAndLevelUpAreReported() throws Exception {
		// org.json's parser accepts these single-quoted keys and values.
		JSONObject role = new JSONObject("{'roleId':'7','roleName':'hero','roleLevel':'3','zoneId':'12','zoneName':'z12','viplvl':'1'}");
		PlatformSdk.getInstance().setEnterGame(true, role);
		assertEquals(1, SFOnlineHelper.reports.size());
		assertEquals("createrole", SFOnlineHelper.reports.get(0)[0]);
		// viplvl is left out of the role data; the other five fields appear in this order.
		assertArrayEquals(new String[] { "7", "hero", "3", "12", "z12" }, SFOnlineHelper.roleData);

		SFOnlineHelper.handUser(new SFOnlineUser("p", "c", "1001", "hero", "tok"));
		PlatformSdk.getInstance().login(activity);
		// After a login, entering again with the same role reports enterServer instead of
		// createrole.
		PlatformSdk.getInstance().setEnterGame(true, role);
		assertEquals(2, SFOnlineHelper.reports.size());
		assertEquals("enterServer", SFOnlineHelper.reports.get(1)[0]);

		PlatformSdk.getInstance().updateLevelInfo(new JSONObject("{'roleLevel':'4'}"));
		assertEquals("levelup", SFOnlineHelper.reports.get(2)[0]);
		// The levelup report's second element is JSON carrying the new level.
		assertEquals("4", new JSONObject(SFOnlineHelper.reports.get(2)[1]).getString("roleLevel"));
	}

	@Test
	public void payStaysUnpaid() {
		PayInfo pay = new PayInfo();
		pay.price = 6;
		pay.product_name = "gold";
		pay.count = 1;
		pay.order_serial = "o-1";
		// showPay returns 0 and records the order without paying it; the amount is in cents, so a
		// price of 6 becomes "600".
		assertEquals(0, PlatformSdk.getInstance().showPay(activity, pay));
		String[] order = SFOnlineHelper.orders.get(0);
		assertEquals("600", order[0]);
		assertEquals("o-1", order[3]);
		assertEquals("unpaid", order[5]);
		// A price with cents is charged in full.
		pay.price = 19.99f;
		PlatformSdk.getInstance().showPay(activity, pay);
		// 19.99 must be recorded as 1999 cents.
		assertEquals("1999", SFOnlineHelper.orders.get(1)[0]);
	}

	@Test
	public void platformInfoComesFromConfig() {
		// Set beforehand to show that the lookup for type 5 replaces it.
		GamePlatformInfo.enPlatformName = "Android_ralsator";
		PlatformInfo info = GamePlatformInfo.getPlatformInfoByType(5);
		assertEquals("YOUR_APP_ID", info.appID);
		assertEquals("WX_", info.enShortName);
		assertEquals(5, info.platform);
		// Type 5's config declares five ids, no debug flag and no company name.
		assertEquals(5, info.ids.length);
		assertFalse(info.isDebug);
		// The lookup also overwrites the static platform name and code with type 5's own values.
		assertEquals("Android_Yingyongbao", GamePlatformInfo.enPlatformName);
		assertEquals("96", GamePlatformInfo.enPlatform);
		assertTrue(info.companyName == null);
	}
}
