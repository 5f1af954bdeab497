// Stand-in for the Cocos2d-x engine's activity (the engine is not rebuilt): only the members that
// GameActivity uses. It has no renderer: the GL view it is handed is shown as it is, and work
// for the GL thread runs on the main thread. Where the engine calls back into the game (its
// surface is ready, the game asks for login, toast message 17) it calls the game's method.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.ralsator.IGActivity;

public abstract class Cocos2dxActivity extends Activity {
	private static Cocos2dxActivity sContext;
	protected GLSurfaceView mGLSurfaceView;
	protected boolean mIsCocos2dxSurfaceViewCreated = false;
	protected boolean mIsTempShortPause = false;
	protected boolean mIsOnPause = false;
	protected String mAppDataExternalStorageFullPath;
	protected String mAppDataExternalStorageResourcesFullPath;
	protected String mAppDataExternalStorageCacheFullPath;
	private Handler mMainThreadHandler;
	private Handler mGameAppStateHandler;

	public static Context getContext() {
		return sContext;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		sContext = this;
		mMainThreadHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 17) {
					showToastMsgImp((String) msg.obj);
				}
			}
		};
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mIsOnPause = false;
	}

	@Override
	protected void onPause() {
		mIsOnPause = true;
		super.onPause();
	}

	/** The engine takes its views; once its surface is ready it asks for them to be shown. */
	protected void initAndroidContext(View glSurfaceView, View editText) {
		mGLSurfaceView = (GLSurfaceView) glSurfaceView;
		mIsCocos2dxSurfaceViewCreated = true;
		mMainThreadHandler.post(new Runnable() {
			public void run() {
				onTimeToShowCocos2dxContentView();
			}
		});
	}

	public Handler getMainThreadHandler() {
		return mMainThreadHandler;
	}

	protected void setGameAppStateHandler(Handler handler) {
		mGameAppStateHandler = handler;
	}

	protected void setOnTempShortPause(boolean pause) {
		mIsTempShortPause = pause;
	}

	protected void showWaitingView(boolean show, int priority, String content) {
		Cocos2dxHelper.tell("waiting " + show + " " + content);
	}

	public void runOnGLThread(Runnable runnable) {
		mMainThreadHandler.post(runnable);
	}

	/** The game asks for login. */
	public void callPlatformLogin() {
		((IGActivity) this).getPlatformSDK().callLogin();
	}

	public void openUrlOutside(String url) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	public void destroy() {
		mIsCocos2dxSurfaceViewCreated = false;
		mGameAppStateHandler = null;
		finish();
	}

	public abstract void onTimeToShowCocos2dxContentView();

	public abstract void showToastMsgImp(String msg);
}
