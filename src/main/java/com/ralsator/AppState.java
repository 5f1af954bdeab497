/*
 * Last start-up state: on entry it makes a Handler on the main looper and passes it to the game
 * callback, and on exit it drops every message still queued on that Handler.
 */
package com.ralsator;

import android.os.Handler;
import android.os.Looper;

/**
 * The game runs: the engine gets this state's Handler.
 */
public class AppState implements IGActivityState {
	private final IGame.IAppStateCallback mCallback;
	private Handler mHandler;

	public AppState(IStateManager stateManager, IGActivity activity, IGame.IAppStateCallback callback) {
		mCallback = callback;
	}

	@Override
	public void enter() {
		mHandler = new Handler(Looper.getMainLooper());
		mCallback.notifyEnterGameAppState(mHandler);
	}

	@Override
	public void exit() {
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
			mHandler = null;
		}
	}
}
