/*
 * Declares the numeric IDs of the game's startup states and the callback interfaces that the
 * states use to reach the activity; IRalsator joins every callback interface with IGActivity so
 * that one activity object can serve all the states.
 */
package com.ralsator;

import android.os.Handler;
import android.view.View;

public interface IGame {
	/**
	 * Real state IDs run from 1 to 4, and StateManager uses Min (0) and Max (5) as a half-open
	 * range check.
	 */
	public static final int GameStateIDMin=0;
	public static final int GameLogoStateID=1;
	public static final int PlatformSDKStateID=2;
	public static final int GameContextStateID=3;
	public static final int GameAppStateID=4;	
	public static final int GameStateIDMax=5;
	
	
	public static interface IContextStateCallback{
		void initCocos2dxAndroidContext(View view, View viewedittext,Handler handle);

	}
	
	
	public static interface IUpdateStateCallback{
		void notifyVersionCheckResult(PlatformInfo.VersionInfo info);
    }
	public static interface ILogoStateCallback{
		void initAppDataPath(String version);
	}
	
	public static interface ISDKStateCallback{
		void notifyInitPlatformComplete();
		public void initPlatform(final IPlatformActions platformActions);
	}
	public static interface IAppStateCallback{
		 void notifyEnterGameAppState(Handler handler);
		 void showWaitingViewImp(boolean bshow,int waitType, String waitingmsg);
		 void requestBindTryToOkUser(String resStr, String trytoktype);

		 void notifyTryUserRegistSuccess();
		 void notifyPayRechargeResult(PlatformInfo.PayInfo payInfo);
		 void notifyLoginResut(PlatformInfo.LoginInfo info);
		 void notifyOnTempShortPause();

	}
	
	
	public static interface IRalsator extends IGActivity ,ILogoStateCallback, ISDKStateCallback,IUpdateStateCallback,IContextStateCallback,IAppStateCallback {
		 
	}

}
