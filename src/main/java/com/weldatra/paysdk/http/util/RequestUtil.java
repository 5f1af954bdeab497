package com.weldatra.paysdk.http.util;

import com.lidroid.xutils.http.ResponseInfo;
import com.weldatra.paysdk.utils.Base64;
import com.weldatra.paysdk.utils.Base64Util;
import com.weldatra.paysdk.utils.MCLog;

/**
 * 工具类
 * 
 *
 */
public class RequestUtil {
    /**
     * Returns the trimmed body decoded from Base64 as UTF-8. If that fails, it falls back to
     * Base64Util.getDecodeStr of the body as it came. If that also throws, it returns null.
     */
    public static String getResponse(String tag, ResponseInfo<String> resultInfo) {
        String result = null;
        try {
            result = new String(Base64.decode(resultInfo.result.trim()), "utf-8");
        } catch (Exception e) {
            MCLog.e(tag, "第一次base64解码出错了");
            try {
                result = Base64Util.getDecodeStr(resultInfo.result);
            } catch (Exception ex) {
                MCLog.e(tag, "第二次base64解码出错了");
            }
        } finally {
            // Runs on every path, so a null result is logged too.
            MCLog.e(tag + "==" + "ReautestUtil", "onSuccess:" + result);
        }
        return result;
    }
}
