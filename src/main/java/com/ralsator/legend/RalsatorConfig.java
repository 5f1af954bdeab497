package com.ralsator.legend;

/**
 * The game server's addresses and the key of its request checksums.
 */
public class RalsatorConfig {
	public static String md5key = "YOUR_MD5_KEY";
	public static String getPlayerList = "http://gameserver.example/lastlogin/getPlayerList.php";
	public static String pushforclient = "http://gameserver.example/lastlogin/pushforclient.php";
	public static String UrlFeedBack = "http://gameserver.example/feedback/index.php";
}
