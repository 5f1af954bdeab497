package com.ralsator.legend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import com.dordano.btg.R;
import com.ralsator.GamePlatformInfo;
import com.ralsator.PlatformInfo;
import com.ralsator.legend.platform.PlatformActivity;
import com.snowfish.cn.ganga.helper.SFOnlineHelper;
import com.snowfish.cn.ganga.helper.SFOnlineUser;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Locale;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
	private ActivityController<PlatformActivity> controller;
	private PlatformActivity activity;
	private Application app;

	@Before
	public void setUp() {
		// The engine helper and the SDK helper keep static state across tests, so it is reset
		// before a new activity is built.
		Cocos2dxHelper.nativeReEnterLoading();
		Cocos2dxHelper.told.clear();
		SFOnlineHelper.handUser(null);
		// Only onCreate runs here; the rest of the lifecycle waits for start().
		controller = Robolectric.buildActivity(PlatformActivity.class).create();
		activity = controller.get();
		app = activity.getApplication();
	}

	private void start() {
		controller.start().postCreate(null).resume().visible();
		// 200 ms of main-looper time lets the delayed steps after resume run, such as leaving the
		// logo for the app state.
		idle(200);
	}

	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static String told() {
		// Throws if nothing was told yet, so callers first make sure a message was sent.
		return Cocos2dxHelper.told.get(Cocos2dxHelper.told.size() - 1);
	}

	/**
	 * Builds a version result whose fields appear, in this order, in the "update" message:
	 * update_info, max, local, url.
	 */
	private static PlatformInfo.VersionInfo version(int updateInfo) {
		PlatformInfo.VersionInfo info = new PlatformInfo.VersionInfo();
		info.update_info = updateInfo;
		info.max_version_code = 3;
		info.local_version_code = 2;
		info.download_url = "http://example.invalid/game.apk";
		return info;
	}

	@Test
	public void startUpShowsTheLogoThenReachesTheAppState() {
		// Before start the game surface is not in the layout; it appears only after the logo
		// stage.
		assertNull(activity.findViewById(R.id.GameApp_Cocos2dxGLSurfaceView));
		assertNotNull(activity.getPlatformSDK());
		assertEquals("Android_Yingyongbao", activity.getPlatformSDK().getGameInfo().platform_type_str);
		start();
		assertNotNull(activity.findViewById(R.id.GameApp_Cocos2dxGLSurfaceView));
		activity.notifyVersionCheckResult(version(1));
		assertEquals("update 1 3 2 http://example.invalid/game.apk", told());
	}

	@Test
	public void versionResultWaitsForTheAppState() {
		// A result that arrives before the app state is held back, so nothing reaches the engine
		// yet.
		activity.notifyVersionCheckResult(version(0));
		assertTrue(Cocos2dxHelper.told.isEmpty());
		start();
		assertEquals("update 0 3 2 http://example.invalid/game.apk", told());
		activity.notifyVersionCheckResult(version(2));
		// With update_info 2 the activity answers with a "waiting true" message instead of another
		// "update" line.
		assertTrue(told().startsWith("waiting true "));
	}

	@Test
	public void menuKeyTwiceOpensTheShareChooser() throws Exception {
		start();
		// Four seconds of looper time pass before the keys are pressed.
		idle(4000);
		KeyEvent menu = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU);
		activity.onKeyDown(KeyEvent.KEYCODE_MENU, menu);
		activity.onKeyDown(KeyEvent.KEYCODE_MENU, menu);
		idle(10);
		Intent chooser = null;
		// Polls up to 100×20 ms, about two seconds, because the chooser is started off the test
		// thread.
		for (int i = 0; i < 100 && chooser == null; i++) {
			Thread.sleep(20);
			chooser = shadowOf(app).getNextStartedActivity();
		}
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("#飞狐游戏#@foxOnline", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void notificationsArePushedAndCleared() {
		start();
		activity.pushSysNotification("ignored", "come back", 1);
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(NotificationService.class.getName(), service.getComponent().getClassName());
		// Robolectric does not run started services on its own, so the service is created from the
		// captured intent.
		Robolectric.buildService(NotificationService.class, service).create();
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// No notification after 30 s, but one by 61 s, so the delay lies between the two.
		idle(30000);
		assertEquals(0, shadowOf(manager).size());
		idle(31000);
		assertEquals(1, shadowOf(manager).size());
		assertEquals("come back", shadowOf(shadowOf(manager).getAllNotifications().get(0)).getContentText());
		activity.clearSysNotification();
		idle(10);
		assertEquals(0, shadowOf(manager).size());
	}

	@Test
	public void deviceMessagesReachTheEngine() {
		start();
		// The extras "action" and "data" come back to the engine as "message <action> <data>".
		activity.sendBroadcast(new Intent("com.ralsator.message.broadcast").putExtra("action", "battery").putExtra("data", "15"));
		idle(10);
		assertEquals("message battery 15", told());
	}

	@Test
	public void openUrlOutsideDownloadsAnApkAndOpensAPage() throws Exception {
		start();
		File files = Files.createTempDirectory("standin-files").toFile();
		new File(files, "update").mkdir();
		Files.write(new File(files, "update/rxby-12.apk").toPath(), "APK 12".getBytes());
		System.setProperty("standin.files", files.getPath());
		// Port 0 lets the server pick a free port; the HTTP proxy properties send the app's plain
		// HTTP requests to it.
		StandInServer server = StandInServer.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		try {
			// The server has no rxby-13.apk; the loop waits up to 4 s until the request has at
			// least reached the server.
			activity.openUrlOutside("http://download.gameserver.example/update/rxby-13.apk");
			for (int i = 0; i < 200 && server.received.isEmpty(); i++) {
				Thread.sleep(20);
			}
			activity.openUrlOutside("http://download.gameserver.example/update/rxby-12.apk");
			Intent install = null;
			for (int i = 0; i < 200 && install == null; i++) {
				Thread.sleep(20);
				// Idling the looper on each pass lets the finished download post the install
				// activity.
				idle(10);
				install = shadowOf(app).getNextStartedActivity();
			}
			assertEquals("application/vnd.android.package-archive", install.getType());
			File apk = new File(activity.getAppFilesCachePath(), "rxby-12.apk");
			assertEquals(apk.getPath(), install.getData().getPath());
			assertEquals("APK 12", new String(Files.readAllBytes(apk.toPath())));
			// The failed download leaves no file behind in the cache.
			assertFalse(new File(activity.getAppFilesCachePath(), "rxby-13.apk").exists());
			idle(10);
			// The failed rxby-13 download starts no second activity.
			assertNull(shadowOf(app).getNextStartedActivity());
		} finally {
			// Clears the proxy and file settings even when an assertion fails, so later tests are
			// not sent through a stopped server.
			server.stop();
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
			System.clearProperty("standin.files");
		}
		// A URL that is not an apk goes straight to a view activity with that URL as its data.
		activity.openUrlOutside("http://example.invalid/notice.html");
		assertEquals("http://example.invalid/notice.html", shadowOf(app).getNextStartedActivity().getDataString());
	}

	@Test
	public void backBeforeTheMainFrameAsksToExit() {
		start();
		// The launcher activity hands back to the SDK first, whose exit answers that the player stays.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void addShortCutAsksTheLauncher() {
		start();
		activity.addShortCut();
		// Reads the newest broadcast, the one addShortCut just sent.
		Intent shortcut = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
		Intent launch = shortcut.getParcelableExtra("android.intent.extra.shortcut.INTENT");
		assertEquals(PlatformActivity.class.getName(), launch.getComponent().getClassName());
	}

	@Test
	public void engineInfoGetters() {
		start();
		assertFalse(activity.getPlatformLoginStatus());
		// The SDK user id 1001 reaches the engine as "WX_1001".
		SFOnlineHelper.handUser(new SFOnlineUser("p", "c", "1001", "hero", "tok"));
		activity.callPlatformLogin();
		assertTrue(activity.getPlatformLoginStatus());
		assertEquals("WX_1001", activity.getPlatformLoginUin());
		assertEquals("hero", activity.getPlatformUserNickName());
		assertNull(activity.getPlatformLoginSessionId());
		assertEquals("Android_Yingyongbao", activity.getClientChannel());
		assertEquals(96, activity.getPlatformId());
		assertEquals(activity.getDeviceID(), activity.getDeviceID());
		assertEquals(Locale.getDefault().getCountry().toLowerCase(), GameActivity.getCurrentCountry());
		// SIM operator "46001" maps to ISP code 2.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46001");
		assertEquals(2, GameActivity.getMobileNetISP());
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// An active Wi-Fi connection maps to network type 1.
		assertEquals(1, GameActivity.getMobileNetType());
		assertTrue(activity.getPlatformInfo().endsWith("#sSystemName#Android-csyaad"));
	}

	@Test
	public void restartSchedulesTheAppAgain() {
		start();
		GameActivity.requestRestart();
		idle(10);
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
	}

	@Test
	public void bindingATrialUserAsksTheGameServer() {
		start();
		assertFalse(GameActivity.isPlatformTryUser());
		activity.requestBindTryToOkUser("player", "secret");
		assertEquals("bind player", told());
	}

	@Test
	public void gameInfoConfigTakesThePlatform() {
		// Built without start, from a created activity only.
		GameInfoConfig config = new GameInfoConfig(activity);
		assertEquals(GamePlatformInfo.enPlatform, config.mGameInfo.platform_type);
		assertEquals(GamePlatformInfo.enPlatformName, config.mGameInfo.platform_type_str);
	}
}
