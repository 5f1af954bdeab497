package com.ralsator;

import com.dordano.btg.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the SDK's platform description from the fixed JSON config below, plus resource IDs and
 * constants.
 */
public class GamePlatformInfo {
	public static String enPlatform="";	
	public static String enPlatformName="Android_ralsator";
	
	static String gamePlatformConfig;
	
	static{
		// org.json accepts the single-quoted keys and values used here.
		gamePlatformConfig="{'appid':'YOUR_APP_ID','appkey':'YOUR_APP_KEY','appsecret':'YOUR_APP_SECRET','appsign':'YOUR_APP_SIGN','payaddr':'http://callback.paygate.example/rxcq/yyb/index.php','enshortname':'WX_','platformname':'Android_Yingyongbao','enPlatform':'96'}";

	}
	
		/**
		 * type is only copied into platform; every type gets the same config.
		 */
		public static com.ralsator.aggregationSdk.beans.PlatformInfo getPlatformInfoByType(int type){
			
			String jsonStr=gamePlatformConfig;

			com.ralsator.aggregationSdk.beans.PlatformInfo foxplatformInfo=new com.ralsator.aggregationSdk.beans.PlatformInfo();

			
			// Each field is set only when its key exists, so absent keys leave PlatformInfo's
			// defaults.
			try {
				
				String appID=null;
				String appkey=null;
				String appsecret=null;
				String appSign=null;
				String svrID=null;
				String cpid=null;
				String payid=null;
				String private1=null;
				String public1=null;
				String bbsurl=null;
				String payaddr=null;
				String platformname=null;
				String enshortname=null;
				JSONObject fochat=new JSONObject(jsonStr);
				if(fochat.has("appid")){
					appID=fochat.getString("appid");
					foxplatformInfo.appID=appID;
				}
				if(fochat.has("appkey")){
					appkey=fochat.getString("appkey");
					foxplatformInfo.appkey=appkey;
				}
				if(fochat.has("appsecret")){
					appsecret=fochat.getString("appsecret");
					foxplatformInfo.appsecret=appsecret;
				}
				if(fochat.has("appsign")){
					appSign=fochat.getString("appsign");
					foxplatformInfo.appSign=appSign;
				}
				// NumberFormatException is not a JSONException, so a non-numeric cpid or svrid
				// escapes this method.
				if(fochat.has("cpid")){
					cpid=fochat.getString("cpid");
					foxplatformInfo.cpID=Integer.parseInt(cpid);
				}
				if(fochat.has("svrid")){
					svrID=fochat.getString("svrid");
					foxplatformInfo.svrID=Integer.parseInt(svrID);
				}
				if(fochat.has("payid")){
					payid=fochat.getString("payid");
					foxplatformInfo.payidstr=payid;
				}
				if(fochat.has("private")){
					private1=fochat.getString("private");
					foxplatformInfo.privatestr=private1;
				}
				if(fochat.has("public")){
					public1=fochat.getString("public");
					foxplatformInfo.publicstr=public1;
				}
				if(fochat.has("payaddr")){
					payaddr=fochat.getString("payaddr");
					foxplatformInfo.payaddr=payaddr;
				}
				if(fochat.has("enshortname")){
					enshortname=fochat.getString("enshortname");
					foxplatformInfo.enShortName=enshortname;
				}
				if(fochat.has("platformname")){
					platformname=fochat.getString("platformname");
					foxplatformInfo.platformName=platformname;
					// Side effect: overwrites the static name seen by other callers.
					enPlatformName=platformname;
				}

				if(fochat.has("bbsurl")){
					bbsurl=fochat.getString("bbsurl");
					foxplatformInfo.BBSUrl=bbsurl;
				}				
				if(fochat.has("enPlatform")){
					GamePlatformInfo.enPlatform=fochat.getString("enPlatform");
				}
				// Only the key's presence counts; its value is never read.
				if(fochat.has("companyName")){
					foxplatformInfo.companyName="示例公司";
				}
			} catch (JSONException e) {
				// Fields parsed before the failure stay set, and the assignments below still run.
				e.printStackTrace();
			}
			
			
			foxplatformInfo.Rid=R.drawable.ic_launcher;
			foxplatformInfo.platform=type;
			
			foxplatformInfo.isDebug=false;
		

			
			foxplatformInfo.gameName="传世霸业";
			
			// Fixed order of five drawables, read by index.
			foxplatformInfo.ids=new int[5];
			foxplatformInfo.ids[0]=R.drawable.foxsdk_qqbutton;
			foxplatformInfo.ids[1]=R.drawable.foxsdk_wxbutton;
			foxplatformInfo.ids[2]=R.drawable.foxsdk_line;
			foxplatformInfo.ids[3]=R.drawable.foxsdk_qqbutton_press;
			foxplatformInfo.ids[4]=R.drawable.foxsdk_wxbutton_press;


			
			return foxplatformInfo;
		}
	
	

}
