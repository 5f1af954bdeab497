/*
 * Second step after the logo: puts one callback object into all three of the platform's callback
 * slots, starts the platform with the activity's game info, gives the platform to the game, then
 * moves on to the context state.
 */
package com.ralsator;

import com.ralsator.legend.platform.PlatformActions;

/**
 * Starts the platform SDK with the game's info and hands it to the game.
 */
public class SDKState implements IGActivityState {
	private final IStateManager mStateManager;
	private final IGActivity mActivity;
	private final IGame.IRalsator mCallback;

	public SDKState(IStateManager stateManager, IGActivity activity, IGame.IRalsator callback) {
		mStateManager = stateManager;
		mActivity = activity;
		mCallback = callback;
	}

	@Override
	public void enter() {
		PlatformActions platform = PlatformActions.getInstance();
		platform.setPlatformSDKStateCallback(mCallback);
		platform.setGameUpdateStateCallback(mCallback);
		platform.setGameAppStateCallback(mCallback);
		platform.init(mActivity, mActivity.getGameInfo());
		mCallback.initPlatform(platform);
		mStateManager.managerState(IGame.GameContextStateID);
	}

	@Override
	public void exit() {
	}
}
