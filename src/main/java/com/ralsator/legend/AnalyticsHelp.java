package com.ralsator.legend;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.ralsator.PlatformInfo;

/**
 * The game's usage figures: the channel it runs on, how often it starts and how long it is in
 * front, written to the log.
 */
public class AnalyticsHelp {
	private static final String TAG = "AnalyticsHelp";
	private static long sResumedAt;
	private static long sForegroundMillis;

	public static void onCreate(Context context, PlatformInfo.GameInfo gameInfo) {
		Log.i(TAG, "create channel=" + (gameInfo == null ? "" : gameInfo.platform_type_str));
	}

	public static void onStart() {
		Log.i(TAG, "start");
	}

	public static void onResume() {
		sResumedAt = SystemClock.elapsedRealtime();
	}

	public static void onPause() {
		sForegroundMillis += SystemClock.elapsedRealtime() - sResumedAt;
		Log.i(TAG, "foreground " + sForegroundMillis + " ms");
	}

	public static void onStop() {
		Log.i(TAG, "stop");
	}
}
