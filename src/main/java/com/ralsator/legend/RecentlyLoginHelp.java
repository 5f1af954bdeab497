package com.ralsator.legend;

/**
 * The role that the engine last entered the game with; the engine sets these.
 */
public class RecentlyLoginHelp {
	public static String mPuid;
	public static String mGameid;
	public static int mServerID;
	public static String mPlayerId;
	public static String mPlayerName;
	public static int mVipLvl;
	public static String mPlatform;
	public static int mlv;
}
