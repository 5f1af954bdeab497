/*
 * Builds a GameInfo whose platform type and name are copied from GamePlatformInfo, keeps the given
 * activity, and logs how long this setup took.
 */
package com.ralsator.legend;

import android.util.Log;

import com.ralsator.GamePlatformInfo;
import com.ralsator.IGActivity;
import com.ralsator.PlatformInfo;

public class GameInfoConfig {
	private IGActivity mGameActivity;

	public PlatformInfo.GameInfo mGameInfo;

	public GameInfoConfig(IGActivity _activity) {
		long st = System.currentTimeMillis();

		mGameActivity = _activity;

		mGameInfo = new PlatformInfo.GameInfo();
		// Only the platform fields are set here; other GameInfo fields keep whatever its
		// constructor gives.
		mGameInfo.platform_type = GamePlatformInfo.enPlatform;
		mGameInfo.platform_type_str = GamePlatformInfo.enPlatformName;

		Log.e("GameConfig", "GameConfig cost time: " + (System.currentTimeMillis() - st) + " millis");
	}

}
