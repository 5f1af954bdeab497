package com.ralsator.legend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands each "com.ralsator.message.broadcast" (its "action" and "data" extras) to the engine.
 */
public class MessageReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		GameActivity.nativeOnAndroidDeviceMessage(intent.getStringExtra("action"), intent.getStringExtra("data"));
	}
}
