package com.weldatra.paysdk.activity;

import android.os.Bundle;
import android.view.Window;

import com.weldatra.open.Activity;

/**
 * The base of the SDK's own screens: no title bar, and the SDK's floating button.
 */
public class MCBaseActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
	}
}
