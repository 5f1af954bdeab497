/*
 * Tests the WeChat payment plug-in, an APK kept as a copy in the app's files folder. When the
 * plug-in is missing, choosing the WeChat pay type copies the APK and shows a dialog whose OK
 * button opens the package installer. AppInstallReceiver then reacts to package broadcasts. An
 * install launches the waiting payment and deletes the copy, and a removal with Pay.isAuto set
 * copies and installs again. WXPayResult passes the plug-in's answer on to the caller. Pay.isWxPay
 * and Pay.isAuto are static, so setUp resets both before each test.
 */
package com.weldatra.paysdk.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;

import com.weldatra.SdkFixture;
import com.weldatra.paysdk.activity.MCPersonalInfoActivity;
import com.weldatra.paysdk.bean.login.Read;
import com.weldatra.paysdk.bean.pay.Pay;
import com.weldatra.paysdk.bean.pay.ShowPayTtpe;
import com.weldatra.paysdk.bean.wx.AppInstallReceiver;
import com.weldatra.paysdk.bean.wx.WXPayResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class WeChatPluginTest {
	private static final String PLUGIN = "app.webchat.payment.agree";
	private SdkFixture sdk;
	private File copy;

	@Before
	public void setUp() throws Exception {
		sdk = new SdkFixture();
		// The plug-in is copied into the app's own folder, where no other app can replace it.
		copy = new File(sdk.activity.getFilesDir(), "pay20161026.apk");
		// Both flags are static and survive between tests; left set, they would change how the
		// receiver reacts below.
		Pay.isWxPay = false;
		Pay.isAuto = false;
	}

	@After
	public void tearDown() {
		sdk.close();
	}

	private Intent packageIntent(String action) {
		// Uses the same package: data form as the system's package-added and package-removed
		// broadcasts, so the receiver can read the package name from it.
		return new Intent(action, Uri.parse("package:" + PLUGIN));
	}

	@Test
	public void withoutThePluginWx2CopiesItAndOkOpensTheInstaller() {
		// Selecting strWX2 before initPayType picks the plug-in path on a device where the plug-in
		// is not installed.
		ShowPayTtpe.defWx = ShowPayTtpe.strWX2;
		ShowPayTtpe.initPayType(sdk.activity);
		// Alipay stays the default type even though WeChat is offered through the plug-in, with
		// wxpayment 1 and jbypayment 0.
		assertEquals(ShowPayTtpe.DEFZFBPAY, ShowPayTtpe.defPayType);
		assertEquals(1, ShowPayTtpe.wxpayment);
		assertEquals(0, ShowPayTtpe.jbypayment);
		assertEquals(PLUGIN, ShowPayTtpe.pckName);
		assertTrue(copy.exists());
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The click handler's work is posted to the main thread, so the looper must idle before
		// the installer intent is checked.
		shadowOf(Looper.getMainLooper()).idle();
		Intent install = shadowOf(sdk.activity.getApplication()).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals("file://" + copy.getAbsolutePath(), install.getDataString());
	}

	@Test
	public void installedPluginStartsTheWaitingPayAndRemovedOneIsInstalledAgain() {
		// Marks a WeChat payment as waiting and copies the plug-in APK, as the two asserts after
		// it show.
		new Pay().toPay(sdk.activity);
		assertTrue(Pay.isWxPay);
		assertTrue(copy.exists());
		ComponentName plugin = new ComponentName(PLUGIN, PLUGIN + ".PayActivity");
		// Registering a main-launcher activity for the plug-in package lets the package manager
		// give the receiver a launch intent for it.
		shadowOf(sdk.activity.getPackageManager()).addActivityIfNotPresent(plugin);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(sdk.activity.getPackageManager()).addIntentFilterForActivity(plugin, launcher);

		new AppInstallReceiver().onReceive(sdk.activity, packageIntent(Intent.ACTION_PACKAGE_ADDED));
		Intent pay = shadowOf(sdk.activity.getApplication()).getNextStartedActivity();
		assertEquals(plugin, pay.getComponent());
		assertEquals("o-1", pay.getStringExtra("orderId"));
		// The plug-in is told which activity class should receive its answer.
		assertEquals(WXPayResult.class.getName(), pay.getStringExtra("localName"));
		// Once the plug-in is installed the copy is deleted and the waiting flag is cleared.
		assertFalse(copy.exists());
		assertFalse(Pay.isWxPay);

		// With isAuto set, removing the plug-in copies the APK again and opens the installer, as
		// the last two asserts check.
		Pay.isAuto = true;
		new AppInstallReceiver().onReceive(sdk.activity, packageIntent(Intent.ACTION_PACKAGE_REMOVED));
		assertTrue(copy.exists());
		assertEquals("application/vnd.android.package-archive", shadowOf(sdk.activity.getApplication()).getNextStartedActivity().getType());
	}

	@Test
	public void weChatResultReachesThePaymentAndReturnsToThePersonalCenter() {
		Intent result = new Intent().putExtra("result", "status:1;orderId:o-1;pay_amount:6")
				.putExtra("pckName", sdk.activity.getPackageName()).putExtra("ext", "0");
		WXPayResult activity = Robolectric.buildActivity(WXPayResult.class, result).setup().get();
		// The status string from the result extra reaches the caller unchanged.
		assertEquals("status:1;orderId:o-1;pay_amount:6", sdk.results.get(0));
		assertEquals(MCPersonalInfoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void readOpensTheTermsPage() {
		Read.read(sdk.activity, "");
		// The started intent's data must end with the terms page path.
		assertTrue(shadowOf(sdk.activity).getNextStartedActivity().getDataString().endsWith("/Home/Index/rule.html"));
	}
}
