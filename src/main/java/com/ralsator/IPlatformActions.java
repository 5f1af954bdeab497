/*
 * Two-way contract between the game and a platform SDK: init starts it with the activity and game
 * info, and unInit releases it. The call* methods start platform flows such as login, payment,
 * update checks and sharing, the on* methods report the game's lifecycle, and the notify* and
 * receive* methods bring results back in. The three set*Callback methods register where platform
 * states report.
 */
package com.ralsator;

import org.json.JSONObject;

/**
 * What the game asks of the platform SDK, and how the platform's results come back to it.
 */
public interface IPlatformActions {
	void init(IGActivity gameActivity, PlatformInfo.GameInfo game_info);

	void unInit();

	/**
	 * SDKState registers all three callbacks before it calls init.
	 */
	void setPlatformSDKStateCallback(IGame.ISDKStateCallback callback);

	void setGameUpdateStateCallback(IGame.IUpdateStateCallback callback);

	void setGameAppStateCallback(IGame.IAppStateCallback callback);

	PlatformInfo.GameInfo getGameInfo();

	PlatformInfo.LoginInfo getLoginInfo();

	int getPlatformLogoLayoutId();

	String generateNewOrderSerial();

	boolean isTryUser();

	int isSupportInSDKGameUpdate();

	void callLogin();

	void callLogout();

	void callAccountManage();

	void callBindTryToOkUser();

	void callCheckVersionUpate();

	int callPayRecharge(PlatformInfo.PayInfo pay_info);

	void callPlatformFeedback();

	void callPlatformGameBBS();

	void callPlatformSupportThirdShare(PlatformInfo.ShareInfo share_info);

	void callToolBar(boolean show);

	void createRole(JSONObject role_data);

	void updateLevelInfo(JSONObject level_info);

	void onLoginGame();

	void onGamePause();

	void onGameResume();

	void onGameExit();

	void receiveGameSvrBindTryToOkUserResult(int result);

	void notifyLoginResult(PlatformInfo.LoginInfo login_info);

	void notifyPayRechargeRequestResult(PlatformInfo.PayInfo pay_info);

	void notifyVersionUpateInfo(PlatformInfo.VersionInfo version_info);
}
