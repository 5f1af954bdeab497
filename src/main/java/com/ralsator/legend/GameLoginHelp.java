/*
 * Keeps a per-user list of game servers the player has logged into, mirrors it to a JSON file on
 * external storage, and syncs it with a remote service. setFoxLastLoginHelp must run first,
 * because it creates foxInfos and stores the activity. refreshServerInfo then selects the current
 * game and user, and fills the list from the saved file or, failing that, from the network.
 * updateServerInfo records a login on one server remotely, in the file and in memory. Requests
 * RSA-encrypt the JSON body with a fixed public key and send an MD5 signature of the ciphertext in
 * the Game-Checksum header.
 */
package com.ralsator.legend;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.ralsator.utils.DeviceUtil;
import com.ralsator.utils.MD5;
import com.ralsator.utils.RSAUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameLoginHelp {
	
	public final static String Tag = GameLoginHelp.class.getSimpleName();
	/**
	 * In-memory server list for the current user; refreshServerInfo clears it on a user or game
	 * switch, and it is re-sorted with Ordercomparator after loading or updating so the index
	 * accessors see one order.
	 */
	static ArrayList<ServerInfo> foxInfos;
	static String foxUid;
	static String gameId;
	static String platform_str = "Android";
	static GameActivity activityGame;
	/**
	 * Scratch result shared by the two search loops in updateServerInfo; each loop resets it
	 * before searching.
	 */
	static boolean found;
	/**
	 * Gates the network calls; refreshServerInfo and updateServerInfo both assign true before
	 * checking it, so their requests run whatever push value they are given.
	 */
	static boolean switchPushGet = false;
	private static File savePath;
	/**
	 * JSON file for the current game and platform, assigned by refreshServerInfo; readJSONFromSD
	 * and writeJSONObjectToSdCard need it set first.
	 */
	private static File saveFile;
	/**
	 * When true, the user id used as the file's top-level key and as each entry's puid is
	 * DES-encrypted with the key "ralsator"; it becomes true for platform "Android_Fox" and
	 * nothing here sets it back to false.
	 */
	private static boolean mDesBol = false;
	private static String gexingClientId = "";
	private static String gexingTags = "";
	
	static File dynamicFile;

	/**
	 * Runs the blocking getPlayerList on the caller's thread, merges returned servers into
	 * foxInfos, then rewrites the file from the whole merged list.
	 */
	static void getFromNet(JSONObject info){
		getPlayerList(info.toString(), new RequestListener() {               
			@Override  
			public void onComplete(String response) {  
				Log.w("onComplete","onComplete"+response);
				JSONObject json = null;                            
				try {                                
					json = new JSONObject(response);
					// getPlayerList already calls onComplete only when the numeric code is 0, so
					// this string check normally passes.
					if(json.getString("code").equals("0")){
						JSONArray strlist= json.getJSONArray("serverList");
						int length = strlist.length();
						for(int i=0;i<length;i++){
							ServerInfo temp = new ServerInfo();
							String playerName = strlist.getJSONObject(i).getString("playerName");
							int serverId = strlist.getJSONObject(i).getInt("serverId");
							temp.setPlayerName(playerName);
							temp.setGameId(gameId);
							temp.setServerId(serverId);
							// Skip server ids already in the list; e.g. known ids {101} and a
							// response with 101 and 102 add only 102.
							boolean addFlag =false; 
							for(ServerInfo ele:foxInfos){
								if(ele.getServerId() == serverId){
									addFlag= true;
									break;
								}
							}
							if(addFlag ==false){
								foxInfos.add(temp);
							}                    			 
						}
						JSONObject serverJo = new JSONObject();
						JSONArray gamelist =  new JSONArray();
						String puid = "";
						try{                   		                      
							// Same key derivation as readJSONFromSD and refreshServerInfo, so the
							// written file can be read back under this key.
							if(mDesBol){//android fox
								puid = DES.encryptDES("ralsator", foxUid);
							}else{
								puid = foxUid;
							}

						}catch(Exception e){
							e.printStackTrace();
							return;
						}
						long mNow = 0;
						long mLastNow = 0;
						// Walks the list backwards, so the last entry gets the earliest timestamp
						// and the first entry the latest.
						for(int j=foxInfos.size()-1;j>=0;j--){
							JSONObject infoJ = new JSONObject();
							try {
								infoJ.put("puid", puid);
								infoJ.put("gameId",gameId);
								infoJ.put("playerName",foxInfos.get(j).getPlayerName());
								infoJ.put("serverId",foxInfos.get(j).getServerId());
								mNow = System.currentTimeMillis();
								// Two iterations in the same millisecond would share a time; e.g.
								// both read 1000, so the second becomes 1001 and consecutive
								// entries stay distinct.
								if(mNow == mLastNow){ //本次时间和上次时间相等时需要+1
									mNow += 1;
								}
								infoJ.put("lastlogintime", mNow); 
								mLastNow = mNow;
								foxInfos.get(j).setLastLoginTime(mLastNow);
								gamelist = gamelist.put(infoJ);
								// The same array is re-put under puid each pass, so the result is
								// one key holding every entry.
								serverJo = serverJo.put(puid, gamelist);
							} catch (JSONException e) {
								e.printStackTrace();
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
						// An empty serverList leaves the saved file untouched.
						if(strlist.length()>0){
							writeJSONObjectToSdCard(serverJo);
						}	
					}
				}catch(JSONException e){  
					e.printStackTrace();
				}  
			}  
			public void onError(Exception e) {  
				Log.w("onError","onError"+e.toString());
			}                     
			public void onIOException(IOException e) {  
				Log.w("onIOException","onIOException"+e.toString());
			}  
		} );
	}



	/**
	 * Blocking POST with 3-second connect and read timeouts; the response is decrypted with the
	 * same public key and parsed, and onComplete fires only for HTTP 200 with code 0. Other
	 * statuses, codes, and parse or crypto failures go to onError, and I/O failures go to
	 * onIOException. The connection is always disconnected in finally.
	 */
	public static void getPlayerList(String info,RequestListener listener){
		HttpURLConnection url_con=null;
		try {
			info = RSAUtil.encryptByPubKey(info,"MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDK1b6N7Y4hdyOWSphi6cxz9jDG\rkskwELGduVhLh548y3pNx7xXr+S3q7sHvro+kcNrKNXdlF6f37RUU0HZ5eig5NAj\r9lDr45YR90j9DeGbt2p1h40S1Pdy+3Jiv6M7M6RWEH6GdR4OeenN7mg0RDN2XNyY\rrkm+zlvjPwnNztYqyQIDAQAB");
			String md5checksum = MD5.sign(info, RalsatorConfig.md5key);

			URL url = new URL(RalsatorConfig.getPlayerList);
				url_con = (HttpURLConnection) url.openConnection();//得到URL 
				url_con.setRequestMethod("POST");
				url_con.setRequestProperty("content-type", "text/html");
				url_con.addRequestProperty("Game-Checksum", md5checksum);
				
				url_con.setDoOutput(true);                //打开OutPut 
				url_con.setConnectTimeout(3000);
				url_con.setReadTimeout(3000);
				url_con.getOutputStream().write(info.getBytes());
				url_con.getOutputStream().flush();            //刷新输出流
				url_con.getOutputStream().close();            //关闭输出流
				// getResponseCode sends the request and waits for the status.
				Log.w("LastLogin","status"+url_con.getResponseCode());
				if(url_con.getResponseCode()==200){   //得到服务端返回参数
					
					InputStream input = url_con.getInputStream();          //Get InputStream
					BufferedReader reader = new BufferedReader(new InputStreamReader(input));
					StringBuffer bs = new StringBuffer("");
					String temp ="";
					// readLine drops line breaks, so the lines are joined with no separator before
					// decryption.
					while((temp=reader.readLine())!=null)
					{
						bs.append(temp);
					}
					input.close();                              //Close inputStream
					String returninfo =bs.toString();
					returninfo = RSAUtil.decryptByPubKey(returninfo, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDK1b6N7Y4hdyOWSphi6cxz9jDG\rkskwELGduVhLh548y3pNx7xXr+S3q7sHvro+kcNrKNXdlF6f37RUU0HZ5eig5NAj\r9lDr45YR90j9DeGbt2p1h40S1Pdy+3Jiv6M7M6RWEH6GdR4OeenN7mg0RDN2XNyY\rrkm+zlvjPwnNztYqyQIDAQAB");
					JSONObject json = new JSONObject(returninfo);
					int code =json.getInt("code");
					if(code==0){
						listener.onComplete(returninfo);   
					}else{
						listener.onError(new Exception("url_con.getResponseCode()"));
					}
				}else{
					listener.onError(new Exception("url_con.getResponseCode()"));
				}

		}catch(MalformedURLException e){
			listener.onError(e);
		}catch(IOException e){
			listener.onIOException(e);
		}catch(Exception e){
			Log.w("LastLoginHelp", "catch Exception :" + e.toString());
			listener.onError(e);

		}finally{
			if(url_con != null){
				url_con.disconnect();
			}
		}
	}

	/**
	 * Caps the count at 12; e.g. 15 stored servers report 12, 5 report 5.
	 */
	static public int getServerInfoCount(){

		Log.w("LastLoginHelp", "getServerInfoCount"+foxInfos.size());
		if(foxInfos.size()<=12){
			return foxInfos.size();

		}else{
			return 12; 
		}

	}

	/**
	 * Returns the server id at index in the sorted list, or 0 when the list is empty; callers are
	 * expected to stay below getServerInfoCount.
	 */
	static public int getServerUserByIndex(int index){

		Log.w("LastLoginHelp", "getServerUserByIndex"+index);
		if(foxInfos.size()<=0){
			return 0;
		}else{
			Log.w("astLoginHelp", "serverId:"+foxInfos.get(index).getServerId());
			return foxInfos.get(index).getServerId();
		}
	}

	/**
	 * Request outcomes arrive here; getPlayerList calls these on the caller's thread,
	 * pushforclient on its own worker thread.
	 */
	public interface RequestListener {  
		public void onComplete(String response);  

		public void onIOException(IOException e);  

		public void onError(Exception e);  

	} 

	/**
	 * A JSONException leaves the header holding only the fields put before the failure.
	 */
	public static JSONObject makeHead(Context context,ServerInfo userInfo){
		JSONObject headJson = new JSONObject();

		try {
			headJson.put("gameId", userInfo.getGameId());
			headJson.put("platform",userInfo.getPlatform());
			headJson.put("deviceMacId",DeviceUtil.getDeviceUUID(context));
			headJson.put("timestamp",System.currentTimeMillis());
			headJson.put("deviceName",DeviceUtil.getDeviceProductName(context));
		} catch (JSONException e) {
			e.printStackTrace();

		}
		return headJson;
	}

	/**
	 * Same encryption, signing and POST as getPlayerList, but on a new thread with no timeouts or
	 * status check. An error status makes getInputStream throw IOException, which goes to
	 * onIOException. onComplete receives the decrypted text without inspecting its code. Other
	 * exceptions are only printed and the listener is not called.
	 */
	public static void pushforclient(final String info,final RequestListener listener){
		new Thread(){
			public void run(){
				HttpURLConnection url_con=null;
				try{
					String infodes= RSAUtil.encryptByPubKey(info, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDK1b6N7Y4hdyOWSphi6cxz9jDG\rkskwELGduVhLh548y3pNx7xXr+S3q7sHvro+kcNrKNXdlF6f37RUU0HZ5eig5NAj\r9lDr45YR90j9DeGbt2p1h40S1Pdy+3Jiv6M7M6RWEH6GdR4OeenN7mg0RDN2XNyY\rrkm+zlvjPwnNztYqyQIDAQAB");
					String md5checksum = MD5.sign(infodes, RalsatorConfig.md5key);

					URL url = new URL(RalsatorConfig.pushforclient);
					url_con = (HttpURLConnection) url.openConnection();//得到URL 
					url_con.setRequestMethod("POST");
					url_con.setRequestProperty("content-type", "text/html");
					url_con.addRequestProperty("Game-Checksum", md5checksum);
					url_con.setDoOutput(true);                //打开OutPut
					url_con.getOutputStream().write(infodes.getBytes());
					url_con.getOutputStream().flush();            //刷新输出流
					url_con.getOutputStream().close();            //关闭输出流
					Log.w("LastLogin","status"+url_con.getResponseCode());
					InputStream input = url_con.getInputStream();          //Get InputStream
					BufferedReader reader = new BufferedReader(new InputStreamReader(input));
					StringBuffer bs = new StringBuffer("");
					String temp ="";
					while((temp=reader.readLine())!=null)
					{
						bs.append(temp);

					}
					input.close();    
					infodes = bs.toString();
					infodes = RSAUtil.decryptByPubKey(infodes, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDK1b6N7Y4hdyOWSphi6cxz9jDG\rkskwELGduVhLh548y3pNx7xXr+S3q7sHvro+kcNrKNXdlF6f37RUU0HZ5eig5NAj\r9lDr45YR90j9DeGbt2p1h40S1Pdy+3Jiv6M7M6RWEH6GdR4OeenN7mg0RDN2XNyY\rrkm+zlvjPwnNztYqyQIDAQAB");
					listener.onComplete(infodes);                                                                //返回Server端收到的信息

				}catch(MalformedURLException e){
					listener.onError(e);

				}catch(IOException e){
					listener.onIOException(e);
				}catch(Exception e){
					e.printStackTrace();
				}finally{
					if(url_con != null){
						url_con.disconnect();
					}
				}
			}
		}.start();
	}

	/**
	 * Returns the raw file text, not a parsed object, so callers parse it again.
	 */
	public static String readJSONFromSD(){  //读取JSON数据
		String result="";
		// Returns null when the file is missing, unreadable, not a JSON object, or the key cannot
		// be derived; an empty file gives "", which the JSONObject constructor rejects, so null.
		if (!saveFile.exists()){  
			return null;  
		}  
		BufferedReader br = null;
		try {  
			FileReader fileReader = new FileReader(saveFile);  
			br = new BufferedReader(fileReader);  
			String line;  
			while ((line = br.readLine()) != null) {  
				result += line;  
			}  
			br.close();  
			fileReader.close();  
		} catch (FileNotFoundException e) {  
			Log.i("astLoginHelp", e.toString());
			return null;  
		} catch (IOException e) {  
			Log.i("astLoginHelp", e.toString());
			return null;  
		} finally {
			try {
				if (br != null) br.close();
			} catch (IOException e) {
				Log.i("astLoginHelp", e.toString());
			}
		}  
		JSONObject json = null;
		try {
			json = new JSONObject(result);
		} catch (JSONException e) {
			return null;
		}      	             
		String puid = "";
		try{                   		                      
			if(mDesBol){//android fox
				puid = DES.encryptDES("ralsator", foxUid);
			}else{
				puid = foxUid;
			}

		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
		// With no entries under this user's key the text is returned without further checks.
		JSONArray array=json.optJSONArray(puid);  
		if(array!=null){
			for(int i=0;i<array.length();i++){
				try{
					JSONObject json0=array.optJSONObject(i);
					// Each get throws if its key is absent, and a non-object element gives null
					// and then an exception. Either way one malformed entry makes the whole file
					// count as unusable.
					json0.get("puid");
					json0.get("gameId");
					json0.get("playerName");
					json0.get("serverId");
					json0.get("lastlogintime");

				}catch(Exception e){
					return null;
				}
			}
		}

		return result;  
	}  

	/**
	 * Switches the current game and user; a call with the same gi and puid as the current ones
	 * returns at once and keeps the list.
	 */
	public static void refreshServerInfo(String gi,String puid,ServerInfo userInfo,boolean push){
		Log.w("LastLoginHelp", "refreshServerInfo+gameid"+gi+"puid"+puid);
		ServerInfo tempInfo = new ServerInfo();
		String platform = userInfo.getPlatform();
		if(!TextUtils.equals(GameLoginHelp.gameId, gi) || !TextUtils.equals(GameLoginHelp.foxUid, puid)){
			switchPushGet = push;
		}else{
			return;
		}
		switchPushGet = true;

		File root = new File(activityGame.getAppFilesResourcesPath());
		
		gameId = gi;
		foxUid = puid;
		// Clearing first keeps a previous user's servers out of the new list.
		foxInfos.clear();
		if(userInfo.getPlatform().equals("Android_Fox")){
			mDesBol = true;//android fox
		}
		
		// File name is gameId followed by platform, e.g. gameId "g1" and "Android" give
		// ralsator/g1Android_user.
		saveFile = new File(Environment.getExternalStorageDirectory()
				+File.separator+"ralsator"+File.separator+gameId+platform+"_user");

		// A newly created file is empty, so readJSONFromSD returns null and the network branch
		// below runs.
		if (!saveFile.exists()) { // 文件不存在
			try {
				saveFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		String jsonresult = readJSONFromSD();
		if(jsonresult != null && !jsonresult.equals("")){

			JSONArray json=null;
			try{
				JSONObject data = new JSONObject(jsonresult);
				json = data.optJSONArray(mDesBol ?DES.encryptDES("ralsator", foxUid) : foxUid);
			}catch(JSONException e){
				e.printStackTrace();
				return;
			}catch(Exception e){
				e.printStackTrace();
				return;
			}
			int length = (json == null ? 0 :json.length());
			// The file is valid but holds nothing for this user, so the list is requested from the
			// server with puid, game and platform.
			if(length == 0){
				tempInfo.setGameId(gi);
				tempInfo.setPuid(puid);
				JSONObject itemJ = new JSONObject();
				try{
					itemJ.put("puid", puid);
					itemJ.put("game", tempInfo.getGameId());
					itemJ.put("platform", platform);

				}catch(JSONException e){
					e.printStackTrace();
				}
				if(switchPushGet){
					getFromNet(itemJ);
				}
			}else{
				Log.w("LastLoginHelp", "length"+length);
				// Rebuilds ServerInfo objects from stored entries, decrypting puid back when
				// mDesBol is set; an entry that fails to parse is skipped.
				for(int i= 0; i<length;i++){
					JSONObject jitem;
					try {
						jitem = json.getJSONObject(i);
					tempInfo = new ServerInfo();
					
						if(mDesBol){
							tempInfo.setPuid(DES.decryptDES("ralsator", jitem.getString("puid")));
						}else{
							tempInfo.setPuid(jitem.getString("puid"));
						}
						
					
						tempInfo.setServerId(jitem.getInt("serverId"));
						tempInfo.setPlayerName(jitem.getString("playerName"));
						tempInfo.setLastLoginTime(jitem.optLong("lastlogintime"));
						foxInfos.add(tempInfo);
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}


		}else{
			// No usable file: the caller's userInfo is stamped with gi and puid, and the server is
			// asked for the list.
			userInfo.setGameId(gi);
			userInfo.setPuid(puid);
			JSONObject dataInfo = new JSONObject();

			try{
				dataInfo.put("puid", puid);
				dataInfo.put("game", userInfo.getGameId());
				dataInfo.put("platform", platform);

			}catch(JSONException e){
				e.printStackTrace();
			}
			if(switchPushGet){
				getFromNet(dataInfo);
			}
		}
		if (foxInfos.size() > 0){
			Ordercomparator ot = new Ordercomparator();
			Collections.sort(foxInfos, ot);
		}
		Log.i("foxInfos", "foxInfos"+foxInfos.size());
	}
	/**
	 * Must run before the other methods, which use foxInfos and activityGame; it also creates the
	 * ralsator directory on external storage.
	 */
	public static void setFoxLastLoginHelp(GameActivity act){
		activityGame = act;

		foxInfos = new ArrayList<ServerInfo>();
		savePath = new File(Environment.getExternalStorageDirectory().toString() + File.separator + "ralsator" + File.separator);
		if (!savePath.exists()) {
			savePath.mkdirs();
		}
	}

	public static void setGexingClientId(String gclientId){
		gexingClientId = gclientId;
	}

	public static void setGexingTags(String gtags){
		gexingTags = gtags;
	}

	/**
	 * Records a login on serverId: sends a report in the background, then updates the file entry
	 * for that server or appends one, then mirrors the change in foxInfos.
	 */
	public static void updateServerInfo(int serverId,ServerInfo userInfo,boolean push){
		Log.w("LastLoginHelp", "updateServerInfo"+serverId);
		platform_str = userInfo.getPlatform();
		if(platform_str.equals("Android_Fox")){
			mDesBol = true;
		}

		// Without a prior refreshServerInfo there is no current game or user, so nothing is sent
		// or stored.
		if(gameId == null || gameId.equals("") || foxUid == null || foxUid.equals("")){
			Log.w("LastLoginHelp", "gameid or  invalid");
			return;
		}
		switchPushGet = push;
		switchPushGet = true;

		JSONObject itemInfo = new JSONObject();

		try {
			itemInfo.put("puid", foxUid);
			itemInfo.put("serverId", serverId);
			itemInfo.put("playerId", userInfo.getPlayerId());
			itemInfo.put("playerName", userInfo.getPlayerName());
			itemInfo.put("coin1", userInfo.getGameCoin1());
			itemInfo.put("coin2", userInfo.getGameCoin2());
			itemInfo.put("vipLvl", userInfo.getVipLvl());
			itemInfo.put("playerLvl", userInfo.getPlayerLvl());
			itemInfo.put("game", gameId);
			itemInfo.put("platform", platform_str);
			itemInfo.put("deviceId",DeviceUtil.getDeviceUUID(activityGame));
			itemInfo.put("timestamp",System.currentTimeMillis());
			itemInfo.put("deviceName",DeviceUtil.getDeviceProductName(activityGame));

		} catch (JSONException e) {
			e.printStackTrace();

		}

		String body = itemInfo.toString();
		Log.w("LastLoginHelp:message.toString", body);
		// pushforclient runs on its own thread, so the file update below does not wait for the
		// report.
		if(switchPushGet){
			pushforclient(body,new RequestListener() { 

				@Override 
				public void onComplete(String response) { 
					Log.w("LastLoginHelp", response);
				} 

				public void  onIOException(IOException e){
					Log.w("astLoginHelp", "IOException");
				}

				public void onError(Exception e){
					Log.w("stLoginHelp", "Exception");
				}  

			});
		}

		String result;
		result = readJSONFromSD();

		if(result != null && !result.equals("")){
			JSONArray json=null;
			JSONObject data=null;
			try{
				data = new JSONObject(result);
				json=data.optJSONArray(mDesBol ?DES.encryptDES("ralsator", foxUid) : foxUid);
			}catch(JSONException e){
				e.printStackTrace();
				// Unparseable file text: it is replaced by an object holding only this server, and
				// the method returns before foxInfos is updated.
				JSONObject serverJo = new JSONObject();
				JSONArray gamelist =  new JSONArray();
				String puid = "";
				JSONObject infoJ = new JSONObject();
				try {
					if(mDesBol){//android fox
						puid = DES.encryptDES("ralsator", foxUid);
					}else{
						puid = foxUid;
					}
					infoJ.put("puid",puid);
					infoJ.put("gameId",gameId);
					infoJ.put("playerName",userInfo.getPlayerName());
					infoJ.put("serverId",serverId);
					infoJ.put("lastlogintime",System.currentTimeMillis());
					gamelist = gamelist.put(infoJ);
					serverJo = serverJo.put(puid, gamelist);

				} catch (JSONException e1) {
					e1.printStackTrace();
					return;
				}catch (Exception e2) {
					e.printStackTrace();
					return;
				}
				writeJSONObjectToSdCard(serverJo);
				return;

			}catch(Exception e){
				e.printStackTrace();

			}
			// Re-reads the file; if it is now unusable, json is dropped and a fresh array is added
			// under this user's key.
			result = readJSONFromSD();
			if(result == null){
				json = null;
			}
			if(json != null){
				found=false;
				int length=json.length();
				for(int i=0;i<length;i++){
					JSONObject json0 = null;
					try {
						json0 = json.getJSONObject(i);
						Log.w("astLoginHelp", "serverId"+json0.getInt("serverId"));
						// json0 belongs to the array held inside data, so stamping its time
						// already changes data before the re-put.
						if(json0.getInt("serverId")==serverId){
							found=true;
							json0.put("lastlogintime",System.currentTimeMillis());
							data.put(mDesBol ?DES.encryptDES("ralsator", foxUid) : foxUid, json);
							break;
						}            		

					} catch (JSONException e) {
						e.printStackTrace();

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
				// No entry for this server: appends one with the current time.
				if(!found){
					JSONObject serverJo = new JSONObject();

					try {
						serverJo.put("puid", mDesBol ?DES.encryptDES("ralsator", foxUid) : foxUid);
						serverJo.put("gameId", gameId);
						serverJo.put("playerName",userInfo.getPlayerName());
						serverJo.put("serverId", serverId);
						serverJo.put("lastlogintime",System.currentTimeMillis());
						json.put(serverJo);
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();

					}
				}

			}else{
				// data keeps other users' keys; only this user's key gets a new one-entry array.
				JSONArray gameList= new JSONArray();
				String puid = "";
				JSONObject infoJ = new JSONObject();
				try {
					if(mDesBol){//android fox
						puid = DES.encryptDES("ralsator", foxUid);
					}else{
						puid = foxUid;
					}

						infoJ.put("puid",puid);
						infoJ.put("gameId", gameId);
						infoJ.put("playerName",userInfo.getPlayerName());
						infoJ.put("serverId",serverId);
						infoJ.put("lastlogintime", System.currentTimeMillis());
						gameList.put(infoJ);
						data.put(puid, gameList);
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
				}

			}
			// Rewrites the whole object, including other users' entries.
			writeJSONObjectToSdCard(data);
		}else{
			// No usable file: starts a new object with this single entry.
			JSONObject serverJo = new JSONObject();
			JSONArray gamelist= new JSONArray();
			String puid  ="";
			JSONObject infoJ = new JSONObject();
			try {
				if(mDesBol){//android fox
					puid = DES.encryptDES("ralsator", foxUid);
				}else{
					puid = foxUid;
				}

				infoJ.put("puid",puid);
				infoJ.put("gameId", gameId);
				infoJ.put("playerName",userInfo.getPlayerName());
				infoJ.put("serverId",serverId);
				infoJ.put("lastlogintime", System.currentTimeMillis());
				gamelist.put(infoJ);
				serverJo.put(puid, gamelist);
				writeJSONObjectToSdCard(serverJo);
			} catch (JSONException e1) {
				e1.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();

			}
		}
		// Mirrors the file change in memory: e.g. a known server 101 only gets a new time, while
		// an unknown 102 is added with the caller's coins, levels and name.
		found = false;
		for(ServerInfo ele:foxInfos){
			if(ele.getServerId() == serverId){
				found= true;
				long now = System.currentTimeMillis(); 
				ele.setLastLoginTime(now);
				break;
			}
		}
		if(found == false){
			ServerInfo toAdd = new ServerInfo();
			toAdd.setPuid(foxUid);
			toAdd.setGameCoin1(userInfo.getGameCoin1());
			toAdd.setGameCoin2(userInfo.getGameCoin2());
			toAdd.setPlayerLvl(userInfo.getPlayerLvl());
			toAdd.setServerId(serverId);
			toAdd.setVipLvl(userInfo.getVipLvl());
			toAdd.setPlayerName(userInfo.getPlayerName());
			toAdd.setGameId(gameId);
			long now = System.currentTimeMillis(); 
			toAdd.setLastLoginTime(now);
			foxInfos.add(toAdd);

		}

		if (foxInfos.size() > 0){
			Ordercomparator ot = new Ordercomparator();
			Collections.sort(foxInfos, ot);
		}


	}


	/**
	 * Creates missing parent directories and the file, then overwrites the file with the compact
	 * JSON text, since FileOutputStream opened without append truncates it. PrintStream does not
	 * throw on write errors, so a failed write after the file opens is not reported.
	 */
	public static void writeJSONObjectToSdCard(JSONObject json){  
			if(!saveFile.getParentFile().exists()) {
	            //如果目标文件所在的目录不存在，则创建父目录
	            saveFile.getParentFile().mkdirs(); 
	        }
			if (!saveFile.exists() && !saveFile.isFile()) { // 文件不存在
	        	try {
	        		saveFile.createNewFile();
				} catch (IOException e) {
					Log.i("LastLoginHelp", e.toString());
					return;
				}
	        }
			PrintStream ps = null;
			try {
				ps = new PrintStream(new FileOutputStream(saveFile));
				ps.print(json.toString());
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} finally{
				if (ps != null){
					ps.close();
				}
			}
	}
}
