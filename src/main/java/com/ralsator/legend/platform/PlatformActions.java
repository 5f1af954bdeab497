/*
 * Connects the game's IPlatformActions calls to the PlatformSdk singleton, and passes SDK results
 * back to the game. init must run first. It stores the game info and the activity (game_ctx) that
 * most calls pass on, then registers yaSdkInterface with PlatformSdk.init so that SDK events reach
 * that listener. The listener updates the shared login_info, isLogin and pay_info, then reports
 * through notifyLoginResult and notifyPayRechargeRequestResult to the callbacks set by the three
 * setters. unInit clears all of this state, so init must run again before further use.
 */
package com.ralsator.legend.platform;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.ralsator.IGActivity;
import com.ralsator.IGame;
import com.ralsator.IPlatformActions;
import com.ralsator.PlatformInfo;
import com.ralsator.aggregationSdk.PlatformSdk;
import com.ralsator.aggregationSdk.beans.LastLoginHelp;
import com.ralsator.aggregationSdk.beans.LoginInfo;
import com.ralsator.aggregationSdk.beans.PayInfo;
import com.ralsator.aggregationSdk.beans.PlatformContacts;
import com.ralsator.aggregationSdk.callback.AggregationSdkInterface;
import com.ralsator.legend.FeedBackDialog;
import com.ralsator.legend.RalsatorConfig;
import com.ralsator.legend.GameActivity;
import com.ralsator.legend.RecentlyLoginHelp;
import com.ralsator.utils.JunhaiConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONObject;

public class PlatformActions implements IPlatformActions {

	/**
	 * The single shared instance. The SDK listener also reaches pay_info through getInstance
	 * rather than through its outer instance.
	 */
	private static PlatformActions mInstance = null;
	private IGActivity mGameActivity;
	/**
	 * These callbacks are set only by the setters. Apart from notifyLoginResult, the methods call
	 * them without a null check, so each must be set before the event that uses it.
	 */
	private IGame.ISDKStateCallback mSDKStateCallback;
	private IGame.IUpdateStateCallback mUpdateStateCallback;
	private IGame.IAppStateCallback mAppStateCallback;

	/**
	 * The activity taken from init; most SDK calls receive it.
	 */
	private Activity game_ctx = null;
	private PlatformInfo.GameInfo game_info = null;
	/**
	 * Starts out non-null so getLoginInfo works before any login result. Each login or
	 * account-switch success replaces it.
	 */
	private PlatformInfo.LoginInfo login_info = new PlatformInfo.LoginInfo();
	private PlatformInfo.VersionInfo version_info = null;
	private PlatformInfo.PayInfo pay_info = null;
	/**
	 * Read by getLoginInfo to derive login_result: true gives 0, false gives 1.
	 */
	private boolean isLogin = false;

	/**
	 * Role data filled by onLoginGame and sent to the SDK with every setEnterGame call. The same
	 * object is reused, so later calls overwrite its keys.
	 */
	JSONObject jsonData = new JSONObject();
	/**
	 * Set true by onLoginGame. It decides whether callLogout only leaves the game or actually logs
	 * out.
	 */
	private boolean onLoginGame = false;

	private PlatformActions() {
	}

	/**
	 * Returns the one shared instance, creating it on the first call.
	 */
	public static PlatformActions getInstance() {
		if (mInstance == null) {
			synchronized (PlatformActions.class) {
				mInstance = new PlatformActions();
			}
		}
		return mInstance;
	}

	/**
	 * Reads the whole stream as UTF-8 line by line and puts "\n" after each line. For example,
	 * "a\r\nb" gives "a\nb\n" and an empty stream gives "". On an IOException the stack trace is
	 * printed and the text read so far is returned.
	 */
	private String getString(InputStream inputStream) {
		InputStreamReader inputStreamReader = null;
		try {
			inputStreamReader = new InputStreamReader(inputStream, "utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		BufferedReader reader = new BufferedReader(inputStreamReader);
		StringBuffer sb = new StringBuffer("");
		String line;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line);
				sb.append("\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	@Override
	public void callAccountManage() {
		// The outcome of the switch arrives in yaSdkInterface.onSwitchAccount.
		PlatformSdk.getInstance().switchAccount(game_ctx);
	}

	@Override
	public void callBindTryToOkUser() {
	}

	@Override
	public void callCheckVersionUpate() {
	}

	@Override
	public void callLogin() {
		// The waiting view is shown before login and hidden once login returns. The login outcome
		// is not returned here; it reaches the game through finishLoginProcess.
		mAppStateCallback.showWaitingViewImp(true, -1, "正在登录");
		PlatformSdk.getInstance().login(game_ctx);
		mAppStateCallback.showWaitingViewImp(false, -1, "正在登录");
	}

	@Override
	public void callLogout() {
		// Logout takes two steps once the player is in game. The first call only clears
		// onLoginGame and reports leaving the game. The next call reports not-in-game and then
		// calls logout. Before onLoginGame has run, a single call logs out.
		if (!onLoginGame) {
			PlatformSdk.getInstance().setEnterGame(onLoginGame, jsonData);
			if (PlatformSdk.getInstance() != null)
				PlatformSdk.getInstance().logout(game_ctx);
		} else {
			onLoginGame = false;
			PlatformSdk.getInstance().setEnterGame(onLoginGame, jsonData);
		}
	}

	@Override
	public int callPayRecharge(PlatformInfo.PayInfo pay_info) {
		Log.e("callPayRecharge", "callPayRecharge");
		Log.e("callPayRecharge", "callPayRecharge");
		Log.e("callPayRecharge", "callPayRecharge");
		this.pay_info = pay_info;
		String waresId = null;
		// The split is on a literal dot and payCode is the last segment, so "x.y.5" gives "5". An
		// id with no dot gives the whole id.
		String[] strs = pay_info.product_id.split("\\.");

		String payCode = strs[strs.length - 1];
		// Each branch needs both the price and payCode to match. Price 10 with code "1" gives "3",
		// while price 30 matches "30" as "1" and "3" as "5". Any unmatched pair, and any platform
		// string other than these three, leaves waresId null.
		if (game_info.platform_type_str.equals("Android_YingYongHui")) {// 应用汇
			if ((int) pay_info.price == 30 && payCode.equals("30")) {
				waresId = "1";
			} else if ((int) pay_info.price == 50 && payCode.equals("50")) {
				waresId = "2";
			} else if ((int) pay_info.price == 10 && payCode.equals("1")) {
				waresId = "3";
			} else if ((int) pay_info.price == 20 && payCode.equals("2")) {
				waresId = "4";
			} else if ((int) pay_info.price == 30 && payCode.equals("3")) {
				waresId = "5";
			} else if ((int) pay_info.price == 50 && payCode.equals("4")) {
				waresId = "6";
			} else if ((int) pay_info.price == 100 && payCode.equals("5")) {
				waresId = "7";
			} else if ((int) pay_info.price == 200 && payCode.equals("6")) {
				waresId = "8";
			} else if ((int) pay_info.price == 300 && payCode.equals("7")) {
				waresId = "9";
			} else if ((int) pay_info.price == 500 && payCode.equals("8")) {
				waresId = "10";
			} else if ((int) pay_info.price == 1000 && payCode.equals("9")) {
				waresId = "11";
			} else if ((int) pay_info.price == 2000 && payCode.equals("10")) {
				waresId = "12";
			} else if ((int) pay_info.price == 3000 && payCode.equals("11")) {
				waresId = "13";
			} else if ((int) pay_info.price == 5000 && payCode.equals("12")) {
				waresId = "14";
			}
		}
		// These are separate ifs, not else-ifs, so only the block whose platform string matches
		// sets waresId. Here the id equals payCode for every pair.
		if (game_info.platform_type_str.equals("Android_Kupai")) {// kupai
			if ((int) pay_info.price == 30 && payCode.equals("13")) {
				waresId = "13";
			} else if ((int) pay_info.price == 10 && payCode.equals("1")) {
				waresId = "1";
			} else if ((int) pay_info.price == 20 && payCode.equals("2")) {
				waresId = "2";
			} else if ((int) pay_info.price == 30 && payCode.equals("3")) {
				waresId = "3";
			} else if ((int) pay_info.price == 50 && payCode.equals("4")) {
				waresId = "4";
			} else if ((int) pay_info.price == 100 && payCode.equals("5")) {
				waresId = "5";
			} else if ((int) pay_info.price == 200 && payCode.equals("6")) {
				waresId = "6";
			} else if ((int) pay_info.price == 300 && payCode.equals("7")) {
				waresId = "7";
			} else if ((int) pay_info.price == 500 && payCode.equals("8")) {
				waresId = "8";
			} else if ((int) pay_info.price == 1000 && payCode.equals("9")) {
				waresId = "9";
			} else if ((int) pay_info.price == 2000 && payCode.equals("10")) {
				waresId = "10";
			} else if ((int) pay_info.price == 3000 && payCode.equals("11")) {
				waresId = "11";
			} else if ((int) pay_info.price == 5000 && payCode.equals("12")) {
				waresId = "12";
			}
		}
		// Unlike the two blocks above, this one compares price without an int cast. Its ids do not
		// follow code order; for example, price 50 with code "4" gives "3".
		if (game_info.platform_type_str.equals("Android_Lenovo")) {// 联想
			if (pay_info.price == 30 && payCode.equals("30")) {
				waresId = "1";
			} else if (pay_info.price == 50 && payCode.equals("50")) {
				waresId = "7";
			} else if (pay_info.price == 10 && payCode.equals("1")) {
				waresId = "2";
			} else if (pay_info.price == 20 && payCode.equals("2")) {
				waresId = "8";
			} else if (pay_info.price == 30 && payCode.equals("3")) {
				waresId = "9";
			} else if (pay_info.price == 50 && payCode.equals("4")) {
				waresId = "3";
			} else if (pay_info.price == 100 && payCode.equals("5")) {
				waresId = "4";
			} else if (pay_info.price == 200 && payCode.equals("6")) {
				waresId = "5";
			} else if (pay_info.price == 300 && payCode.equals("7")) {
				waresId = "10";
			} else if (pay_info.price == 500 && payCode.equals("8")) {
				waresId = "6";
			} else if (pay_info.price == 1000 && payCode.equals("9")) {
				waresId = "11";
			} else if (pay_info.price == 2000 && payCode.equals("10")) {
				waresId = "12";
			} else if (pay_info.price == 3000 && payCode.equals("11")) {
				waresId = "13";
			} else if (pay_info.price == 5000 && payCode.equals("12")) {
				waresId = "14";
			}
		}
		// Copies the order into the SDK's own PayInfo bean and adds the waresId. The result field
		// is not copied.
		PayInfo pInfo = new PayInfo();
		pInfo.count = pay_info.count;
		pInfo.description = pay_info.description;
		pInfo.order_serial = pay_info.order_serial;
		pInfo.orignal_price = pay_info.orignal_price;
		pInfo.price = pay_info.price;
		pInfo.product_id = pay_info.product_id;
		pInfo.product_name = pay_info.product_name;
		pInfo.waresId = waresId;
		Log.e("22" + pInfo.order_serial, "22" + pInfo.order_serial);
		Log.e("22" + pInfo.order_serial, "22" + pInfo.order_serial);
		Log.e("22" + pInfo.order_serial, "22" + pInfo.order_serial);

		PlatformSdk.getInstance().showPay(game_ctx, pInfo);
		return 0;
	}

	@Override
	public void callPlatformFeedback() {
		// 要判断是否建立游戏
		if (Cocos2dxHelper.nativeHasEnterMainFrame()) {
			LastLoginHelp mLLH = new LastLoginHelp();
			mLLH.mPuid = RecentlyLoginHelp.mPuid;
			mLLH.mGameid = RecentlyLoginHelp.mGameid;

			mLLH.mServerID = RecentlyLoginHelp.mServerID;
			mLLH.mPlayerId = RecentlyLoginHelp.mPlayerId;
			mLLH.mPlayerName = RecentlyLoginHelp.mPlayerName;
			mLLH.mVipLvl = RecentlyLoginHelp.mVipLvl;
			mLLH.mPlatform = RecentlyLoginHelp.mPlatform;

			int iResult = PlatformSdk.getInstance().showFeedBack(game_ctx, mLLH);
			// The game's own FeedBackDialog opens only when showFeedBack returns 0.
			if (iResult == 0) {
				// The string fields go through Uri.encode. The serverId and vipLvl values are
				// appended as they are.
				String url = RalsatorConfig.UrlFeedBack + "?puid=" + Uri.encode(RecentlyLoginHelp.mPuid) + "&gameId="
						+ Uri.encode(RecentlyLoginHelp.mGameid) + "&serverId=" + RecentlyLoginHelp.mServerID + "&playerId="
						+ Uri.encode(RecentlyLoginHelp.mPlayerId) + "&playerName=" + Uri.encode(RecentlyLoginHelp.mPlayerName) + "&vipLvl="
						+ RecentlyLoginHelp.mVipLvl + "&platformId=" + Uri.encode(RecentlyLoginHelp.mPlatform);
				FeedBackDialog.getInstance(game_ctx, url).show();
			}
		}
	}

	@Override
	public void callPlatformGameBBS() {
	}

	@Override
	public void callPlatformSupportThirdShare(PlatformInfo.ShareInfo share_info) {
		// Only bitmap, content and img_path are carried over to the SDK bean.
		com.ralsator.aggregationSdk.beans.ShareInfo shareInfo = new com.ralsator.aggregationSdk.beans.ShareInfo();
		shareInfo.bitmap = share_info.bitmap;
		shareInfo.content = share_info.content;
		shareInfo.img_path = share_info.img_path;
		PlatformSdk.getInstance().shareToThirdPlatForm(game_ctx, shareInfo);
	}

	@Override
	public void callToolBar(boolean show) {
		PlatformSdk.getInstance().callToolBar(show);
	}

	@Override
	public void createRole(org.json.JSONObject jsonData) {
		PlatformSdk.getInstance().createRole(jsonData);
	}

	@Override
	public String generateNewOrderSerial() {
		// A random UUID with its hyphens removed, which leaves 32 hex characters.
		return UUID.randomUUID().toString().replace("-", "");
	}

	@Override
	public PlatformInfo.GameInfo getGameInfo() {
		return game_info;
	}

	@Override
	public PlatformInfo.LoginInfo getLoginInfo() {
		// Overwrites any stored login_result from isLogin on every call.
		if (isLogin) {
			login_info.login_result = 0;
		} else {
			login_info.login_result = 1;
		}
		return login_info;
	}

	@Override
	public int getPlatformLogoLayoutId() {
		return 0;
	}

	/**
	 * The listener handed to PlatformSdk.init. As an inner class, it writes the outer login and
	 * pay fields directly.
	 */
	AggregationSdkInterface yaSdkInterface = new AggregationSdkInterface() {

		@Override
		public void onTryUserToOK() {
		}

		@Override
		public void onSwitchAccount(PlatformContacts.SwitchAccount type) {
			// Only the restart and success cases act. Restart calls GameActivity.reLogin, and
			// success reports a fresh login just as finishLoginProcess does.
			if (type == PlatformContacts.SwitchAccount.USER_SWITCH_ACCOUNT) {

			} else if (type == PlatformContacts.SwitchAccount.USER_SWITCH_ACCOUNT_RESTART) {
				GameActivity.reLogin();

			} else if (type == PlatformContacts.SwitchAccount.USER_SWITCH_ACCOUNT_CANCEL) {

			} else if (type == PlatformContacts.SwitchAccount.USER_SWITCH_ACCOUNT_SUCCESS) {
				// Builds a new info from the SDK's uId, uName and sessionId. notifyLoginResult
				// then adds the platform prefix to the uid.
				LoginInfo yaLoginInfo = PlatformSdk.getInstance().getLoginInfo();
				login_info = new PlatformInfo.LoginInfo();
				login_info.account_uid_str = yaLoginInfo.uId;
				login_info.account_nick_name = yaLoginInfo.uName;
				login_info.login_session = yaLoginInfo.sessionId;
				login_info.login_result = 0;
				isLogin = true;
				notifyLoginResult(login_info);
			}

		}

		@Override
		public void onPlatformBackground() {
		}

		@Override
		public void onPauseComplete() {

		}

		@Override
		public void onInitComplete(int initState) {

			// Only initState 1 counts as success. Any other value shows a toast, and the game's
			// SDK callback is never told.
			if (initState == 1) {
				// 平台初始化完成;
				mSDKStateCallback.notifyInitPlatformComplete();
			} else {
				Toast.makeText(mGameActivity.getActivity(), "平台初始化失败！", Toast.LENGTH_SHORT).show();
			}

		}

		@Override
		public void onExitComplete() {
			// Finishes the activity and then ends the process.
			game_ctx.finish();
			System.exit(0);
		}

		@Override
		public void finishPayProcess(PlatformContacts.PayState state, String msg) {

			// A null msg drops the result, even on success. Only Pay_Success reaches the game; the
			// four listed failure states only show a toast, and any other state is ignored.
			if (msg != null) {
				if (state == PlatformContacts.PayState.Pay_Success) {
					// Callback the result here.
					// The order that callPayRecharge kept is the one that was paid.
					if (PlatformActions.getInstance().pay_info == null)
						PlatformActions.getInstance().pay_info = new PlatformInfo.PayInfo();
					// Result 0 marks the order kept by callPayRecharge as paid.
					PlatformActions.getInstance().pay_info.result = 0;
					PlatformActions.getInstance().notifyPayRechargeRequestResult(PlatformActions.getInstance().pay_info);
				} else if (state == PlatformContacts.PayState.Pay_Failure
						|| state == PlatformContacts.PayState.Pay_Asyn_Sms_Sent
						|| state == PlatformContacts.PayState.Pay_Cancel
						|| state == PlatformContacts.PayState.Pay_Request_Submitted) {
					Toast.makeText(game_ctx, "支付失败", Toast.LENGTH_SHORT).show();
				}
			}
		}

		@Override
		public void finishLogoutProcess(PlatformContacts.LoginState state, String msg) {
			// Only the not-logged-in state is handled; the existing login_info is reused with
			// result 1 and the SDK's bare uid, which notifyLoginResult prefixes again.
			if (state == PlatformContacts.LoginState.Login_Not) {
				isLogin = false;
				login_info.login_result = 1;
				login_info.account_uid_str = PlatformSdk.getInstance().getLoginInfo().uId;
				notifyLoginResult(login_info);
			}
		}

		@Override
		public void finishLoginProcess(PlatformContacts.LoginState state, String msg) {
			// Any state other than Login_Success is reported as failure, with a new, empty info
			// and result 1.
			if (state == PlatformContacts.LoginState.Login_Success) {
				LoginInfo yaLoginInfo = PlatformSdk.getInstance().getLoginInfo();
				login_info = new PlatformInfo.LoginInfo();
				login_info.account_uid_str = yaLoginInfo.uId;
				login_info.account_nick_name = yaLoginInfo.uName;
				login_info.login_session = yaLoginInfo.sessionId;
				login_info.login_result = 0;
				isLogin = true;
				notifyLoginResult(login_info);
			} else {
				login_info = new PlatformInfo.LoginInfo();
				login_info.login_result = 1;
				isLogin = false;
				notifyLoginResult(login_info);
			}
		}
	};

	@Override
	public int isSupportInSDKGameUpdate() {
		return 0;
	}

	@Override
	public boolean isTryUser() {
		return false;
	}

	/**
	 * Prefixes the uid with the platform short name on every call, e.g. short name "ab" and uid
	 * "123" give "ab123", so the info passed in must hold the bare uid. For "Android_Junhai" the
	 * short name is first refreshed from the SDK channel id. Null clears the stored info and
	 * notifies nothing; the game hears of it only when mAppStateCallback is set.
	 */
	@Override
	public void notifyLoginResult(PlatformInfo.LoginInfo login_info) {
		this.login_info = login_info;
		if (this.login_info != null) {
			if (game_info.platform_type_str.equals("Android_Junhai")) {
				String suffix = JunhaiConfig.getShortName(PlatformSdk.getInstance().getChannelId());
				PlatformActivity.platformInfo.enShortName = suffix;
			}
			this.login_info.account_uid_str = PlatformActivity.platformInfo.enShortName + this.login_info.account_uid_str;
			if (mAppStateCallback != null)
				mAppStateCallback.notifyLoginResut(this.login_info);
		}
	}

	/**
	 * Needs mAppStateCallback to be set; there is no null check here.
	 */
	@Override
	public void notifyPayRechargeRequestResult(PlatformInfo.PayInfo pay_info) {
		mAppStateCallback.notifyPayRechargeResult(pay_info);
	}

	@Override
	public void notifyVersionUpateInfo(PlatformInfo.VersionInfo version_info) {
		// The value is stored even when null, but only a non-null value goes to the update
		// callback.
		this.version_info = version_info;
		if (this.version_info != null) {
			mUpdateStateCallback.notifyVersionCheckResult(this.version_info);
		}
	}

	@Override
	public void onGameExit() {
		// Asks the SDK to exit; the app closes when onExitComplete arrives.
		PlatformSdk.getInstance().onGameExit();
	}

	@Override
	public void onGamePause() {
	}

	@Override
	public void onGameResume() {
	}

	@Override
	public void onLoginGame() {
		try {
			// Role fields come from the static RecentlyLoginHelp values. A server id of 10000 or
			// more gets a fixed test-server label, while smaller ids are embedded in the zone
			// name; for example, 12 gives a name containing 12.
			jsonData.put("roleId", RecentlyLoginHelp.mPlayerId);
			jsonData.put("roleName", RecentlyLoginHelp.mPlayerName);
			jsonData.put("roleLevel", RecentlyLoginHelp.mlv);
			jsonData.put("zoneId", RecentlyLoginHelp.mServerID);
			if (RecentlyLoginHelp.mServerID >= 10000) {
				jsonData.put("zoneName", "测试服");
			} else {
				jsonData.put("zoneName", "热血" + RecentlyLoginHelp.mServerID + "服");
			}
			jsonData.put("viplvl", RecentlyLoginHelp.mVipLvl);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Makes the next callLogout only leave the game instead of logging out.
		onLoginGame = true;
		PlatformSdk.getInstance().setEnterGame(onLoginGame, jsonData);
	}

	@Override
	public void receiveGameSvrBindTryToOkUserResult(int iRes) {
	}

	@Override
	public void setGameAppStateCallback(IGame.IAppStateCallback callback) {
		this.mAppStateCallback = callback;
	}

	@Override
	public void setGameUpdateStateCallback(IGame.IUpdateStateCallback callback) {
		this.mUpdateStateCallback = callback;
	}

	@Override
	public void setPlatformSDKStateCallback(IGame.ISDKStateCallback callback) {
		this.mSDKStateCallback = callback;
	}

	@Override
	public void unInit() {
		// Drops every reference, including login_info, so init must run again before the other
		// methods are used.
		this.mGameActivity = null;
		this.mSDKStateCallback = null;
		this.mUpdateStateCallback = null;
		this.mAppStateCallback = null;
		this.game_ctx = null;
		this.game_info = null;
		this.login_info = null;
		this.version_info = null;
		this.pay_info = null;
	}

	@Override
	public void updateLevelInfo(org.json.JSONObject levelInfo) {
		PlatformSdk.getInstance().updateLevelInfo(levelInfo);
	}

	@Override
	public void init(IGActivity gameActivity, PlatformInfo.GameInfo game_info) {
		this.game_info = game_info;
		this.mGameActivity = gameActivity;
		// Forces debug_mode to 1 on the caller's own GameInfo object.
		this.game_info.debug_mode = 1;
		this.game_ctx = this.mGameActivity.getActivity();
		isLogin = false;

		// The static platformInfo is filled by PlatformApplication.initWithManifest. Its BBSUrl
		// receives the app files resources path before the SDK init reads it.
		PlatformActivity.platformInfo.BBSUrl = gameActivity.getAppFilesResourcesPath();
		PlatformSdk.getInstance().init(gameActivity.getActivity(), null, PlatformActivity.platformInfo, yaSdkInterface);
	}
}
