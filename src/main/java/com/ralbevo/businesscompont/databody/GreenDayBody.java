package com.ralbevo.businesscompont.databody;

import com.ralbevo.baseframeworklibrary.common.utils.UserInfoUtils;

/**
 * Fields every green-day request body carries, taken when the body is built.
 */
public class GreenDayBody {

    public String APIToken = UserInfoUtils.getApiToken();
    public String ClientSn = UserInfoUtils.getGreenDayClientSn();
    public String BrandID = UserInfoUtils.getsBrandId();
    public String Lang = GreenDayApiValues.GREENDAY_LANG_ITEM_CN;
    public String Platform = GreenDayApiValues.GREENDAY_PLATFORM_ANDROID;
    public String DeviceType = GreenDayApiValues.GREENDAY_DEVICE_TV;

    public static GreenDayBody create() {
        return new GreenDayBody();
    }
}
