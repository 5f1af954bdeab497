/*
 * Connects the SFOnlineHelper channel SDK to the PlatformBase contract. init registers an init
 * listener, and only when that listener reports success does it install the login listener. The
 * login listener's success path fills login_info and calls finishLoginProcess; its logout path
 * clears mIsLogined and asks the game for an account switch. Role data passed to setEnteredGame
 * and updateLevelInfo is kept in mUserData and roleLevelstate, then sent as JSON through
 * SetRoleInfo. Lifecycle calls and key presses are relayed to the helper, whose exit callbacks may
 * end the process.
 */
package com.ralsator.aggregationSdk.platform;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.ralsator.aggregationSdk.beans.LastLoginHelp;
import com.ralsator.aggregationSdk.beans.LoginInfo;
import com.ralsator.aggregationSdk.beans.PayInfo;
import com.ralsator.aggregationSdk.beans.PlatformContacts;
import com.ralsator.aggregationSdk.beans.PlatformInfo;
import com.ralsator.aggregationSdk.beans.ShareInfo;
import com.ralsator.aggregationSdk.callback.AggregationSdkInterface;
import com.snowfish.cn.ganga.helper.SFOnlineExitListener;
import com.snowfish.cn.ganga.helper.SFOnlineHelper;
import com.snowfish.cn.ganga.helper.SFOnlineInitListener;
import com.snowfish.cn.ganga.helper.SFOnlineLoginListener;
import com.snowfish.cn.ganga.helper.SFOnlinePayResultListener;
import com.snowfish.cn.ganga.helper.SFOnlineUser;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformyijieSDK extends PlatformBase {

	//一界sdk平台初始化返回结果
	public boolean  initOk =false;
	

	/**
	 * Because this flag is static, it outlives any one instance: once setEnteredGame clears it, no
	 * later entry in the same process reports "createrole" again.
	 */
	public static boolean createRoleState = true;    //判断创建角色的标识，防止创建角色重复上报
	/**
	 * Set by updateLevelInfo and read only by SetRoleInfo for the level-up report (state 3).
	 */
	public static String roleLevelstate ;
	
	SFOnlineHelper mSFOnlineHelper = null;
	
	@Override
	public void init(Activity context, PlatformInfo platform_info, AggregationSdkInterface agg_callback) {
		Log.e("init", "init");
		Log.e("init", "init");
		super.init(context, platform_info, agg_callback);
		
		if(mSFOnlineHelper == null)
		{
			mSFOnlineHelper = new SFOnlineHelper();
		}
		//第一次需要执行这个
		setListerIsInit(context);
		
		// Completion is reported as soon as the listener is registered, before the SDK's
		// asynchronous onResponse arrives. The game may therefore call callLogin while initOk is
		// still false, and callLogin handles that by delaying.
		sdkInterface.onInitComplete(1);
	}
	
	
	/**
	 * The login listener is installed only inside the "success" branch (case-insensitive). On
	 * "fail" nothing is registered and initOk stays false.
	 */
	public void setListerIsInit(final Activity context)
	{
		Log.e("setListerIsInit", "setListerIsInit");
		Log.e("setListerIsInit", "setListerIsInit");
		SFOnlineHelper.onCreate(context, new SFOnlineInitListener() {
			
			@Override
			public void onResponse(String result, String message) {
				
				if(result.equalsIgnoreCase("success"))
				{
					initOk =true;
					//设置登录回调
					SFOnlineHelper.setLoginListener(context, new SFOnlineLoginListener() {
						
						@Override
						public void onLoginSuccess(SFOnlineUser user, Object extra) {
							// Each successful channel login goes through chackLoginInfo to
							// handleResponse.
							chackLoginInfo(user);
							
						}
						
						@Override
						public void onLoginFailed(String reason, Object extra) {
							
						}
						
						@Override
						public void onLogout(Object extra) {
							// Clearing the flag first stops setEnteredGame and updateLevelInfo
							// from sending enterServer or levelup reports for the logged-out
							// account.
							mIsLogined = false;
							sdkInterface.onSwitchAccount(PlatformContacts.SwitchAccount.USER_SWITCH_ACCOUNT_RESTART);
							
						}
					});		
					
					
				}else if(result.equalsIgnoreCase("fail"))
				{
				}
			}
		});
	}

	
	/**
	 * result is set to "0" just above the test, so every call reaches handleResponse.
	 */
	public void chackLoginInfo(final SFOnlineUser user)
	{
		Log.e("chackLoginInfo", "chackLoginInfo");
		Log.e("chackLoginInfo", "chackLoginInfo");
		String result  = "0";
		if(result.equals("0"))
		{
			handleResponse(user);	
			
		}
		
	}
	/**
	 * The channel user id becomes uId. mIsLogined is set before finishLoginProcess, so code run
	 * from that callback already sees isLogin() return true.
	 */
	private void handleResponse(final SFOnlineUser user){
		login_info.uId = user.getChannelUserId();
		login_info.uName = user.getUserName();
		mIsLogined = true;
		setLoginInfo(login_info.uId, login_info.uName);		
		login_info.loginState = PlatformContacts.LoginState.Login_Success;
		sdkInterface.finishLoginProcess(PlatformContacts.LoginState.Login_Success, "");
	}

	
	@Override
	public void createRole(JSONObject role_data) {
	}
	
	@Override
	public int callPayRecharge(final Activity context, PayInfo pay_info) {
		
		Log.e("3333","3333");
		Log.e("order",""+pay_info.order_serial);
		Log.e("order",""+pay_info.order_serial);
		// The order is kept on the instance as well as passed to the helper.
		this.pay_info = pay_info;				
		
		Log.e("11"+pay_info.toString(),""+pay_info.toString());
		
		String cp_order_id = pay_info.order_serial;
		// The price is sent in hundredths, rounded: a price of 6.48 becomes 648. The order serial
		// is passed as the CP order id.
		SFOnlineHelper.pay(context, Math.round(pay_info.price*100),pay_info.product_name, pay_info.count, cp_order_id, "http://pay-callback.example/index.php", new SFOnlinePayResultListener() {
			
			@Override
			public void onSuccess(String result) {
				
			}
			
			@Override
			public void onOderNo(String result) {
				
			}
			
			@Override
			public void onFailed(String result) {
				
			}
		});
		// Returns 0 as soon as the request is handed to the helper; any result comes later through
		// the listener.
		return 0;
	}
	
	@Override
	public void callPlatformGameBBS(Activity context, String verify) {
		
	}
	
	@Override
	public int callPlatformFeedback(Activity context, LastLoginHelp login_info_helper) {
		return 0;
	}
	
	@Override
	public void callLogin(final Activity context) {		
		Log.e("callLogin", "callLogin");
		Log.e("callLogin", "callLogin");
		// Before init succeeds, a background thread waits 2 seconds and then calls login without
		// checking initOk again. If the thread is interrupted during the wait, the login call is
		// skipped.
		if(!initOk)
		{
			new Thread() {
				public void run() {

					try
					{  
						Thread.sleep(2000);
						SFOnlineHelper.login(context, "Login");
					} catch (InterruptedException e){}                   

				}
			}.start();//这里必须调用start() 
		}
		else
		{
			SFOnlineHelper.login(context, "Login");
		}
		
	}	
	
	@Override
	public void callLogout(Activity context) {
		Log.e("callLogout", "callLogout");
		Log.e("callLogout", "callLogout");
		// Both flags are cleared before the helper's logout call, so role reports stop right away.
		isEnteredGame = false;
		mIsLogined = false;
		SFOnlineHelper.logout(context, "LoginOut");
	}
	
	
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
	}
	

	@Override
	public void callStart() {
		super.callStart();
		Log.e("callStart", "callStart");
		Log.e("callStart", "callStart");
		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.e("onKeyDown", "onKeyDown");
		Log.e("onKeyDown", "onKeyDown");
		// keyCode is not checked, so every key event routed here starts the exit flow. Returning
		// true consumes the event. The process ends when the channel confirms exit or has no exit
		// screen of its own; if the player declines, the game keeps running.
		SFOnlineHelper.exit(context,new SFOnlineExitListener() {
			
		    @Override
		    public void onSDKExit(boolean isExit) {
		        if(isExit == true)
		        {
		            System.exit(0);
		        }
		    }
		    
		    @Override
		    public void onNoExiterProvide() {
		        //渠道没有自己的退出界面，直接退出
		        System.exit(0);
		    }
		});
		return true;
	}
	
	@Override
	public void callReStart(Activity context) {
		Log.e("callReStart", "callReStart");
		Log.e("callReStart", "callReStart");
		super.callReStart(context);
		SFOnlineHelper.onRestart(context);
	}
	
	@Override
	public void callResume(Activity context) {
		Log.e("callResume", "callResume");
		Log.e("callResume", "callResume");
		super.callResume(context);
		SFOnlineHelper.onResume(context);
	}
	
	@Override
	public void callPause(Activity context) {
		Log.e("callPause", "callPause");
		Log.e("callPause", "callPause");
		super.callPause(context);
		SFOnlineHelper.onPause(context);
	}
	
	@Override
	public void callStop(Activity activity) {
		Log.e("callStop", "callStop");
		Log.e("callStop", "callStop");
		super.callStop(activity);
		SFOnlineHelper.onStop(context);
	}
	
	@Override
	public void callDestroy(Activity activity) {
		Log.e("callDestroy", "callDestroy");
		Log.e("callDestroy", "callDestroy");
		super.callDestroy(activity);
		SFOnlineHelper.onDestroy(context);
	}
	
	@Override
	public void callAccountManage(Activity activity) {
		
	}
	
	@Override
	public PlatformInfo getPlatformInfo() {
		return platformInfo;
	}
	
	
	@Override
	public void onGameExit() {
		System.exit(0);
		
		
	}
	
	@Override
	public void setEnteredGame(boolean enteredGame, JSONObject role_info) {
		// mUserData must be set before SetRoleInfo runs, because every report reads from it.
		isEnteredGame = enteredGame;				
		mUserData = role_info;
		
		
		
		
		// The first entry in a process reports "createrole" even when no one is logged in. Later
		// entries skip this report.
		if(createRoleState)
		{
			createRoleState = false;
			//首次进入游戏时上报一次创建角色
			SetRoleInfo(1);
		}
		
		// The five keys are read in order. If any is missing, the JSONException is swallowed and
		// setRoleData is not called.
		try {
		    SFOnlineHelper.setRoleData(context,
		        mUserData.getString("roleId"),
		        mUserData.getString("roleName"),
		        mUserData.getString("roleLevel"),
		        mUserData.getString("zoneId"),
		        mUserData.getString("zoneName"));

		} catch (Exception e) {}
		// "enterServer" is reported only for a logged-in user.
		if(mIsLogined)
		{
			SetRoleInfo(2);		
		}
		
		
	}
	
	
	/**
	 * States 1 to 4 map to createrole, enterServer, levelup and ExitGame. Any other value leaves
	 * type null, and the report is still sent.
	 */
	public void SetRoleInfo(int state)
	{
		String type = null;
		switch (state) {
		case 1:
			type= "createrole";
			break;
		case 2:
			type= "enterServer";
			break;
		case 3:
			type=  "levelup";
			break;
		case 4:
			type=  "ExitGame";
			break;
		default:
			break;
		};
		
		JSONObject role = new JSONObject();		
		
		try {
			      // viplvl is read here only for logging; if it is missing, a stack trace is
			      // printed and the report goes on.
			      String vipL = mUserData.getString("viplvl");
			      Log.e("viplel",vipL);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		 
		// If any required key is missing, filling stops at that key and the partly filled JSON is
		// still sent.
		try {
			role.put("roleId",mUserData.getString("roleId"));
			role.put("roleName",mUserData.getString("roleName"));
			// A level-up report uses the level stored by updateLevelInfo rather than the level in
			// mUserData.
			if (state == 3) {
				role.put("roleLevel",roleLevelstate);
			}else {
				role.put("roleLevel",mUserData.getString("roleLevel"));

			}
			role.put("zoneId",mUserData.getString("zoneId"));
			role.put("zoneName", mUserData.getString("zoneName"));
			role.put("balance", "0");
			// optString yields "" when viplvl is absent, so this key never aborts the block.
			role.put("vip", mUserData.optString("viplvl"));
			role.put("partyName", "无帮派");
			long currentTimeMillis = System.currentTimeMillis();
			
			// Both times are whole seconds since the epoch, as strings: 1234567 ms gives "1234".
			role.put("roleCTime",""+currentTimeMillis/1000);
			role.put("roleLevelMTime",""+currentTimeMillis/1000);
			
		} catch (Exception e) {
		}
		
		Log.e(""+type, role.toString());
		Log.e(""+type, role.toString());
		SFOnlineHelper.setData(context,type,role.toString());
	}
	
	@Override
	public void setDebugMode(boolean open) {
	}
	
	@Override
	public void updateLevelInfo(JSONObject role_info) {
		Log.e("updateLevelInfo", ""+role_info);
		Log.e("updateLevelInfo", ""+role_info);
		try {
			// The level is stored even when no one is logged in, so a later level-up report can
			// use it. If roleLevel is missing, the previous value is kept.
			roleLevelstate = role_info.getString("roleLevel");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if(mIsLogined)
		{
			SetRoleInfo(3);
		}
		
	}
	
	@Override
	public void setScreenOrientation(PlatformContacts.ScreenOrientation screen_orientation) {
	}
	
	@Override
	public LoginInfo getLoginInfo() {
		return super.getLoginInfo();
	}
	
	@Override
	public void callCheckVersionUpate() {}
	
	@Override
	public boolean isLogin() {
		return mIsLogined;
	}
	
	@Override
	public void callPlatformSupportThirdShare(Activity context, ShareInfo share_info) {
		 
	}
	
	@Override
	public int isSupportInSDKGameUpdate() {
	 return 0;
	}
	 
	 
	@Override
	public void unInit() {
		Log.e("unInit", "unInit");
		Log.e("unInit", "unInit");
		super.unInit();
	};
	
	
	/**
	 * Builds a GET query from the user's product code, channel id, channel user id and token, and
	 * joins the response lines with no separator. On any exception it returns whatever was read
	 * before the failure, or "" if nothing was read.
	 */
	public String doRequest(String url,final SFOnlineUser user)
	{
	    BufferedReader reader = null;  
	   String result = "";  
	    try { 
	        String urlNameString = url + "?"+"app="+user.getProductCode()+"&sdk="+user.getChannelId()+"&uin="+user.getChannelUserId()+"&sess="+user.getToken();    
	        
	        Log.e("urlNameString", ""+url);
			Log.e("urlNameString", ""+url);
	        URL realUrl = new URL(urlNameString);  
	        URLConnection connection = realUrl.openConnection();     
	        connection.setRequestProperty("accept", "*/*");  
	        connection.setRequestProperty("connection", "Keep-Alive");  
	        connection.setRequestProperty( "user-agent","Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");    
	        connection.connect();  

	        connection.getHeaderFields();
	        reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));  
	        String line;                 
	         while ((line = reader.readLine()) != null){  
	            result += line;  
	        }  
	    } catch(Exception e) {  
	        System.out.println("发送GET请求出现异常！" + e);  
	        e.printStackTrace();         
	    }  
	    finally{  
	        // The reader is closed in finally so the stream is released on both the success and
	        // the failure paths.
	        try{  
	            if(reader!=null){  
	                reader.close();   
	            }   
	        }catch(Exception e2){  
	            e2.printStackTrace();         
	        }  
	    } 
		Log.e("result"+result, "result"+result);
		Log.e("result"+result, "result"+result);
		Log.e("result"+result, "result"+result);
	    return result;       
	}
}
