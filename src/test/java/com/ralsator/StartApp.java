/*
 * Starts the app's launcher activity under Robolectric with native graphics. The start.request
 * system property can then drive a login or a pay. The test prints which state was reached, what
 * the engine helper recorded and where the screenshot was saved. Nothing is asserted, so the run
 * fails only when an exception is thrown.
 */
package com.ralsator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.dordano.btg.R;
import com.ralsator.legend.platform.PlatformActivity;
import com.snowfish.cn.ganga.helper.SFOnlineHelper;
import com.snowfish.cn.ganga.helper.SFOnlineUser;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app in Robolectric as the launcher would (README: the start command), optionally
 * with an engine request (-Dstart.request=login or pay), and prints what came of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Takes the first launcher activity in the app's own package; if none is declared, get(0)
		// throws.
		ResolveInfo resolved = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
		launcher.setClassName(resolved.activityInfo.packageName, resolved.activityInfo.name);
		System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
		System.out.println("launcher activity: " + resolved.activityInfo.name);
		// Always builds PlatformActivity, using the resolved intent; setup drives it through
		// create, start and resume before anything else runs.
		PlatformActivity activity = Robolectric.buildActivity(PlatformActivity.class, launcher).setup().get();
		// Lets 500 ms of main-looper time pass, so posted and delayed startup work runs before any
		// request.
		idle();
		// Empty by default, which skips both branches.
		String request = System.getProperty("start.request", "");
		if (request.equals("login")) {
			// A user is handed to the helper before login, because login succeeds only when a user
			// is waiting (see PlatformSdkTest).
			SFOnlineHelper.handUser(new SFOnlineUser("rxby", "yijie", "1001", "player1001", "token"));
			activity.callPlatformLogin();
		} else if (request.equals("pay")) {
			PlatformInfo.PayInfo pay = new PlatformInfo.PayInfo();
			pay.product_id = "com.ralsator.gold.5";
			pay.product_name = "100 gold";
			pay.price = 100;
			pay.count = 1;
			// The serial comes from the activity, so the recorded order carries it at index 3.
			pay.order_serial = activity.generateNewOrderSerial();
			activity.getPlatformSDK().callPayRecharge(pay);
			// In the first recorded order, index 0 is the amount in cents, index 3 the serial and
			// index 5 the order's state.
			String[] order = SFOnlineHelper.orders.get(0);
			System.out.println("order handed to the SDK: " + order[3] + " " + order[0] + " cents, " + order[5]);
		}
		idle();
		// The engine's surface view being present is what counts as having entered the app state.
		boolean inApp = activity.findViewById(R.id.GameApp_Cocos2dxGLSurfaceView) != null;
		System.out.println("state reached: " + (inApp ? "app state (the engine's views are shown)" : "before the app state"));
		System.out.println("the engine was told: " + Cocos2dxHelper.told);
		System.out.println("screenshot: " + screenshot(activity, "target/screenshot.png"));
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	static String screenshot(Activity activity, String path) throws Exception {
		View root = activity.getWindow().getDecorView();
		// createBitmap rejects a zero width or height, so the decor view must already have been
		// laid out by setup and idling.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The target directory must already exist, because FileOutputStream does not create it.
		FileOutputStream out = new FileOutputStream(path);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return path;
	}
}
