package com.weldatra.open;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.weldatra.paysdk.config.MCHConstant;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK as its activities and the WeChat pay plug-in's answer see it.
 */
public class MCApi {
	private static final String FLOATING_TAG = "mch_floating";

	/** Puts the SDK's floating button on the activity, once. */
	public void startFloating(android.app.Activity activity) {
		View content = activity.findViewById(android.R.id.content);
		if (content == null || content.findViewWithTag(FLOATING_TAG) != null) {
			return;
		}
		Button floating = new Button(activity);
		floating.setTag(FLOATING_TAG);
		floating.setText("SDK");
		activity.addContentView(floating, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
	}

	public void stopFloating(android.app.Activity activity) {
		View content = activity.findViewById(android.R.id.content);
		View floating = content == null ? null : content.findViewWithTag(FLOATING_TAG);
		if (floating != null) {
			((ViewGroup) floating.getParent()).removeView(floating);
		}
	}

	/** The SDK's parameters. */
	public Map<String, Object> getMap() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("gameId", MCHConstant.getInstance().getGameId());
		return map;
	}

	/** The WeChat pay plug-in's result goes to the payment in progress. */
	public void wxResult(String result) {
		ApiCallback.getMyPay().getPck().callback(result);
	}
}
