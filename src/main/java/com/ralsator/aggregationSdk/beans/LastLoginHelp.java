package com.ralsator.aggregationSdk.beans;

/**
 * The role that last entered the game, as the feedback page needs it.
 */
public class LastLoginHelp {
	public String mPuid;
	public String mGameid;
	public int mServerID;
	public String mPlayerId;
	public String mPlayerName;
	public int mVipLvl;
	public String mPlatform;
}
