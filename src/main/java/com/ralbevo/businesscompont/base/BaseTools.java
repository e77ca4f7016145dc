package com.ralbevo.businesscompont.base;

import android.text.TextUtils;

import com.ralbevo.baseframeworklibrary.common.utils.TraceLog;

/**
 * Helpers for building URLs that are handed to h5 pages.
 */
public class BaseTools {
    /**
     * 在url后拼接h5使用的是否jr的参数
     * @param path 要拼接的url
     * @param app 继承 BaseAPP 这个类的app
     * @return 拼接后的url，path为空时返回null
     */
    public static String conbindIsJrString(String path,BaseApp app){

        String url=null;
        if(TextUtils.isEmpty(path)){
            TraceLog.e("url is null");
        }else{
            // Appends the app's suffix as it is, with no separator added.
            url = path + app.getGainInfo().getH5IsJrString();
        }
        return url;

    }
}
