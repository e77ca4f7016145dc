/*
 * Supplies the brand-specific hooks the business layer asks for through IGainInfo. One turns a
 * QR-login status response into the app's UserInfo, and two return fixed values for H5 pages. The
 * conversion copies each user field from the response's nested user bean into a new
 * UserInfo.DataBean, and the response code and message into an Entry.Status.
 */
package com.ralbevo.vipabctv.base;

import android.graphics.Color;
import android.support.annotation.ColorInt;

import com.ralbevo.baseframeworklibrary.apisdk.http.Entry;
import com.ralbevo.businesscompont.base.IGainInfo;
import com.ralbevo.businesscompont.databean.QRUserLoginStatusData;
import com.ralbevo.businesscompont.databean.UserInfo;

public class RalbevoGainInfo implements IGainInfo {
    @Override
    public UserInfo transferUserInfoStatus(QRUserLoginStatusData qrUserLoginStatusData) {
        UserInfo userInfo = null;
        // Any exception during the copy, such as a null response, data or user bean, gives null
        // instead of a half-filled UserInfo, so callers must check for null.
        try {
            QRUserLoginStatusData.DataBean.UserInfoBean userInfoBean = qrUserLoginStatusData.getData().getUserInfo();
            userInfo = new UserInfo();
            UserInfo.DataBean dataBean = new UserInfo.DataBean();
            dataBean.setAccount(userInfoBean.getAccount());
            dataBean.setApprove(userInfoBean.isApprove());
            dataBean.setBrandId(userInfoBean.getBrandId());
            dataBean.setClientSn(userInfoBean.getClientSn());
            dataBean.setIdentity(userInfoBean.getIdentity());
            dataBean.setIsDemo(userInfoBean.isIsDemo());
            dataBean.setIsInvitee(userInfoBean.isInvitee());
            dataBean.setLevel(userInfoBean.getLevel());
            dataBean.setPassword(userInfoBean.getPassword());
            dataBean.setToken(userInfoBean.getToken());
            dataBean.setUsername(userInfoBean.getUserName());
            dataBean.setUsernameEn(userInfoBean.getUserNameEN());
            dataBean.setWebSite(userInfoBean.getWebsite());
            // PlaintClientSn gets the same clientSn value as ClientSn above.
            dataBean.setPlaintClientSn(userInfoBean.getClientSn());
            userInfo.setData(dataBean);
            Entry.Status statusBean = new Entry.Status();
            statusBean.setCode(qrUserLoginStatusData.getCode());
            statusBean.setMsg(qrUserLoginStatusData.getMessage());
            userInfo.setStatus(statusBean);
        } catch (Exception e) {
            userInfo = null;
        }
        return userInfo;
    }

    @Override
    public String getH5IsJrString() {
        // A constant query fragment that starts with an ampersand, so it is appended to a URL that
        // already has parameters.
        return "&jr=0";
    }

    @ColorInt
    @Override
    public int getH5Background() {
        // The alpha byte is zero, so this is a fully transparent color.
        return Color.parseColor("#00000000");
    }
}
