package com.ralsator.legend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.util.Base64;

import com.ralsator.legend.platform.PlatformActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.time.Duration;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class GameLoginHelpTest {
	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		// Clears the static fields by reflection so no game, user or DES setting carries over from
		// an earlier test: mDesBol becomes false, the others null.
		for (String name : new String[] { "gameId", "foxUid", "mDesBol" }) {
			Field field = GameLoginHelp.class.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, name.equals("mDesBol") ? (Object) false : null);
		}
		PlatformActivity activity = Robolectric.buildActivity(PlatformActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		GameLoginHelp.setFoxLastLoginHelp(activity);
		server = StandInServer.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
	}

	@After
	public void tearDown() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.stop();
	}

	private static ServerInfo user(String platform) {
		ServerInfo info = new ServerInfo();
		info.setPlatform(platform);
		info.setPlayerId("77");
		info.setPlayerName("hero");
		return info;
	}

	/**
	 * For game g1 on platform Android the file is ralsator/g1Android_user under external storage.
	 */
	private static File file(String gameId, String platform) {
		return new File(Environment.getExternalStorageDirectory() + "/ralsator/" + gameId + platform + "_user");
	}

	private static JSONObject entry(String puid, int serverId, long time) throws Exception {
		return new JSONObject().put("puid", puid).put("gameId", "g1").put("playerName", "p" + serverId)
				.put("serverId", serverId).put("lastlogintime", time);
	}

	private static void write(File file, JSONObject json) throws Exception {
		file.getParentFile().mkdirs();
		FileWriter writer = new FileWriter(file);
		writer.write(json.toString());
		writer.close();
	}

	/**
	 * Reads back the array stored under the given puid key.
	 */
	private static JSONArray stored(File file, String puid) throws Exception {
		return new JSONObject(new String(java.nio.file.Files.readAllBytes(file.toPath()), "UTF-8")).getJSONArray(puid);
	}

	@Test
	public void localEntriesAreListedNewestFirstUpToTwelve() throws Exception {
		JSONArray list = new JSONArray();
		// Times are 1000 + (i×7)%13; since 7 and 13 share no factor, i = 1..13 gives each of 0..12
		// once, and i = 13 gets 0, the oldest.
		for (int i = 1; i <= 13; i++) {
			list.put(entry("u1", i, 1000 + (i * 7) % 13));
		}
		write(file("g1", "Android"), new JSONObject().put("u1", list));
		// Fresh String objects, not literals, so the helper cannot match them to interned
		// constants by reference.
		GameLoginHelp.refreshServerInfo(new String("g1"), new String("u1"), user("Android"), false);
		assertEquals(12, GameLoginHelp.getServerInfoCount());
		// (i * 7) % 13 is largest (12) for i = 11.
		assertEquals(11, GameLoginHelp.getServerUserByIndex(0));
		// A local file for the user means no request goes to the server.
		assertEquals(0, server.received.size());
	}

	@Test
	public void unknownUserIsAskedOfTheServer() throws Exception {
		file("g2", "Android").delete();
		ShadowLog.clear();
		GameLoginHelp.refreshServerInfo(new String("g2"), new String("u2"), user("Android"), false);
		assertEquals(1, server.received.size());
		StandInServer.Received request = server.received.get(0);
		assertEquals("/lastlogin/getPlayerList.php", request.path);
		assertTrue(request.checksumOk);
		// The body is Base64 of whole 128-byte RSA blocks, as in the RSAUtil test.
		assertEquals(0, Base64.decode(request.body, Base64.DEFAULT).length % 128);
		assertEquals("onError", ShadowLog.getLogsForTag("onError").get(0).tag);
		assertEquals(0, GameLoginHelp.getServerInfoCount());
	}

	@Test
	public void updateMovesAListedServerFirstAddsANewOneAndPushesTheRole() throws Exception {
		File file = file("g3", "Android");
		JSONArray list = new JSONArray().put(entry("u3", 5, 2000)).put(entry("u3", 6, 1000));
		write(file, new JSONObject().put("u3", list));
		GameLoginHelp.refreshServerInfo(new String("g3"), new String("u3"), user("Android"), true);
		assertEquals(5, GameLoginHelp.getServerUserByIndex(0));

		// Server 6 was listed and older; updating it moves it to the front and raises its stored
		// lastlogintime above server 5's 2000, while the file keeps it at index 1.
		GameLoginHelp.updateServerInfo(6, user("Android"), true);
		assertEquals(6, GameLoginHelp.getServerUserByIndex(0));
		assertTrue(stored(file, "u3").getJSONObject(1).getLong("lastlogintime") > 2000);

		// An unlisted server is appended to the file at index 2 and put first in the list.
		GameLoginHelp.updateServerInfo(9, user("Android"), true);
		assertEquals(3, GameLoginHelp.getServerInfoCount());
		assertEquals(9, GameLoginHelp.getServerUserByIndex(0));
		assertEquals(9, stored(file, "u3").getJSONObject(2).getInt("serverId"));

		// The role push is sent off the test thread, so this waits up to 2 s for the second
		// request.
		for (int i = 0; i < 100 && server.received.size() < 2; i++) {
			Thread.sleep(20);
		}
		assertEquals(2, server.received.size());
		assertEquals("/lastlogin/pushforclient.php", server.received.get(1).path);
		assertTrue(server.received.get(1).checksumOk);
	}

	@Test
	public void newUsersFirstServerIsListed() throws Exception {
		file("g5", "Android").delete();
		GameLoginHelp.refreshServerInfo(new String("g5"), new String("u5"), user("Android"), true);
		GameLoginHelp.updateServerInfo(101, user("Android"), true);
		// The sleep makes 102's timestamp later than 101's, so 102 sorts first.
		Thread.sleep(5);
		GameLoginHelp.updateServerInfo(102, user("Android"), true);
		assertEquals(2, GameLoginHelp.getServerInfoCount());
		assertEquals(102, GameLoginHelp.getServerUserByIndex(0));
		assertEquals(101, GameLoginHelp.getServerUserByIndex(1));
	}

	@Test
	public void foxPlatformStoresThePuidEncrypted() throws Exception {
		File file = file("g4", "Android_Fox");
		String encrypted = DES.encryptDES("ralsator", "u4");
		// On Android_Fox the file key and each entry's puid are the DES form of the user id.
		write(file, new JSONObject().put(encrypted, new JSONArray().put(entry(encrypted, 3, 1000))));
		GameLoginHelp.refreshServerInfo(new String("g4"), new String("u4"), user("Android_Fox"), false);
		assertEquals(1, GameLoginHelp.getServerInfoCount());
		GameLoginHelp.updateServerInfo(8, user("Android_Fox"), false);
		JSONArray stored = stored(file, encrypted);
		assertEquals(encrypted, stored.getJSONObject(1).getString("puid"));
		// The plain id "u4" never appears in the written file.
		assertFalse(new String(java.nio.file.Files.readAllBytes(file.toPath())).contains("\"u4\""));
	}

	@Test
	public void updateBeforeAnyRefreshChangesNothing() {
		GameLoginHelp.updateServerInfo(8, user("Android"), true);
		assertEquals(0, GameLoginHelp.getServerInfoCount());
		assertEquals(0, server.received.size());
	}
}
