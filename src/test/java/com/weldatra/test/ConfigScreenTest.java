/*
 * Drives the configuration screen TestActivity, which edits the MCHConstant singleton. The screen
 * fills its fields from current values and offers a popup list of presets that can be picked or
 * deleted. Its set button stores the entered address and the derived URLs. setUp saves the address
 * and tearDown restores it and rebuilds the derived URLs, because the singleton outlives the test.
 */
package com.weldatra.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.weldatra.SdkFixture;
import com.weldatra.paysdk.config.MCHConstant;
import com.weldatra.paysdk.utils.MCHInflaterUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigScreenTest {
	private SdkFixture sdk;
	private String ipAddress;

	@Before
	public void setUp() throws Exception {
		sdk = new SdkFixture();
		ipAddress = MCHConstant.getInstance().getIpAddress();
	}

	@After
	public void tearDown() {
		MCHConstant.getInstance().setIpAddress(ipAddress);
		// Restoring the address alone leaves the URLs built from it pointing at the test server,
		// so they are rebuilt here.
		MCHConstant.getInstance().initSDKChannelUrl();
		sdk.close();
	}

	private static View view(TestActivity activity, String id) {
		return activity.findViewById(MCHInflaterUtils.getIdByName(activity, "id", id));
	}

	@Test
	public void presetsFillTheFieldsAndSetStoresThem() {
		MCHConstant.getInstance().setGameName("shown");
		TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
		assertEquals("shown", ((EditText) view(activity, "edt_gameName")).getText().toString());
		assertEquals(ipAddress, ((EditText) view(activity, "et_number")).getText().toString());

		view(activity, "ib_down_arrow").performClick();
		ListView list = (ListView) shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
		// The preset list holds 19 entries; deleting the row at position 2 leaves 18.
		assertEquals(19, list.getAdapter().getCount());
		View row = list.getAdapter().getView(2, null, list);
		row.findViewById(MCHInflaterUtils.getIdByName(activity, "id", "ib_delete")).performClick();
		assertEquals(18, list.getAdapter().getCount());
		// After that delete, position 6 is the preset with game id 96, and picking it fills both
		// the id and name fields.
		activity.onItemClick(list, null, 6, 6);
		assertEquals("96", ((EditText) view(activity, "edt_gameId")).getText().toString());
		assertEquals("示例手游", ((EditText) view(activity, "edt_gameName")).getText().toString());

		((EditText) view(activity, "et_number")).setText("x http://set.example/sdk.php");
		view(activity, "btn_set").performClick();
		assertEquals("http://set.example/sdk.php", MCHConstant.getInstance().getIpAddress());
		// Setting the address also rebuilds the Jubao order URL from it, and stores the chosen
		// game id.
		assertEquals("http://set.example/sdk.php?s=/Pay/jby_pay", MCHConstant.getInstance().getJbyOrderInfoUrl());
		assertEquals("96", MCHConstant.getInstance().getGameId());
		assertTrue(activity.isFinishing());
	}
}
