/*
 * Hosts the game's cocos2d-x activity and bridges it to the native engine and to a platform SDK
 * object. Native code reaches static methods here (network type, restart, bind results) through
 * mGameApp and mContext, which onCreate sets. Instance callbacks from the platform layer forward
 * login, payment and version results to Cocos2dxHelper natives. Platform getters fall back to
 * device values when mPlatform or its login info is absent. Notifications are broadcasts to
 * NotificationService, which is started first if it is not running, and destroying the activity
 * ends the process.
 */
package com.ralsator.legend;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.ralsator.IGame;
import com.ralsator.IPlatformActions;
import com.ralsator.IStateManager;
import com.ralsator.PlatformInfo;
import com.ralsator.StateManager;
import com.ralsator.legend.platform.PlatformActivity;
import com.ralsator.utils.DeviceUtil;
import com.ralsator.utils.NetworkUtil;
import com.dordano.btg.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * Implements IGame.IRalsator so the platform layer can drive the game through it. Implements
 * OnCompletionListener so a finished movie restores the GL view and tells native code.
 */
public class GameActivity extends Cocos2dxActivity implements 
        IGame.IRalsator,
        MediaPlayer.OnCompletionListener {
	/**
	 * Sized by IGame.GameStateIDMax. onCreate moves it to the logo state, and destroy moves it to
	 * GameStateIDMin and then drops it, so it is null afterwards.
	 */
	private IStateManager mStateMgr = new StateManager(IGame.GameStateIDMax, this);
	/**
	 * Set by initPlatform, and null means no platform SDK. generateNewOrderSerial and
	 * callPlatformSupportThirdShare use it without a null check, so it must be set before either
	 * is called.
	 */
	protected IPlatformActions mPlatform = null;

	/** 记录按下menu键的信息，统计是否连点 **/
	private long mLastMenuKeyDownTimeMillis = 0;
	/**
	 * Goes from 0 to 1 on a menu press outside the 3-second window, and is reset to 0 when a press
	 * inside the window takes the snapshot.
	 */
	private long mRecentPressMenuKeyDownCount = 0;
	
	// 状态回调  
    private Handler mGameContextStateHandler;
    // 保存的版本检测结果
    private PlatformInfo.VersionInfo mVersionResult;
    /**
     * Becomes true in notifyEnterGameAppState. Until then, notifyVersionCheckResult stores its
     * result instead of forwarding it.
     */
    private boolean mHaveEnteredGameAppState = false;
	
	// 暂时停止
	private boolean videoWorldViewPause = false;
	
	/**
	 * Static handles assigned in onCreate and read by the static methods below, so they point at
	 * the most recently created activity.
	 */
	public static Context mContext;
	public static GameActivity mGameApp;
	private static final String TAG = GameActivity.class.getSimpleName();
	public static boolean weChatHave = false;
	private static boolean canPressBack = true;
	
	/**
	 * Holds the downloader that openUrlOutside creates for an .apk URL, so onDestroy can shut it
	 * down.
	 */
	private DownloadApk updateApk;

	private String appid = null;
	private String appkey = null;
	private String appsecret = null;

	/**
	 * Registered in onCreate for the message broadcast action and unregistered in onDestroy.
	 */
	private MessageReceiver receiver = null;
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Power long press, menu presses and back each get special handling here. Every other key
		// goes to the base activity.
		Log.d(TAG, "onKeyDown, keyCode: " + keyCode + " getDownTime: " + event.getDownTime());

		if (keyCode == KeyEvent.KEYCODE_POWER) {
			if (event.isLongPress()) {
				Log.d(TAG, "KEYCODE_POWER isLongPress");
				// 界面尚未创建时，使用LowMemory重建
				if (!mIsCocos2dxSurfaceViewCreated) {
					// While the cocos2d-x surface is not yet created, a long power press runs the
					// base low-memory path. The event is consumed whether or not the surface
					// exists.
					super.onLowMemory();
				}
				return true;
			}
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			// Menu presses never start a share while paused, briefly paused, or before the surface
			// exists.
			if (mIsTempShortPause || mIsOnPause || !mIsCocos2dxSurfaceViewCreated) {
				return super.onKeyDown(keyCode, event);
			}
			// elapsedRealtime counts from boot and is not changed by wall-clock adjustments, which
			// keeps the 3-second window reliable.
			long curStampMillis = SystemClock.elapsedRealtime();
			// A second press within 3 s of a counted first press takes the snapshot. Example: a
			// first press at 10.0 s stores 10.0 s with count 1, so a press at 11.5 s (1.5 s apart)
			// lands here.
			if (curStampMillis - mLastMenuKeyDownTimeMillis < 3000
					&& mRecentPressMenuKeyDownCount > 0) {
				// 已经执行了截屏，重置连点计数
				mRecentPressMenuKeyDownCount = 0;
								
				Toast.makeText(this, "Là ảnh chụp màn hình", Toast.LENGTH_SHORT).show();
				// The snapshot call is queued on the GL thread, where the engine's native calls
				// run. The file path it returns feeds callSystemShare.
				super.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						String filePath = Cocos2dxHelper.nativeGameSnapshot();
						PlatformInfo.ShareInfo info = new PlatformInfo.ShareInfo();
						info.content="#飞狐游戏#@foxOnline";
						info.img_path=filePath;
						callSystemShare(info);
					}
				});
				return true;
			} else if (curStampMillis - mLastMenuKeyDownTimeMillis < 3000) {
				return super.onKeyDown(keyCode, event);
			} else {
				// Any press outside the window restarts it. The count only ever moves from 0 to 1,
				// so both branches below show the same prompt.
				mLastMenuKeyDownTimeMillis = curStampMillis;
				if (mRecentPressMenuKeyDownCount < 1) {
					Toast.makeText(this, "Nhấn một lần nữa để chia sẻ ảnh chụp màn hình", Toast.LENGTH_SHORT).show();
					mRecentPressMenuKeyDownCount++;
					return super.onKeyDown(keyCode, event);
				} else {
					Toast.makeText(this, "Nhấn một lần nữa để chia sẻ ảnh chụp màn hình", Toast.LENGTH_SHORT).show();
					return super.onKeyDown(keyCode, event);
				}
			}
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back shows the exit confirmation until native code reports that the main frame has
			// been entered; after that it goes to the base class. Returning true marks the event
			// as consumed in both cases.
			if (!Cocos2dxHelper.nativeHasEnterMainFrame()) {
				showQuestionDialog();
			}
			else {
				super.onKeyDown(keyCode, event);
			}
			return true;
		}
		return super.onKeyDown( keyCode, event );
	}
	
	private void showQuestionDialog(){
		// The positive button only closes the dialog. The negative button finishes the activity,
		// which leads to onDestroy killing the process.
		AlertDialog dialog = new AlertDialog.Builder(this)
				.setTitle(R.string.app_exit_title)
				.setMessage(R.string.app_exit_msg)
				.setPositiveButton("Hủy bỏ", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
					}
				})
				.setNegativeButton("Xác nhận", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {

						finish();
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialogInterface) {
					}
				}).create();
			// With outside touches disabled, only the buttons or a cancel can close the dialog.
			dialog.setCanceledOnTouchOutside(false);
			WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
			dialog.getWindow().setAttributes(layoutParams);
			dialog.show();
	}

	/**
	 * Sends the launcher's install-shortcut broadcast with a launch intent that opens
	 * PlatformActivity. Any exception is caught and ignored, and the game keeps running.
	 */
	public void addShortCut() {
		try {
			Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
			shortcut.putExtra("android.intent.extra.shortcut.NAME", getResources().getString(R.string.app_name));
			shortcut.putExtra("android.intent.extra.shortcut.ICON",
					Intent.ShortcutIconResource.fromContext(getApplicationContext(), R.drawable.ic_launcher));
			// 不允许重复创建
			shortcut.putExtra("duplicate", false);
			shortcut.putExtra("android.intent.extra.shortcut.ICON_RESOURCE",
					Intent.ShortcutIconResource.fromContext(this, R.drawable.ic_launcher));
			Intent launchIntent = new Intent(Intent.ACTION_MAIN);
			launchIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			launchIntent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
			launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			launchIntent.setClass(this, PlatformActivity.class);
			shortcut.putExtra("android.intent.extra.shortcut.INTENT", launchIntent);
			Toast.makeText(this, "Bạn đang tạo một shortcut trên desktop", Toast.LENGTH_SHORT).show();
			sendBroadcast(shortcut);
		} catch (Exception e) {
		}
	}

	@Override
	public void callPlatformLogin() {
		super.callPlatformLogin();
	}
	
	@Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        Log.d(TAG, "onKeyLongPress, keyCode: " + keyCode);
        if (mIsTempShortPause || mIsOnPause) {
            return super.onKeyLongPress(keyCode, event);
        }

        if (keyCode == KeyEvent.KEYCODE_MENU) {
            // getContext returns the cocos2d-x activity. It is cast here so the GL-thread runnable
            // can reach callPlatformSupportThirdShare, which needs mPlatform to be set.
            final GameActivity theActivity = (GameActivity)org.cocos2dx.lib.Cocos2dxActivity.getContext();
            super.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    String filePath = Cocos2dxHelper.nativeGameSnapshot();
                    theActivity.callPlatformSupportThirdShare("#飞狐游戏#@foxOnline", filePath);
                }
            });
            return true;
        }
        return super.onKeyLongPress(keyCode, event);
    }
	
	@Override
	public void pushSysNotification(String pTitle, String msg, final int delayMinute) {
		String strTitle = getString(R.string.app_name);//指明标题
		if(!isWorked()){
			Intent intent = new Intent(GameActivity.this, NotificationService.class);
			startService(intent);
			final String message = msg;
			final String title = strTitle;
			Runnable pushNotification =new Runnable() {
            
            	@Override
            	public void run() {
            	Intent intent=new Intent();  
            	intent.setAction("com.ralsator.notification.broadcast");  
            	intent.putExtra("message", message);  
            	intent.putExtra("title", title);
            	intent.putExtra("delayminite", delayMinute);  
            	sendBroadcast(intent);  
            	Log.i("GameActivity", "pushSysNotification");
        	}
			};
		getMainHandler().post(pushNotification);  
		}
		else{
			clearSysNotification();
			Intent intent=new Intent();  
			intent.setAction("com.ralsator.notification.broadcast");  
			intent.putExtra("message", msg);  
			intent.putExtra("title", strTitle);
			intent.putExtra("delayminite", delayMinute); 
			sendBroadcast(intent);  
			Log.i("GameActivity", "pushSysNotification");
		}
	}
	@Override
	public void clearSysNotification(){
		Log.i("GameActivity", "clearSysNotification");
		if(!isWorked()){
			Intent intent = new Intent(GameActivity.this, NotificationService.class);
			startService(intent); 
			Runnable clearNotification =new Runnable() {
            
				@Override
				public void run() {
            
					Intent intent=new Intent();  
					intent.setAction("com.ralsator.notification.broadcast");  
					intent.putExtra("clear", true);
					sendBroadcast(intent);  
					Log.i("GameActivity", "clearSysNotification");
				}
			};
			getMainHandler().post(clearNotification);  	
		}
		else{
			Intent intent=new Intent();  
			intent.setAction("com.ralsator.notification.broadcast");  
			intent.putExtra("clear", true);
			sendBroadcast(intent);  
			Log.i("GameActivity", "clearSysNotification");
		}
	}
	/**
	 * Scans running services for an exact match on the fully qualified NotificationService class
	 * name. If that class is renamed or moved, this returns false every time.
	 */
	public boolean isWorked() {  
		boolean isservicework = false;
		ActivityManager myManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);  
		List<ActivityManager.RunningServiceInfo> runningService = myManager.getRunningServices(Integer.MAX_VALUE);  
		for (int i = 0; i < runningService.size(); i++) {  
		if (runningService.get(i).service.getClassName().equals("com.ralsator.legend.NotificationService")) {  
		isservicework =  true;  
		break;  
		}  
		}  
		  
		return isservicework;  
	} 
	
	@Override
    public void onCompletion(MediaPlayer mp) {
    	Log.i(TAG,"nativeOnPlayMovieEnd");
    	mGameApp.mGLSurfaceView.setVisibility(View.VISIBLE);
    	mGameApp.mGLSurfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
            	nativeOnPlayMovieEnd();
            }
        });
    }

	public static String getCurrentCountry() {
		// The default locale's country code in lower case, e.g. "US" becomes "us". The result is
		// empty when the locale has no country.
		return Locale.getDefault().getCountry().toLowerCase();
	}
	
	/**
	 * 重启App：通过AlarmManager一秒后重新启动，并结束当前进程
	 */
	public static void requestRestart() {
		// Uses the main-thread handler captured in onCreate, so onCreate must have run before this
		// is called.
		restartApp(getContext(), mHandler);
	}
	
	/**
	 * The posted runnable schedules a relaunch of the context's own class one second later, then
	 * kills the current process. The pending intent lives on after the process dies, so the alarm
	 * still fires.
	 */
	public static void restartApp(final Context context, Handler handler) {
		Runnable restart =new Runnable() {

    	@Override
    	public void run() {
        AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC alarms use wall-clock time and do not wake the device, so the relaunch can be held
        // until the device wakes.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, PendingIntent.getActivity(context, 0, new Intent(context, context.getClass()), 0));
        android.os.Process.killProcess(android.os.Process.myPid());
    	}
    	};
		handler.post(restart);
	}

	public static void reLogin() {
		Cocos2dxHelper.nativeReEnterLoading();
	}
	
	public static void callPlatformBindUser() {
        // This static entry point and the two like it below reach the platform SDK through
        // mGameApp. They need onCreate to have run and initPlatform to have supplied a platform.
        GameActivity.mGameApp.getPlatformSDK().callBindTryToOkUser();
    }

	public static void setWeChat(boolean weChatHave) {
        GameActivity.weChatHave = weChatHave;
    }

	/**
	 * 请求OK游戏服，绑定之前的试玩账号到正式账号 */
	@Override
	public void requestBindTryToOkUser(String pUserName, String pPassword) {
		nativeRequestGameSvrBindTryToOkUser(pUserName, pPassword);
	}
    
	public static void receiveGameSvrBindTryToOkUserResult(int pResult) {
        GameActivity.mGameApp.getPlatformSDK().receiveGameSvrBindTryToOkUserResult(pResult);
    }
	
	public static boolean isPlatformTryUser() {
		return GameActivity.mGameApp.getPlatformSDK().isTryUser();
	}
	
	public static int getMobileNetType() {
		// Static wrappers for native callers. The values come from NetworkUtil using mContext,
		// which is only set in onCreate.
		int type = NetworkUtil.getMobileNetType(mContext);
		Log.e(TAG, "getMobileNetType:" + type);
		return type;
	}

	public static int getMobileNetISP() {
        int providerNumber = NetworkUtil.getMobileNetISP(mContext);
        Log.e(TAG, "getMobileNetISP:" + providerNumber);
		return providerNumber;
	}
	
	/**
	 * Implemented in the native library that the static block below loads.
	 */
	public static native String nativeGetSetupCfg(String key);
	public static native void nativeNotifyTryUserRegistSuccess();
	public static native void nativeRequestGameSvrBindTryToOkUser(String pUserName, String pPassword);
	public static native void nativeOnMotionShake();
	public static native void nativeOnPlayMovieEnd();
	public static native void nativeOnShareEngineMessage(boolean success, String message);
	
	static {
		// Loads the native library when the class is first initialised, before any native method
		// here can be called.
		System.loadLibrary("rxby");
	}
	
	@Override
	public GameActivity getActivity() {
		return this;
	}
	
	/**
	 * Main-thread handler captured in onCreate for the static requestRestart.
	 */
	static Handler mHandler;
	@Override
	protected void onCreate(Bundle savedInstanceState){
		long t0 = System.currentTimeMillis();
		// The base onCreate runs first. After that, the receiver is registered, the static handles
		// are set, and the state machine starts at the logo state.
		super.onCreate(savedInstanceState);
		//注册广播接收器
		IntentFilter filter=new IntentFilter();  
		filter.addAction("com.ralsator.message.broadcast");  
		receiver=new MessageReceiver();  
		registerReceiver(receiver, filter);
		mHandler = getMainHandler();
		mContext = this;
		mGameApp = this;
		mStateMgr.managerState(IGame.GameLogoStateID);
		//启动通知服务
		Intent intent = new Intent(GameActivity.this, NotificationService.class);
		startService(intent);
		// Only network access on this thread is detected. No penalty is chosen, so StrictMode
		// falls back to logging violations.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectNetwork().build()); 
		
		// Analytics is given getGameInfo(), which this class returns as null.
		AnalyticsHelp.onCreate(this, getGameInfo());
		long t1= System.currentTimeMillis();
		Log.e(TAG, "onCreate cost time: " + (t1 - t0) + " millis");
	}

	@Override
	public void showToastMsgImp(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		AnalyticsHelp.onStart();
		android.util.Log.d(TAG, "call onStart");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsHelp.onResume();
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		
	}
	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsHelp.onPause();
	}
	@Override
	protected void onStop() {
		super.onStop();
		AnalyticsHelp.onStop();
	}
	@Override
	protected void onDestroy(){
		// Releases the downloader, the platform SDK and the receiver, then kills the process.
		// Nothing after this runs, and the next launch starts a new process.
		super.onDestroy();
		if (updateApk != null) {
			updateApk.onDestroy();
			updateApk = null;
		}
		if (mPlatform != null) {
			android.util.Log.d(TAG, "mPlatform.unInit");
			mPlatform.unInit();
			mPlatform = null;
		}

		//解除注册广播接受器
		if(this.receiver!=null){  
		unregisterReceiver(this.receiver);  
		  
		}  

		android.util.Log.d(TAG, "call onDestroy and System exit");
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	public static native void nativeOnAndroidDeviceMessage( String action, String data );
	
	@Override
	public void destroy() {
		if (mPlatform != null) {
			android.util.Log.d(TAG, "mPlatform.unInit");
			mPlatform.unInit();
			mPlatform = null;
		}
		if (mGameContextStateHandler != null) {
			// Removes pending messages with what 0, the one that onTimeToShowCocos2dxContentView
			// schedules.
			mGameContextStateHandler.removeMessages(0);
		}
		mGameContextStateHandler = null;
		super.destroy();
		
		mStateMgr.managerState(IGame.GameStateIDMin);
		mStateMgr = null;
	}

	@Override
	public void notifyVersionCheckResult(PlatformInfo.VersionInfo pVersionInfo) {
		android.util.Log.d(TAG, "notifyVersionCheckResult");
		if (mHaveEnteredGameAppState) {
			if (pVersionInfo.update_info == 0) {
				Cocos2dxHelper.nativeNotifyPlatformGameUpdateResult(pVersionInfo.update_info, pVersionInfo.max_version_code, pVersionInfo.local_version_code, pVersionInfo.download_url);
			} else if (pVersionInfo.update_info == 1) {
				Cocos2dxHelper.nativeNotifyPlatformGameUpdateResult(pVersionInfo.update_info, pVersionInfo.max_version_code, pVersionInfo.local_version_code, pVersionInfo.download_url);
			} else if (pVersionInfo.update_info == 2) {
				// 强制更新，提示下载新版本
				android.util.Log.w(TAG, "notifyVersionCheckResult: enUpdateInfo_Force");
				this.showWaitingView(true,-1 , "Cần để buộc các phiên bản cập nhật, xin vui lòng tải về các phiên bản mới để cài đặt");
			}
		} else {
			this.mVersionResult = pVersionInfo;
		}
	}

	@Override
	public void requestDestroy() {
		this.destroy();
	}

	@Override
	public void initAppDataPath( String dataExternalStoragePath ) {
		mAppDataExternalStorageFullPath = dataExternalStoragePath;
    	mAppDataExternalStorageResourcesFullPath = mAppDataExternalStorageFullPath + "/Assets";
    	mAppDataExternalStorageCacheFullPath = mAppDataExternalStorageFullPath + "/Cache";
    	
    	File file;

        file = new File(mAppDataExternalStorageFullPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        
    	file = new File(mAppDataExternalStorageCacheFullPath);
        if (!file.exists()) {
            file.mkdirs();
        }

    	file = new File(mAppDataExternalStorageResourcesFullPath);
        if (!file.exists()) {
            file.mkdirs();
        }
	}

	@Override
	public String getAppFilesRootPath() {
		return mAppDataExternalStorageFullPath;
	}

	@Override
	public String getAppFilesResourcesPath() {
		return mAppDataExternalStorageResourcesFullPath;
	}

	@Override
	public String getAppFilesCachePath() {
		return mAppDataExternalStorageCacheFullPath;
	}

	@Override
	public String getPlatformLoginUin() {
		String result;
		if (mPlatform == null) {
			result = DeviceUtil.getDeviceUUID(this);
		} else {
			PlatformInfo.LoginInfo loginInfo = mPlatform.getLoginInfo();
			if (loginInfo == null) {
				result = DeviceUtil.getDeviceUUID(this);
			} else {
				result = loginInfo.account_uid_str;
			}
		}
		return result;
	}


	@Override
	public String getPlatformUserNickName() {
		String result;
		if (mPlatform == null) {
			result = DeviceUtil.getDeviceProductName(this);
		} else {
			PlatformInfo.LoginInfo loginInfo = mPlatform.getLoginInfo();
			if (loginInfo == null) {
				result = DeviceUtil.getDeviceProductName(this);
			} else {
				result = loginInfo.account_nick_name;
			}
		}
		return result;
	}

	@Override
	public String getPlatformInfo() {
		// Without a platform, the fixed placeholder string is returned. Example with a platform:
		// MANUFACTURER "abc", MODEL "Phone X", SDK 28 and release "9" give
		// "abcPhone-X#28#9#sSystemName#Android-csyaad", since spaces become dashes.
		String result = "splatform#sSystemVersion#sSystemName#Android";
		if (mPlatform != null) {
			StringBuilder sb = new StringBuilder();
			sb.append((Build.MANUFACTURER + Build.MODEL).replaceAll(" ", "-"));
			sb.append("#").append(Build.VERSION.SDK_INT).append("#").append(Build.VERSION.RELEASE);
			sb.append("#sSystemName#Android-csyaad");
			result = sb.toString();
		}
		return result;
	}

	@Override
	public String getDeviceInfo() {
		// 格式：核心数#CPU频率#内存
		String strMemory = DeviceUtil.getTotalMemory(mContext);
		String strCores = String.valueOf(DeviceUtil.getNumCores());
		String strCpuFreq = DeviceUtil.getMaxCpuFreq();
		String result = "";
		if (strMemory != null && strMemory.length() > 0
				&& strCpuFreq != null && strCpuFreq.length() > 0) {
			double dCpuFreq = Double.parseDouble(strCpuFreq);
			dCpuFreq /= 1048576.0;
			result = strCores + "#" + dCpuFreq + "#" +strMemory;
		}
		return result;
	}

	@Override
	public String getDeviceID() {
		return DeviceUtil.getDeviceUUID(this);
	}

	@Override
	public String getPlatformLoginSessionId() {
		String result;
		if (mPlatform == null) {
			result = DeviceUtil.generateUUID();
		} else {
			PlatformInfo.LoginInfo loginInfo = mPlatform.getLoginInfo();
			if (loginInfo == null) {
				result = DeviceUtil.generateUUID();
			} else {
				result = loginInfo.login_session;
			}
		}
		return result;
	}

	@Override
	public boolean getPlatformLoginStatus() {
		boolean result = false;
		if (mPlatform != null) {
			PlatformInfo.LoginInfo loginInfo = mPlatform.getLoginInfo();
			if (loginInfo != null) {
				result = loginInfo.login_result == 0;
			}
		}
		return result;
	}

	@Override
	public String getClientChannel() {
		String result = "Android_Store";
		if (mPlatform != null) {
			result = mPlatform.getGameInfo().platform_type_str;
		}
		return result;
	}

	@Override
	public int getPlatformId() {
		int result = 0;
		if (mPlatform != null) {
			result = Integer.parseInt(mPlatform.getGameInfo().platform_type);
		}
		return result;
	}

	@Override
	public void initPlatform(IPlatformActions pPlatform) {
		mPlatform = pPlatform;
	}

	@Override
	public void initCocos2dxAndroidContext(View pGLSurfaceView, View pEditText,
			Handler handler) {
		mGameContextStateHandler = handler;
		super.initAndroidContext(pGLSurfaceView, pEditText);
	}

	@Override
	public Handler getMainHandler() {
		return super.getMainThreadHandler();
	}

	@Override
	public void onTimeToShowCocos2dxContentView() {
		// Delays by 100 ms. It requires initCocos2dxAndroidContext to have supplied the handler
		// first.
		mGameContextStateHandler.sendEmptyMessageDelayed(0, 100);
	}

	@Override
	public void notifyEnterGame() {
	}

	@Override
	public void notifyEnterGameAppState(Handler handler) {
		android.util.Log.d(TAG, "notifyEnterGameAppState");
		// The flag is set before the replay, so notifyVersionCheckResult forwards the stored
		// result instead of storing it again.
		mHaveEnteredGameAppState = true;
		if (mVersionResult != null) {
			this.notifyVersionCheckResult(mVersionResult);
			mVersionResult = null;
		}
		super.setGameAppStateHandler(handler);
	}

	@Override
	public void notifyInitPlatformComplete() {
		android.util.Log.d(TAG, "notifyInitPlatformSDKComplete");
	}

	@Override
	public void notifyTryUserRegistSuccess() {
		nativeNotifyTryUserRegistSuccess();
	}

	@Override
	public void notifyLoginResut(PlatformInfo.LoginInfo loginInfo) {
		android.util.Log.d(TAG, "notifyLoginResut");
		// Clears the temporary short pause that notifyOnTempShortPause or callSystemShare set,
		// then passes the login fields to native.
		super.setOnTempShortPause(false);
		Cocos2dxHelper.nativeNotifyPlatformLoginResult(loginInfo.login_result
				, loginInfo.account_uid_str
				, loginInfo.login_session
				, loginInfo.account_nick_name);
	}

	@Override
	public void notifyPayRechargeResult(PlatformInfo.PayInfo payInfo) {
		android.util.Log.d(TAG, "notifyPayRechargeResult");
		Cocos2dxHelper.nativeNotifyPlatformPayResult(payInfo.result
				, payInfo.order_serial, payInfo.product_id
				, payInfo.product_name, payInfo.price, payInfo.orignal_price
				, payInfo.count, payInfo.description);
	}

	@Override
	public String generateNewOrderSerial() {
		return mPlatform.generateNewOrderSerial();
	}

	@Override
	public PlatformInfo.GameInfo getGameInfo() {
		return null;
	}

	@Override
	public void notifyOnTempShortPause() {
		super.setOnTempShortPause(true);
	}

	@Override
	public IPlatformActions getPlatformSDK() {
		return this.mPlatform;
	}
	
	@Override
	public void openUrlOutside( String url ) {
		// An empty URL does nothing. URLs ending in .apk are downloaded through DownloadApk, and
		// all others go to the base class.
		if (!url.isEmpty()) {
			if (url.endsWith(".apk")) {
				updateApk = new DownloadApk(getActivity(), url);
			} else {
				super.openUrlOutside(url);
			}
		}
	}

	@Override
	public void showWaitingViewImp( boolean show, int priority ,String content) {
		super.showWaitingView(show, priority, content);
	}
	
	@Override
	public void ShowAnnounce(String anncement) {
	}

	@Override
	public void showToastMsg( String pMessage ) {
		// Posts a message with what 17 and the text as obj to the main-thread handler, so callers
		// may be on any thread.
		Message msg = new Message();
		msg.obj = pMessage;
		msg.what = 17;
		super.getMainThreadHandler().sendMessage(msg);
	}
	 
	
	/// share
	public void callPlatformSupportThirdShare(String content, String imgPath) {
		PlatformInfo.ShareInfo info = new PlatformInfo.ShareInfo();
		info.content = content;
		info.img_path = imgPath;
		mPlatform.callPlatformSupportThirdShare(info);
	}

	/**
	 * A null info does nothing. Otherwise the temporary short pause is set before the chooser
	 * takes the screen, and the share intents are built and started from a new thread with the
	 * image as a file URI.
	 */
	public void callSystemShare(final PlatformInfo.ShareInfo info) {
		if(info == null){
			
		}else {
		      super.setOnTempShortPause(true);
			  new Thread(new Runnable() {
				  public void run() {
						Intent intentSend = new Intent(Intent.ACTION_SEND);
						Intent intentMulti = new Intent(Intent.ACTION_SEND_MULTIPLE);
						intentMulti.setType("image/png");
						intentSend.setType("image/png");  
						intentMulti.putExtra(Intent.EXTRA_SUBJECT, "Chia sẻ fox bay"); // 主题
						intentMulti.putExtra(Intent.EXTRA_TEXT, info.content); // 内容
						
						intentSend.putExtra(Intent.EXTRA_SUBJECT, "Chia sẻ fox bay"); // 主题
						intentSend.putExtra(Intent.EXTRA_TEXT, info.content); // 内容
						
						Uri uri = Uri.parse(("file:///" + info.img_path));  
						intentSend.putExtra(Intent.EXTRA_STREAM, uri);  
						
						ArrayList<Uri> uris = new ArrayList<Uri>();  
						uris.add(uri);  
						intentMulti.putExtra(Intent.EXTRA_STREAM, uris);  
						
						intentMulti.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
						intentSend.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
						//拖起分享Dialog  
						Cocos2dxActivity.getContext().startActivity(Intent.createChooser(intentSend, "phần"));

						Log.d("callSystemShare", Intent.ACTION_SEND);
				  }
			  }).start();
		} 
	}
	
	/**
	 * Public and static, so the last value set through setShareSuccess is shared by every instance
	 * of the activity.
	 */
	public static boolean isShareSuccess = false;
	public static void setShareSuccess(boolean success) {
		isShareSuccess=success;
	}
}
