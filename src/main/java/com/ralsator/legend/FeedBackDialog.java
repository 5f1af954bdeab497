/*
 * A full-screen dialog with no title that shows the given url in a WebView, whose client keeps
 * page links inside it; the back view dismisses it, and getInstance makes a new dialog on each
 * call.
 */
package com.ralsator.legend;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dordano.btg.R;

/**
 * The feedback page of the game server, in a dialog.
 */
public class FeedBackDialog extends Dialog {
	private FeedBackDialog(Context context, String url) {
		super(context, android.R.style.Theme_NoTitleBar_Fullscreen);
		setContentView(R.layout.feedback_dialog);
		WebView webView = (WebView) findViewById(R.id.webView1);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(url);
		findViewById(R.id.u2_back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	public static FeedBackDialog getInstance(Context context, String url) {
		return new FeedBackDialog(context, url);
	}
}
