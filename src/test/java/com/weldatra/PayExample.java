/*
 * Runs the payment SDK the way a game would. It sets up the SDK's key helper and login context
 * from a host activity and registers an order with its callback. Then it shows the pay-type
 * dialog, saves a rendering of it as a PNG and closes it with the dialog's back button. No result
 * is asserted; the image and console lines are the output.
 */
package com.weldatra;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.weldatra.open.ApiCallback;
import com.weldatra.open.OrderInfo;
import com.weldatra.open.PayCallback;
import com.weldatra.paysdk.bean.LoginModel;
import com.weldatra.paysdk.dialog.ChoosePayTypeDialog;
import com.weldatra.paysdk.utils.KeyUtil;
import com.weldatra.paysdk.utils.MCHInflaterUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The payment SDK's caller (README: the pay example): it hands the SDK its Context, an order and
 * a PayCallback, and shows the pay-type dialog.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PayExample {
	@Test
	public void payForAnItem() throws Exception {
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		// The SDK's key helper and login model need the application context before the dialog is
		// built.
		KeyUtil.getInstance().init(game.getApplicationContext());
		LoginModel.context = game.getApplicationContext();

		OrderInfo order = new OrderInfo();
		order.productName = "100 gold";
		order.productPrice = 6;
		order.productDesc = "100 gold for the bag";
		order.orderNumber = "example-" + System.currentTimeMillis();
		order.setPck(new PayCallback() {
			public void callback(String result) {
				System.out.println("pay callback: " + result);
			}
		});
		// Registers the order, with its callback, as the SDK's current payment.
		ApiCallback.setMyPay(order);

		// The dialog's style and, later, its back-button id are looked up by resource name at run
		// time.
		ChoosePayTypeDialog dialog = new ChoosePayTypeDialog(game, MCHInflaterUtils.getIdByName(game, "style", "ChoosePayDialog"), order);
		ChoosePayTypeDialog.cptd = dialog;
		dialog.show();
		// Idling lets the shown dialog lay out, so its decor view has a real size to draw.
		shadowOf(Looper.getMainLooper()).idle();
		View root = dialog.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The target directory must already exist, since FileOutputStream does not create it.
		FileOutputStream out = new FileOutputStream("target/pay-dialog.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("pay-type dialog shown: target/pay-dialog.png; the player closes it");
		dialog.getCustomView().findViewById(MCHInflaterUtils.getIdByName(game, "id", "iv_mch_pay_back")).performClick();
	}
}
