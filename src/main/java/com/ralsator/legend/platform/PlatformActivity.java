/*
 * A game activity that fills mGameInfo from GamePlatformInfo when it is constructed and passes its
 * lifecycle events, intents, results and back key to PlatformSdk. The static platformInfo is set
 * by PlatformApplication before any activity exists; onCreate hands it to the SDK and
 * PlatformActions reads it. The start, stop, pause, resume, restart, new-intent, create and
 * destroy overrides call the superclass first and then the SDK.
 */
package com.ralsator.legend.platform;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.ralsator.GamePlatformInfo;
import com.ralsator.PlatformInfo;
import com.ralsator.aggregationSdk.PlatformSdk;
import com.ralsator.legend.GameActivity;

/**
 * {PlatformActivity} 一个简单的代理：将Activity的生命周期事件转发给聚合SDK。
 */

public class PlatformActivity extends GameActivity {
	private boolean doInitWeChat = false;
	/**
	 * Shared with PlatformActions and PlatformApplication. It stays null if the manifest lookup in
	 * initWithManifest fails.
	 */
	public static com.ralsator.aggregationSdk.beans.PlatformInfo platformInfo;
	public PlatformInfo.GameInfo mGameInfo = new PlatformInfo.GameInfo();

	/**
	 * The platform type and name are copied once, when the activity is constructed.
	 */
	public PlatformActivity() {
		mGameInfo.platform_type = GamePlatformInfo.enPlatform;
		mGameInfo.platform_type_str = GamePlatformInfo.enPlatformName;
	}

	@Override
	public PlatformInfo.GameInfo getGameInfo() {
		return mGameInfo;
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the SDK receives the result; the superclass is not called.
		PlatformSdk.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PlatformSdk.getInstance().onActivityCreate(this, platformInfo);
	}

	protected void onDestroy() {
		super.onDestroy();
		PlatformSdk.getInstance().onDestroy(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is offered to the SDK, and if the SDK returns true the key is
		// consumed. All other keys go straight to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && PlatformSdk.getInstance().onKeyDown(keyCode, event)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		PlatformSdk.getInstance().onNewIntent(this, intent);
	}

	protected void onPause() {
		super.onPause();
		PlatformSdk.getInstance().onPause(this);
	}

	protected void onRestart() {
		super.onRestart();
		PlatformSdk.getInstance().onRestart(this);
	}

	protected void onResume() {
		super.onResume();
		PlatformSdk.getInstance().onResume(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		PlatformSdk.getInstance().onStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		PlatformSdk.getInstance().onStop(this);
	}
}
