// Stand-in for xUtils 2's HttpUtils (not served by the registry): sends the request with
// HttpURLConnection off the main thread and answers on the main thread, onSuccess with the body
// of a 2xx answer and onFailure otherwise.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * Returns void here, where xUtils 2 returns a cancellable handler; only onSuccess or onFailure
	 * is called, never onStart or onLoading.
	 */
	public void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<String> callBack) {
		// Each call gets its own thread, where xUtils 2 uses a shared pool.
		new Thread(new Runnable() {
			public void run() {
				int status = 0;
				String body = null;
				String failure = null;
				HttpURLConnection connection = null;
				try {
					connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setRequestMethod(method.name());
					connection.setConnectTimeout(15000);
					connection.setReadTimeout(15000);
					if (params != null && params.getBodyEntity() != null) {
						connection.setDoOutput(true);
						params.getBodyEntity().writeTo(connection.getOutputStream());
					}
					status = connection.getResponseCode();
					InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
					body = in == null ? "" : read(in);
					if (status < 200 || status >= 300) {
						failure = body;
					}
				} catch (Exception e) {
					failure = e.toString();
				} finally {
					if (connection != null) {
						connection.disconnect();
					}
				}
				final int code = status;
				final String result = body;
				final String msg = failure;
				mainHandler.post(new Runnable() {
					public void run() {
						if (msg == null) {
							callBack.onSuccess(new ResponseInfo<String>(result, code));
						} else {
							callBack.onFailure(new HttpException(code, msg), msg);
						}
					}
				});
			}
		}).start();
	}

	private static String read(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toString("UTF-8");
	}
}
