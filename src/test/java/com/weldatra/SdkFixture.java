package com.weldatra;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.weldatra.open.ApiCallback;
import com.weldatra.open.OrderInfo;
import com.weldatra.open.PayCallback;
import com.weldatra.paysdk.bean.LoginModel;
import com.weldatra.paysdk.bean.PersonalCenterModel;
import com.weldatra.paysdk.db.DBAdapter;
import com.weldatra.paysdk.utils.KeyUtil;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.server.StandInServer;

/** The caller's part of the payment SDK, the stand-in server behind the HTTP and HTTPS proxies, and a host activity. */
public class SdkFixture {
	/**
	 * Synchronized because the PayCallback may add results from a thread other than the one
	 * polling them.
	 */
	public final List<String> results = Collections.synchronizedList(new ArrayList<String>());
	public final StandInServer server;
	public final Activity activity;
	public final OrderInfo order = new OrderInfo();
	/**
	 * Captured before the constructor overwrites it, so close can put the old value back.
	 */
	private final String httpsProxyPort = System.getProperty("https.proxyPort");

	public SdkFixture() throws Exception {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		KeyUtil.getInstance().init(activity.getApplicationContext());
		LoginModel.context = activity.getApplicationContext();
		server = StandInServer.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		System.setProperty("https.proxyPort", String.valueOf(server.httpsProxyPort()));
		order.productName = "gold";
		order.productPrice = 6;
		order.productDesc = "60 gold";
		order.orderNumber = "o-1";
		order.setPck(new PayCallback() {
			public void callback(String result) {
				results.add(result);
			}
		});
		ApiCallback.setMyPay(order);
		// Clears the account and user id left by an earlier test; signIn sets them again.
		PersonalCenterModel.getInstance().setAccount(null);
		PersonalCenterModel.getInstance().setUserId(null);
	}

	/** Signs the account in at the stand-in server and saves it on the device. */
	public void signIn(String account, String password) {
		// The server creates the account and returns its user id, which the SDK's personal-center
		// model then holds.
		String userId = server.addUser(account, password);
		save(account, password);
		PersonalCenterModel.getInstance().setAccount(account);
		PersonalCenterModel.getInstance().setUserId(userId);
	}

	public void save(String account, String password) {
		// Writes the row into the database and table named by DBAdapter, creating the table if it
		// is not there yet.
		SQLiteDatabase db = activity.openOrCreateDatabase(DBAdapter.DB_NAME, 0, null);
		db.execSQL("CREATE TABLE IF NOT EXISTS " + DBAdapter.TABLE
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, account TEXT NOT NULL, password TEXT)");
		ContentValues values = new ContentValues();
		values.put("account", account);
		values.put("password", password);
		db.insert(DBAdapter.TABLE, null, values);
		db.setVersion(1);
		db.close();
	}

	/** Runs the main looper until the condition holds, for up to four seconds. */
	public static void await(java.util.concurrent.Callable<Boolean> condition) throws Exception {
		// Tries up to 200 times with 20 ms sleeps and 10 ms of looper time, about four seconds. It
		// returns quietly on timeout, so callers must check the condition again.
		for (int i = 0; i < 200 && !condition.call(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
	}

	/** Runs the main looper until the PayCallback has heard this many results. */
	public void awaitResults(final int count) throws Exception {
		await(new java.util.concurrent.Callable<Boolean>() {
			public Boolean call() {
				return results.size() >= count;
			}
		});
	}

	public void close() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		System.setProperty("https.proxyPort", httpsProxyPort);
		server.stop();
	}
}
