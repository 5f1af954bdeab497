/*
 * Checks that ListenerUtil results sent from a worker thread reach the registered callback only
 * through the main looper. They arrive in the order they were sent and run on the main thread.
 */
package com.ralsator.aggregationSdk.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ralsator.aggregationSdk.RecordingSdkInterface;
import com.ralsator.aggregationSdk.beans.PlatformContacts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListenerUtilTest {
	@Test
	public void resultsReachTheCallbackOnTheUiThread() throws Exception {
		RecordingSdkInterface sdk = new RecordingSdkInterface();
		// Registers a live activity and the recorder before any result is sent, so the results
		// have a context and a callback to go to.
		ListenerUtil.setCtx(Robolectric.buildActivity(Activity.class).setup().get(), sdk);
		Thread worker = new Thread(new Runnable() {
			public void run() {
				ListenerUtil.returnInitResult(1);
				ListenerUtil.returnLoginState(PlatformContacts.LoginState.Login_Success, "");
				ListenerUtil.returnLogoutResult(PlatformContacts.LoginState.Login_Not, "");
				ListenerUtil.returnPayState(PlatformContacts.PayState.Pay_Cancel, "m");
			}
		});
		worker.start();
		worker.join();
		// The worker has finished and nothing is recorded yet, which shows each result was posted
		// to the main looper rather than delivered directly.
		assertEquals(0, sdk.calls.size());
		// Running the queued main-looper tasks delivers the four results in posting order.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[init 1, login Login_Success, logout Login_Not, pay Pay_Cancel m]", sdk.calls.toString());
		for (Thread t : sdk.threads) {
			// Every callback ran on the main looper's thread, not on the worker.
			assertEquals(Looper.getMainLooper().getThread(), t);
		}
	}
}
