/*
 * Each execute call runs one GET on a new thread and reads the whole body as UTF-8. Call get
 * first, because execute uses the URL stored on the instance.
 */
package com.weldatra.paysdk.utils;

import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A GET off the main thread: onComplete gets the body of a 2xx answer, onError the failure.
 * Both run on the request's thread.
 */
public class HttpClient {
	private String url;

	public HttpClient get(String url) {
		this.url = url;
		return this;
	}

	public void execute(final ICall call) {
		new Thread(new Runnable() {
			public void run() {
				String body;
				try {
					body = fetch();
				} catch (Exception e) {
					call.onError(e.toString());
					return;
				}
				// Only a JSONException from onComplete becomes onError; any other exception thrown
				// by the callback ends the thread.
				try {
					call.onComplete(body);
				} catch (JSONException e) {
					call.onError(e.toString());
				}
			}
		}).start();
	}

	private String fetch() throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			int status = connection.getResponseCode();
			// A status outside 200..299, such as 404, becomes onError with the text
			// "java.lang.Exception: HTTP 404".
			if (status < 200 || status >= 300) {
				throw new Exception("HTTP " + status);
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			// read returns -1 at the end of the stream, which stops the loop.
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} finally {
			// disconnect runs even when the status check throws.
			connection.disconnect();
		}
	}
}
