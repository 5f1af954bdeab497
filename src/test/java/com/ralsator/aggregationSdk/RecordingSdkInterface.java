/*
 * Test double for the SDK callback interface. Each callback appends one short text line to calls
 * and the calling thread to threads. Tests can then check both what the SDK reported, in order,
 * and on which thread it was reported.
 */
package com.ralsator.aggregationSdk;

import com.ralsator.aggregationSdk.beans.PlatformContacts;
import com.ralsator.aggregationSdk.callback.AggregationSdkInterface;

import java.util.ArrayList;
import java.util.List;

/** Records what the SDK reports, one line a callback. */
public class RecordingSdkInterface implements AggregationSdkInterface {
	public final List<String> calls = new ArrayList<String>();
	/**
	 * Holds one entry per entry in calls, at the same index, because add is the only writer and
	 * appends to both lists together.
	 */
	public final List<Thread> threads = new ArrayList<Thread>();

	private void add(String call) {
		calls.add(call);
		threads.add(Thread.currentThread());
	}

	public void onTryUserToOK() { add("tryUserToOK"); }
	public void onSwitchAccount(PlatformContacts.SwitchAccount type) { add("switch " + type); }
	public void onPlatformBackground() { add("background"); }
	public void onPauseComplete() { add("pause"); }
	public void onInitComplete(int initState) { add("init " + initState); }
	public void onExitComplete() { add("exit"); }
	public void finishPayProcess(PlatformContacts.PayState state, String msg) { add("pay " + state + " " + msg); }
	/**
	 * Logout and login drop msg from the recorded line; only pay keeps its message.
	 */
	public void finishLogoutProcess(PlatformContacts.LoginState state, String msg) { add("logout " + state); }
	public void finishLoginProcess(PlatformContacts.LoginState state, String msg) { add("login " + state); }
}
