package com.ralsator;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import com.dordano.btg.R;

/**
 * Makes the engine's views and waits for the engine to say they can be shown (message 0), then
 * shows them and moves on to the app state.
 */
public class ContextState implements IGActivityState {
	private final IStateManager mStateManager;
	private final IGActivity mActivity;
	private final IGame.IContextStateCallback mCallback;
	private Handler mHandler;

	public ContextState(IStateManager stateManager, IGActivity activity, IGame.IContextStateCallback callback) {
		mStateManager = stateManager;
		mActivity = activity;
		mCallback = callback;
	}

	@Override
	public void enter() {
		final View content = LayoutInflater.from(mActivity.getActivity()).inflate(R.layout.activity_game, null);
		mHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					mActivity.getActivity().setContentView(content);
					mStateManager.managerState(IGame.GameAppStateID);
				}
			}
		};
		mCallback.initCocos2dxAndroidContext(content.findViewById(R.id.GameApp_Cocos2dxGLSurfaceView),
				content.findViewById(R.id.GameApp_Cocos2dxEditText), mHandler);
	}

	@Override
	public void exit() {
		if (mHandler != null) {
			mHandler.removeMessages(0);
			mHandler = null;
		}
	}
}
