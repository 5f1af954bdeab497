/*
 * A base activity that logs every lifecycle callback under TAG. On each callback it switches the
 * SDK floating widget from MCApiFactory.getMCApi() on or off. It is shown on start, restart,
 * resume and pause, and hidden on stop and destroy. The widget call always runs before the
 * matching super call.
 */
package com.weldatra.open;

import com.weldatra.paysdk.utils.MCLog;

public class Activity extends android.app.Activity {
    /**
     * Log tag, prefixed to every lifecycle message; protected so subclasses can replace it with
     * their own name.
     */
    protected String TAG = "com.weldatra.open.Activity";
    
    @Override
    protected void onRestart() {
        MCLog.e(TAG, TAG + "-----------------------onRestart()");
        MCApiFactory.getMCApi().startFloating(this);
        super.onRestart();
    }

    @Override
    protected void onResume() {
        MCLog.e(TAG, TAG + "-----------------------onResume()");
        MCApiFactory.getMCApi().startFloating(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        MCLog.e(TAG, TAG + "-----------------------onPause()");
        // Pause keeps the widget shown; it is hidden only once the activity reaches onStop or
        // onDestroy.
        MCApiFactory.getMCApi().startFloating(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        MCLog.e(TAG, TAG + "-----------------------onStop()");
        MCApiFactory.getMCApi().stopFloating(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        MCLog.e(TAG, TAG + "-----------------------onDestroy()");
        MCApiFactory.getMCApi().stopFloating(this);
        super.onDestroy();
    }
    
    @Override
    protected void onStart() {
        MCLog.e(TAG, TAG + "-----------------------onStart()");
        MCApiFactory.getMCApi().startFloating(this);
        super.onStart();
    }

	
}
