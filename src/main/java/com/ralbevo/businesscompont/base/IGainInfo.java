/*
 * App-supplied values for the business layer: a suffix appended to H5 URLs, a QR background color,
 * and a conversion from QR login status to UserInfo.
 */
package com.ralbevo.businesscompont.base;

import android.support.annotation.ColorInt;

import com.ralbevo.businesscompont.databean.QRUserLoginStatusData;
import com.ralbevo.businesscompont.databean.UserInfo;

public interface IGainInfo {
    /**
     *传输h5使用是否jr的参数
     */
    String getH5IsJrString();

     /**
     * 自定义二维码背景颜色
     */
     @ColorInt
    int getH5Background();

    UserInfo transferUserInfoStatus(QRUserLoginStatusData data);
}
