/*
 * Starts a background thread at construction that streams the url into the cache path, under the
 * url's last path segment as its name. If the copy finished and no stop came, the thread posts the
 * install to the UI thread. onDestroy sets the stop flag that both the copy loop and that check
 * read.
 */
package com.ralsator.legend;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the game's new .apk into the app's cache path off the main thread, then asks the
 * system to install it.
 */
public class DownloadApk {
	private final GameActivity mActivity;
	private final Thread mThread;
	/**
	 * Volatile so the download thread sees a stop set from another thread.
	 */
	private volatile boolean mStopped = false;

	public DownloadApk(GameActivity activity, final String url) {
		mActivity = activity;
		final File file = new File(activity.getAppFilesCachePath(), Uri.parse(url).getLastPathSegment());
		mThread = new Thread(new Runnable() {
			public void run() {
				if (download(url, file) && !mStopped) {
					mActivity.runOnUiThread(new Runnable() {
						public void run() {
							install(file);
						}
					});
				}
			}
		});
		mThread.start();
	}

	private boolean download(String url, File file) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int n;
			// Checks the flag before each read, so a stop ends the copy within one buffer.
			while (!mStopped && (n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			out.close();
			in.close();
			return !mStopped;
		} catch (Exception e) {
			Log.e("DownloadApk", "download failed: " + e);
			// A failed download deletes the partly written file.
			file.delete();
			return false;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private void install(File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mActivity.startActivity(intent);
	}

	public void onDestroy() {
		mStopped = true;
		mThread.interrupt();
	}
}
