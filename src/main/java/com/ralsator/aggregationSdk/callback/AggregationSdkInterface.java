/*
 * Results the platform reports back: init, pause and exit finishing, login, logout and pay
 * outcomes each with a message, account switches and moving to the background.
 */
package com.ralsator.aggregationSdk.callback;

import com.ralsator.aggregationSdk.beans.PlatformContacts;

/**
 * What a platform SDK reports back to the game.
 */
public interface AggregationSdkInterface {
	void onTryUserToOK();

	void onSwitchAccount(PlatformContacts.SwitchAccount type);

	void onPlatformBackground();

	void onPauseComplete();

	void onInitComplete(int initState);

	void onExitComplete();

	void finishPayProcess(PlatformContacts.PayState state, String msg);

	void finishLogoutProcess(PlatformContacts.LoginState state, String msg);

	void finishLoginProcess(PlatformContacts.LoginState state, String msg);
}
