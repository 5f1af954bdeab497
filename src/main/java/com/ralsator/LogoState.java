package com.ralsator;

import com.dordano.btg.R;

/**
 * Shows the logo, hands the app's data path to the game and moves on to the SDK state.
 */
public class LogoState implements IGActivityState {
	private final IStateManager mStateManager;
	private final IGActivity mActivity;
	private final IGame.ILogoStateCallback mCallback;

	public LogoState(IStateManager stateManager, IGActivity activity, IGame.ILogoStateCallback callback) {
		mStateManager = stateManager;
		mActivity = activity;
		mCallback = callback;
	}

	@Override
	public void enter() {
		mActivity.getActivity().setContentView(R.layout.logo_layout);
		mCallback.initAppDataPath(mActivity.getActivity().getExternalFilesDir(null).getAbsolutePath());
		mStateManager.managerState(IGame.PlatformSDKStateID);
	}

	@Override
	public void exit() {
	}
}
