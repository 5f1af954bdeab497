package com.weldatra.paysdk.bean.wx;

import android.app.ActivityManager;
import com.weldatra.open.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.weldatra.open.MCApiFactory;
import com.weldatra.paysdk.activity.MCPersonalInfoActivity;
import com.weldatra.paysdk.jni.MCHKeyTools;
import com.weldatra.paysdk.utils.MCLog;

import java.util.List;

public class WXPayResult extends Activity {

    private void back(String className) {
        Intent intent = new Intent(className);
        startActivity(intent);
    }

    private void back(String packageName, String className) {
        Intent intent = new Intent();
        if (!className.contains("."))
            className = packageName + "." + className;
        try {
            ComponentName componentName = new ComponentName(packageName, className);
            intent.setComponent(componentName);
            startActivity(intent);
        } catch (Exception e) {
            MCLog.e(TAG, "返回游戏跳转失败：");
            e.printStackTrace();
        }

    }

    public static String getTopActivityNameAndProcessName(Context context) {
        String topActivityName = null;
        String processName = null;
        ActivityManager mActivityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> forGroundActivity = mActivityManager
                .getRunningTasks(1);
        if (forGroundActivity != null) {
            String topPak = forGroundActivity.get(0).topActivity.getClassName();
            String[] tops = topPak.split("\\.");
            topActivityName = tops[tops.length - 1];
            processName = topPak.substring(0, topPak
                    .lastIndexOf("."));
            System.out.println("---->topActivityName=" + topActivityName + ",processName=" + processName);
        }
        return topActivityName + "," + processName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println("wxPayResult");
        MCHKeyTools.getInstance().secToNor("FQsSAAQX");
        MCHKeyTools.getInstance().secToNor("ExwAEQYM");
        final Bundle data = this.getIntent().getExtras();
        String result = data.getString("result");
        String pck = data.getString("pckName");
        data.getString("localName");
        String ext = data.getString("ext");
        MCApiFactory.getMCApi().wxResult(result);
        //返回游戏跳转
        if ("0".equals(ext))
            back(pck, MCPersonalInfoActivity.class.getName());

        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }


}
