/*
 * A plain holder for one server record: the role's name, ids and levels, gameCoin1 and gameCoin2,
 * and the last login time, read and written only through getters and setters.
 */
package com.ralsator.legend;

/**
 * A server that a user played on: the role there and when it last logged in.
 */
public class ServerInfo {
	/**
	 * No setter checks its value; unset strings stay null and numbers 0.
	 */
	private String playerName;
	private String gameId;
	private int serverId;
	private long lastLoginTime;
	private String puid;
	private String platform;
	private String playerId;
	private long gameCoin1;
	private long gameCoin2;
	private int vipLvl;
	private int playerLvl;

	/**
	 * Each getter returns the field as stored; each setter overwrites it with no copy or check.
	 */
	public String getPlayerName() {
		return playerName;
	}

	public void setPlayerName(String playerName) {
		this.playerName = playerName;
	}

	public String getGameId() {
		return gameId;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public int getServerId() {
		return serverId;
	}

	public void setServerId(int serverId) {
		this.serverId = serverId;
	}

	public long getLastLoginTime() {
		return lastLoginTime;
	}

	public void setLastLoginTime(long lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}

	public String getPuid() {
		return puid;
	}

	public void setPuid(String puid) {
		this.puid = puid;
	}

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public String getPlayerId() {
		return playerId;
	}

	public void setPlayerId(String playerId) {
		this.playerId = playerId;
	}

	public long getGameCoin1() {
		return gameCoin1;
	}

	public void setGameCoin1(long gameCoin1) {
		this.gameCoin1 = gameCoin1;
	}

	public long getGameCoin2() {
		return gameCoin2;
	}

	public void setGameCoin2(long gameCoin2) {
		this.gameCoin2 = gameCoin2;
	}

	public int getVipLvl() {
		return vipLvl;
	}

	public void setVipLvl(int vipLvl) {
		this.vipLvl = vipLvl;
	}

	public int getPlayerLvl() {
		return playerLvl;
	}

	public void setPlayerLvl(int playerLvl) {
		this.playerLvl = playerLvl;
	}
}
