/*
 * Gives the game activity as one interface: the platform Activity and main Handler, the app's file
 * paths, game, device and platform-login details, and requests back to the activity such as login,
 * leaving, opening a link, toasts, announcements and system notifications. The start-up states use
 * getActivity and getGameInfo.
 */
package com.ralsator;

import android.app.Activity;
import android.os.Handler;

/**
 * The game activity as the platform layer and the engine see it.
 */
public interface IGActivity {
	Activity getActivity();

	Handler getMainHandler();

	String getAppFilesRootPath();

	String getAppFilesResourcesPath();

	String getAppFilesCachePath();

	PlatformInfo.GameInfo getGameInfo();

	IPlatformActions getPlatformSDK();

	String generateNewOrderSerial();

	String getPlatformLoginUin();

	String getPlatformUserNickName();

	String getPlatformLoginSessionId();

	boolean getPlatformLoginStatus();

	String getPlatformInfo();

	String getDeviceInfo();

	String getDeviceID();

	String getClientChannel();

	int getPlatformId();

	void callPlatformLogin();

	void notifyEnterGame();

	void requestDestroy();

	void openUrlOutside(String url);

	void showToastMsg(String msg);

	void ShowAnnounce(String announcement);

	void pushSysNotification(String title, String msg, int delayMinute);

	void clearSysNotification();
}
