// Stand-in for the Cocos2d-x engine's helper, which the game's native library (librxby) fills.
// The engine and the game built on it are not rebuilt: stubs/native/rxby.c holds the natives
// that the game's jobs call, and each line the engine is told is printed and kept in told.
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Cocos2dxHelper {
	/** What the engine was told, oldest first. */
	public static final List<String> told = Collections.synchronizedList(new ArrayList<String>());

	static void tell(String line) {
		told.add(line);
		System.out.println("engine: " + line);
	}

	public static native String nativeGameSnapshot();

	public static native boolean nativeHasEnterMainFrame();

	public static native void nativeReEnterLoading();

	public static native void nativeNotifyPlatformGameUpdateResult(int updateInfo, int maxVersionCode,
			int localVersionCode, String downloadUrl);

	public static native void nativeNotifyPlatformLoginResult(int result, String uid, String session, String nickName);

	public static native void nativeNotifyPlatformPayResult(int result, String orderSerial, String productId,
			String productName, float price, float orignalPrice, int count, String description);
}
