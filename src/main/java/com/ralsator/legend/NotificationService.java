/*
 * Delays are held as posts on a main-thread handler, so they last only as long as this service:
 * onDestroy unregisters the receiver and drops any post not yet shown. Tapping a notification
 * opens the app's launch activity and dismisses the notification.
 */
package com.ralsator.legend;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.dordano.btg.R;

/**
 * Posts the game's notifications: a "com.ralsator.notification.broadcast" with "title",
 * "message" and "delayminite" posts one after that many minutes; one with "clear" removes them
 * all, the pending ones too.
 */
public class NotificationService extends Service {
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private int mNextId = 1;

	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			final NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			if (intent.getBooleanExtra("clear", false)) {
				// Pending posts are dropped first, so none appear after the clear.
				mHandler.removeCallbacksAndMessages(null);
				manager.cancelAll();
				return;
			}
			// Each notification takes the next id, so a new one does not replace one still shown.
			final int id = mNextId++;
			Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
			final Notification notification = new Notification.Builder(NotificationService.this)
					.setSmallIcon(R.drawable.ic_launcher)
					.setContentTitle(intent.getStringExtra("title"))
					.setContentText(intent.getStringExtra("message"))
					.setContentIntent(PendingIntent.getActivity(NotificationService.this, 0, launch, 0))
					.setAutoCancel(true)
					.build();
			// The delay is minutes times 60000 in long arithmetic: 5 gives 300000 ms, and a
			// missing extra gives 0, which posts at once.
			mHandler.postDelayed(new Runnable() {
				public void run() {
					manager.notify(id, notification);
				}
			}, intent.getIntExtra("delayminite", 0) * 60000L);
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		registerReceiver(mReceiver, new IntentFilter("com.ralsator.notification.broadcast"));
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(mReceiver);
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Started only; binding is not offered.
		return null;
	}
}
