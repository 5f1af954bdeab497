/*
 * Builds an alert dialog without showing it; cancel only dismisses it, and ok forwards to a View
 * click listener.
 */
package com.weldatra.paysdk.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class DialogUtil {
	/** A message whose ok button runs the listener and whose cancel button closes it. */
	public static AlertDialog mch_alert_msg(Context context, String title, String message, Context appContext,
			String ok, String cancel, final View.OnClickListener listener) {
		final AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setNegativeButton(cancel, null).create();
		// The positive button is set after create, so the click handler can reach the created
		// dialog's own Button view.
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface d, int which) {
				// which is always BUTTON_POSITIVE here, so the listener receives the ok button
				// itself.
				listener.onClick(dialog.getButton(which));
			}
		});
		return dialog;
	}
}
