/*
 * Builds the platform description handed to the aggregation SDK by parsing a fixed JSON config
 * string and copying each key it contains into the matching field. Parsing also writes the static
 * enPlatform and enPlatformName, so they hold config values only after getPlatformInfoByType has
 * run once.
 */
package com.ralsator;

import com.dordano.btg.R;

import org.json.JSONException;
import org.json.JSONObject;

public class GamePlatformInfo {
	public static String enPlatform="";	
	public static String enPlatformName="Android_ralsator";
	
	static String gamePlatformConfig;
	
	static{
		// org.json's lenient parser accepts the single-quoted keys and values; cpid, svrid,
		// private, public, bbsurl and companyName are absent, so the parse leaves those fields
		// unset.
		gamePlatformConfig="{'appid':'YOUR_APP_ID','appkey':'YOUR_APP_KEY','appsecret':'YOUR_APP_SECRET','appsign':'YOUR_APP_SIGN','payaddr':'http://callback.paygate.example/rxcq/yyb/index.php','enshortname':'WX_','platformname':'Android_Yingyongbao','enPlatform':'96'}";

	}
	
		/**
		 * The type argument is only stored in the platform field and does not select a config.
		 */
		public static com.ralsator.aggregationSdk.beans.PlatformInfo getPlatformInfoByType(int type){
			
			com.ralsator.aggregationSdk.beans.PlatformInfo foxplatformInfo=new com.ralsator.aggregationSdk.beans.PlatformInfo();

			
			try {
				
				// A JSONException stops copying at the failing key, but the fields already copied
				// stay and the fixed fields below are still set.
				JSONObject config=new JSONObject(gamePlatformConfig);
				if(config.has("appid")){
					foxplatformInfo.appID=config.getString("appid");
				}
				if(config.has("appkey")){
					foxplatformInfo.appkey=config.getString("appkey");
				}
				if(config.has("appsecret")){
					foxplatformInfo.appsecret=config.getString("appsecret");
				}
				if(config.has("appsign")){
					foxplatformInfo.appSign=config.getString("appsign");
				}
				if(config.has("cpid")){
					// Integer.parseInt throws NumberFormatException, which the JSONException catch
					// does not handle, so a non-numeric cpid or svrid reaches the caller.
					foxplatformInfo.cpID=Integer.parseInt(config.getString("cpid"));
				}
				if(config.has("svrid")){
					foxplatformInfo.svrID=Integer.parseInt(config.getString("svrid"));
				}
				if(config.has("payid")){
					foxplatformInfo.payidstr=config.getString("payid");
				}
				if(config.has("private")){
					foxplatformInfo.privatestr=config.getString("private");
				}
				if(config.has("public")){
					foxplatformInfo.publicstr=config.getString("public");
				}
				if(config.has("payaddr")){
					foxplatformInfo.payaddr=config.getString("payaddr");
				}
				if(config.has("enshortname")){
					foxplatformInfo.enShortName=config.getString("enshortname");
				}
				if(config.has("platformname")){
					foxplatformInfo.platformName=config.getString("platformname");
					enPlatformName=foxplatformInfo.platformName;
				}

				if(config.has("bbsurl")){
					foxplatformInfo.BBSUrl=config.getString("bbsurl");
				}				
				if(config.has("enPlatform")){
					GamePlatformInfo.enPlatform=config.getString("enPlatform");
				}
				if(config.has("companyName")){
					foxplatformInfo.companyName="示例公司";
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			
			foxplatformInfo.Rid=R.drawable.ic_launcher;
			foxplatformInfo.platform=type;
			
			foxplatformInfo.isDebug=false;
		

			
			foxplatformInfo.gameName="传世霸业";
			
			// Five fixed drawables in order: the two buttons, a line image, and then the pressed
			// images of the same two buttons.
			foxplatformInfo.ids=new int[5];
			foxplatformInfo.ids[0]=R.drawable.foxsdk_qqbutton;
			foxplatformInfo.ids[1]=R.drawable.foxsdk_wxbutton;
			foxplatformInfo.ids[2]=R.drawable.foxsdk_line;
			foxplatformInfo.ids[3]=R.drawable.foxsdk_qqbutton_press;
			foxplatformInfo.ids[4]=R.drawable.foxsdk_wxbutton_press;


			
			return foxplatformInfo;
		}
	
	

}
