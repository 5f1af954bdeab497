// Stand-in for the Yijie SDK's pay result listener.
package com.snowfish.cn.ganga.helper;

public interface SFOnlinePayResultListener {
	void onSuccess(String result);

	void onFailed(String result);

	void onOderNo(String result);
}
