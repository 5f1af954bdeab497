/*
 * Checks three basic SDK behaviours under Robolectric. The floating button is attached to the
 * content view while MCBaseActivity is started and removed once it stops. KeyUtil returns the
 * manifest values after init. IPUtils reports a non-loopback IPv4 address for this machine.
 */
package com.weldatra.paysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.weldatra.paysdk.activity.MCBaseActivity;
import com.weldatra.paysdk.utils.IPUtils;
import com.weldatra.paysdk.utils.KeyUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.Inet4Address;
import java.net.InetAddress;

@RunWith(RobolectricTestRunner.class)
public class SdkFoundationTest {
	/**
	 * Looks only for the first view tagged mch_floating under the content view, so the result is 1
	 * or 0 even if several views share the tag.
	 */
	private static int floatingButtons(Activity activity) {
		return activity.findViewById(android.R.id.content).findViewWithTag("mch_floating") == null ? 0 : 1;
	}

	@Test
	public void floatingButtonShowsWhileTheSdkActivityIsInFront() {
		ActivityController<MCBaseActivity> controller = Robolectric.buildActivity(MCBaseActivity.class).create().start();
		// The button must already be present after create and start, before resume runs.
		assertEquals(1, floatingButtons(controller.get()));
		controller.resume();
		assertEquals(1, floatingButtons(controller.get()));
		// After pause and stop the tagged view must be gone again.
		controller.pause().stop();
		assertEquals(0, floatingButtons(controller.get()));
	}

	@Test
	public void keyUtilReadsTheManifestsMetaData() {
		// init has to run before any getter; the application context of an activity that was built
		// but never created is enough.
		KeyUtil.getInstance().init(Robolectric.buildActivity(Activity.class).get().getApplicationContext());
		assertEquals("http://sdk.example/sdk.php", KeyUtil.getInstance().getIPAdderss());
		assertEquals("YOUR_WX_APPID", KeyUtil.getInstance().getWXAppId());
		assertEquals("YOUR_SIGN_KEY", KeyUtil.getInstance().getKey());
		assertEquals("", KeyUtil.getInstance().md5signPay());
	}

	@Test
	public void ipUtilsGivesThisMachinesIpv4Address() throws Exception {
		String ip = IPUtils.getIpAddress();
		assertNotNull(ip);
		InetAddress address = InetAddress.getByName(ip);
		// The string must parse to an address that is not loopback and that InetAddress returns as
		// an Inet4Address, not an Inet6Address.
		assertFalse(address.isLoopbackAddress());
		assertEquals(Inet4Address.class, address.getClass());
		// Without a Wi-Fi address the lookup goes on to the interfaces.
		assertEquals(ip, IPUtils.getIpAdress(Robolectric.buildActivity(Activity.class).get()));
	}
}
