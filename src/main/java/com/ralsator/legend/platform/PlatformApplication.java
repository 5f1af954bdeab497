/*
 * An Application that loads the platform info from manifest meta-data before the SDK first sees
 * the base context. attachBaseContext runs initWithManifest before PlatformSdk.attachBaseContext,
 * so the SDK receives the loaded PlatformActivity.platformInfo. onCreate then passes the same info
 * to the SDK and starts crash reporting before the superclass onCreate.
 */
package com.ralsator.legend.platform;

import android.content.Context;
import android.content.pm.PackageManager;

import com.ralsator.GamePlatformInfo;
import com.ralsator.aggregationSdk.PlatformSdk;
import com.snowfish.cn.ganga.helper.SFOnlineApplication;
import com.tencent.bugly.crashreport.CrashReport;

public class PlatformApplication extends SFOnlineApplication {

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		initWithManifest();
		PlatformSdk.getInstance().attachBaseContext(base, PlatformActivity.platformInfo);
	}

	public void initWithManifest() {
		try {
			// Reads the integer "FOX_PLATFORM" meta-data, which Bundle.getInt turns into 0 when
			// the key is absent. If the package is not found, platformInfo keeps its previous
			// value.
			int platform = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData
					.getInt("FOX_PLATFORM");
			PlatformActivity.platformInfo = GamePlatformInfo.getPlatformInfoByType(platform);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate() {
		// The SDK is notified before super.onCreate runs.
		PlatformSdk.getInstance().onApplicationCreate(this, PlatformActivity.platformInfo);
		CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
		super.onCreate();
	}
}
