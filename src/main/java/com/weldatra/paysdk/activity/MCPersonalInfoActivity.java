/*
 * Shows the signed-in account as one full-screen text view, read from PersonalCenterModel once at
 * creation, so later changes appear only when the screen is created again.
 */
package com.weldatra.paysdk.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.weldatra.paysdk.bean.PersonalCenterModel;

/**
 * The SDK's personal center: the signed-in account.
 */
public class MCPersonalInfoActivity extends MCBaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView account = new TextView(this);
		account.setText(PersonalCenterModel.getInstance().getAccount());
		setContentView(account);
	}
}
