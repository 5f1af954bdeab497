// Stand-in for the Yijie aggregation SDK's Application base (a sign-in and billing service that
// is not to be had here).
package com.snowfish.cn.ganga.helper;

import android.app.Application;

public class SFOnlineApplication extends Application {
}
