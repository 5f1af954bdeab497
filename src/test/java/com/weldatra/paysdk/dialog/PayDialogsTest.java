/*
 * Exercises the SDK dialogs on the activity from SdkFixture. The pay-type chooser opens the Alipay
 * or WeChat order screen, and it opens the platform-coin dialog only once the fetched balance is
 * large enough. The platform-coin and red-packet dialogs send their order to the fake server and
 * report a status string. The recharge chooser, login history, picture picker and contact dialog
 * are also covered, along with MyEditWatch. Every view is found by resource name through
 * MCHInflaterUtils, so layouts and ids are looked up at run time and are never compiled-in
 * constants.
 */
package com.weldatra.paysdk.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.weldatra.SdkFixture;
import com.weldatra.paysdk.activity.MyEditWatch;
import com.weldatra.paysdk.activity.WFTAliPayActivity;
import com.weldatra.paysdk.activity.WFTAliPayPTBActivity;
import com.weldatra.paysdk.activity.WFTPayPTBActivity;
import com.weldatra.paysdk.activity.WFTPaymentActivity;
import com.weldatra.paysdk.db.DBAdapter;
import com.weldatra.paysdk.utils.MCHInflaterUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class PayDialogsTest {
	private SdkFixture sdk;

	@Before
	public void setUp() throws Exception {
		sdk = new SdkFixture();
	}

	@After
	public void tearDown() {
		sdk.close();
	}

	private int style() {
		// Every dialog here uses the same ChoosePayDialog style, found by name at run time.
		return MCHInflaterUtils.getIdByName(sdk.activity, "style", "ChoosePayDialog");
	}

	private static void click(Dialog dialog, View root, String id) {
		// The dialog supplies only the context used to resolve the id; the view is searched under
		// root, which may belong to another dialog.
		root.findViewById(MCHInflaterUtils.getIdByName(dialog.getContext(), "id", id)).performClick();
	}

	private ChoosePayTypeDialog choosePayType() {
		ChoosePayTypeDialog dialog = new ChoosePayTypeDialog(sdk.activity, style(), sdk.order);
		// The static cptd field is pointed at the new dialog before show, so it never refers to a
		// dialog from an earlier call.
		ChoosePayTypeDialog.cptd = dialog;
		dialog.show();
		return dialog;
	}

	@Test
	public void choosePayTypeStartsAlipayByDefaultAndWeChatWhenChosen() {
		ChoosePayTypeDialog dialog = choosePayType();
		// Pressing pay with nothing chosen starts the Alipay order screen.
		click(dialog, dialog.getCustomView(), "btn_mc_pay");
		Intent alipay = shadowOf(sdk.activity).getNextStartedActivity();
		assertEquals(WFTAliPayActivity.class.getName(), alipay.getComponent().getClassName());
		// The extras come from sdk.order: name gold, price 6, order o-1.
		assertEquals("gold", alipay.getStringExtra("prodectName"));
		assertEquals(6, alipay.getIntExtra("prodectPrice", 0));
		assertEquals("o-1", alipay.getStringExtra("orderNumber"));
		// Starting the screen also dismisses the chooser.
		assertFalse(dialog.isShowing());

		dialog = choosePayType();
		// Choosing the WeChat row first makes the same pay button start WFTPaymentActivity
		// instead.
		click(dialog, dialog.getCustomView(), "ll_wx");
		click(dialog, dialog.getCustomView(), "btn_mc_pay");
		assertEquals(WFTPaymentActivity.class.getName(), shadowOf(sdk.activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void platformCoinsOpenThePtbDialogOnlyWithEnoughBalance() throws Exception {
		sdk.signIn("poor", "pw");
		final ChoosePayTypeDialog poor = choosePayType();
		// The chooser loads its data in the background; the wait ends once a toast has appeared or
		// the fake server has received at least two requests.
		SdkFixture.await(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.getLatestToast() != null || sdk.server.received.size() >= 2;
			}
		});
		// Choosing platform coins with too small a balance shows a toast and opens nothing.
		click(poor, poor.getCustomView(), "ll_ptb");
		assertEquals("平台币不足，请到个人中心充值", ShadowToast.getTextOfLatestToast());
		click(poor, poor.getCustomView(), "iv_mch_pay_back");
		// The back arrow reports status 3 for the order.
		assertEquals("status:3;orderId:o-1;pay_amount:6", sdk.results.get(0));

		sdk.signIn("rich", "pw");
		sdk.server.setBalance("rich", 100);
		final ChoosePayTypeDialog rich = choosePayType();
		SdkFixture.await(new Callable<Boolean>() {
			public Boolean call() {
				// Polls the dialog's ptb field until the balance set on the server, 100, has
				// arrived.
				return rich.ptb > 0;
			}
		});
		assertEquals(100f, rich.ptb, 0);
		click(rich, rich.getCustomView(), "ll_ptb");
		click(rich, rich.getCustomView(), "btn_mc_pay");
		// With enough balance, choosing platform coins and pressing pay shows a PtbPayDialog.
		assertTrue(ShadowDialog.getLatestDialog() instanceof PtbPayDialog);
	}

	@Test
	public void ptbPayShowsTheOrderAndHandsOnTheServersAnswer() throws Exception {
		sdk.signIn("u1", "pw");
		// extendInfo must reach the server as the extend query parameter, which is checked below.
		sdk.order.extendInfo = "pass-through";
		PtbPayDialog dialog = new PtbPayDialog(sdk.activity, style(), sdk.order);
		dialog.show();
		assertEquals("gold", ((TextView) dialog.findViewById(MCHInflaterUtils.getIdByName(sdk.activity, "id", "tv_product_name"))).getText());
		// The price 6 is shown with the platform-coin unit after it.
		assertEquals("6 平台币", ((TextView) dialog.findViewById(MCHInflaterUtils.getIdByName(sdk.activity, "id", "tv_product_price"))).getText());
		click(dialog, dialog.getWindow().getDecorView(), "bt_pay_product");
		// The request runs in the background, so the test waits until one result string has
		// arrived.
		sdk.awaitResults(1);
		assertEquals("status:-1;orderId:o-1;pay_amount:6", sdk.results.get(0));
		assertTrue(sdk.server.received.get(0).query.contains("s=Pay/platform_coin_pay"));
		assertTrue(sdk.server.received.get(0).query.contains("&extend=pass-through&"));
		// The request must go out over a secure connection.
		assertTrue(sdk.server.received.get(0).secure);

		// With the fake server stopped, the same order reports status 2.
		sdk.server.stop();
		dialog = new PtbPayDialog(sdk.activity, style(), sdk.order);
		dialog.show();
		click(dialog, dialog.getWindow().getDecorView(), "bt_pay_product");
		sdk.awaitResults(2);
		assertEquals("status:2;orderId:o-1;pay_amount:6", sdk.results.get(1));
	}

	@Test
	public void hbPayCancelsAndRefusesAnOrderWithoutPriceOrName() throws Exception {
		sdk.signIn("u1", "pw");
		HBPayDialog dialog = new HBPayDialog(sdk.activity, style(), sdk.order);
		dialog.show();
		// The price 6 is shown with the red-packet unit after it.
		assertEquals("6 元红包", ((TextView) dialog.findViewById(MCHInflaterUtils.getIdByName(sdk.activity, "id", "tv_hb_product_price"))).getText());
		// The cancel button reports status 3 and dismisses the dialog.
		click(dialog, dialog.getWindow().getDecorView(), "bt_hb_pay_cancel");
		assertEquals("status:3;orderId:o-1;pay_amount:6", sdk.results.get(0));
		assertFalse(dialog.isShowing());

		sdk.order.extendInfo = "pass-through";
		new HBPayDialog(sdk.activity, style(), sdk.order).show();
		// The old, dismissed dialog serves only to resolve the id; the button is found in the
		// newest dialog shown.
		click(dialog, ShadowDialog.getLatestDialog().getWindow().getDecorView(), "bt_hb_pay_product");
		sdk.awaitResults(2);
		assertEquals("status:-1;orderId:o-1;pay_amount:6", sdk.results.get(1));
		// The red-packet order uses the /Pay/RedPay route, keeps the extend value and goes out
		// securely.
		assertTrue(sdk.server.received.get(0).query.contains("s=/Pay/RedPay"));
		assertTrue(sdk.server.received.get(0).query.contains("&extend=pass-through&"));
		assertTrue(sdk.server.received.get(0).secure);

		// A refused order is not sent when pay is pressed: the caller hears that it failed.
		sdk.order.productPrice = 0;
		// A zero price is refused in the constructor, which shows the toast at once.
		HBPayDialog refused = new HBPayDialog(sdk.activity, style(), sdk.order);
		assertEquals("商品价格不能为空", ShadowToast.getTextOfLatestToast());
		refused.show();
		click(refused, refused.getWindow().getDecorView(), "bt_hb_pay_product");
		// Pressing pay on a refused dialog reports status 2 with the order's current pay_amount,
		// 0, without contacting the server.
		assertEquals("status:2;orderId:o-1;pay_amount:0", sdk.results.get(2));
		sdk.order.productPrice = 6;
		sdk.order.productName = "";
		// The same refusal path in PtbPayDialog, this time triggered by an empty product name.
		PtbPayDialog refusedPtb = new PtbPayDialog(sdk.activity, style(), sdk.order);
		assertEquals("商品名称不能为空", ShadowToast.getTextOfLatestToast());
		refusedPtb.show();
		click(refusedPtb, refusedPtb.getWindow().getDecorView(), "bt_pay_product");
		assertEquals("status:2;orderId:o-1;pay_amount:6", sdk.results.get(3));
		// Only the one accepted red-packet order reached the server; neither refused dialog sent
		// anything.
		assertEquals(1, sdk.server.received.size());
	}

	@Test
	public void choosePtbPayStartsTheChosenRecharge() {
		ChoosePtbPayDialog dialog = new ChoosePtbPayDialog(sdk.activity, style());
		dialog.show();
		// With nothing chosen, the pay button starts the Alipay recharge screen.
		click(dialog, dialog.view, "bt_pay");
		assertEquals(WFTAliPayPTBActivity.class.getName(), shadowOf(sdk.activity).getNextStartedActivity().getComponent().getClassName());
		dialog = new ChoosePtbPayDialog(sdk.activity, style());
		dialog.show();
		// Choosing the WeChat row switches the same button to WFTPayPTBActivity.
		click(dialog, dialog.view, "ll_wx");
		click(dialog, dialog.view, "bt_pay");
		assertEquals(WFTPayPTBActivity.class.getName(), shadowOf(sdk.activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void loginHistoryListsNewestFirstFillsAndDeletes() {
		sdk.save("first", "p1");
		// Saved in this order so that second is the newer entry.
		sdk.save("second", "p2");
		EditText account = new EditText(sdk.activity);
		EditText password = new EditText(sdk.activity);
		LoginHistoryDialog dialog = new LoginHistoryDialog(sdk.activity, style(), account, password);
		dialog.show();
		ListView list = (ListView) dialog.view.findViewById(MCHInflaterUtils.getIdByName(sdk.activity, "id", "lv_recode"));
		// The history is listed newest first, so second sits at position 0.
		assertEquals("second", list.getAdapter().getItem(0));
		// Position 1 is the older entry, first; clicking it fills both fields with its name and
		// password.
		dialog.onItemClick(list, null, 1, 1);
		assertEquals("first", account.getText().toString());
		assertEquals("p1", password.getText().toString());

		dialog = new LoginHistoryDialog(sdk.activity, style(), account, password);
		dialog.show();
		list = (ListView) dialog.view.findViewById(MCHInflaterUtils.getIdByName(sdk.activity, "id", "lv_recode"));
		// Each delete removes the row at position 0, so asking for position 0 twice removes both
		// entries while the adapter shrinks.
		for (int i = 0; i < 2; i++) {
			View row = list.getAdapter().getView(0, null, list);
			row.findViewById(MCHInflaterUtils.getIdByName(sdk.activity, "id", "ib_delete")).performClick();
		}
		assertEquals(0, list.getAdapter().getCount());
		// Deleting the last entry closes the dialog and leaves the database with no rows.
		assertFalse(dialog.isShowing());
		DBAdapter db = new DBAdapter(sdk.activity);
		db.open();
		assertEquals(0, db.getAllData().length);
		db.close();
	}

	/** The device's media store, which scans the camera's output file. */
	public static class MediaStoreProvider extends ContentProvider {
		/**
		 * Answers every call with a Bundle holding one fixed content URI under the key uri,
		 * whatever method or arguments were passed.
		 */
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable("uri", Uri.parse("content://media/external/images/1"));
			return out;
		}

		public boolean onCreate() { return true; }
		/**
		 * The remaining operations return null or 0 and store nothing.
		 */
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	@Test
	public void selectPicContactServiceAndEditWatch() {
		// Registers the stub under the real MediaStore authority, so media-store calls made by the
		// dialog reach it.
		Robolectric.buildContentProvider(MediaStoreProvider.class).create(MediaStore.AUTHORITY);
		SelectPicDialog pic = new SelectPicDialog(sdk.activity, style(), new ImageView(sdk.activity));
		pic.show();
		click(pic, pic.view, "iv_camera");
		// The camera button starts an image-capture intent and dismisses the dialog.
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(sdk.activity).getNextStartedActivity().getAction());
		assertFalse(pic.isShowing());
		pic.show();
		click(pic, pic.view, "iv_gallery");
		assertEquals(Intent.ACTION_PICK, shadowOf(sdk.activity).getNextStartedActivity().getAction());
		pic.show();
		click(pic, pic.view, "iv_close");
		assertFalse(pic.isShowing());
		// Closing starts nothing, so the queue of started activities is empty.
		assertNull(shadowOf(sdk.activity).getNextStartedActivity());

		ShowContactCustemServiceDialog contact = new ShowContactCustemServiceDialog(sdk.activity, style());
		contact.show();
		click(contact, contact.view, "bt_connect_service");
		assertTrue(shadowOf(sdk.activity).getNextStartedActivity().getDataString().startsWith("mqqwpa://im/chat"));
		// With unresolvable intents now throwing, the same button shows a toast instead.
		shadowOf(sdk.activity.getApplication()).checkActivities(true);
		click(contact, contact.view, "bt_connect_service");
		assertEquals("未安装QQ", ShadowToast.getTextOfLatestToast());
		// Restores the default so the close click below is not affected.
		shadowOf(sdk.activity.getApplication()).checkActivities(false);
		click(contact, contact.view, "iv_close");
		assertFalse(contact.isShowing());

		TextView mirror = new TextView(sdk.activity);
		EditText input = new EditText(sdk.activity);
		input.addTextChangedListener(new MyEditWatch(sdk.activity, mirror));
		// The watcher copies the input into the mirror view with the surrounding spaces removed,
		// so " 30 " becomes "30".
		input.setText(" 30 ");
		assertEquals("30", mirror.getText().toString());
	}
}
