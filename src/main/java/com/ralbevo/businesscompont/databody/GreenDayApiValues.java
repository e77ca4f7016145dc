package com.ralbevo.businesscompont.databody;

public interface GreenDayApiValues {

    /**
     * The values that every green-day request body (GreenDayBody) carries.
     */
    String GREENDAY_LANG_ITEM_CN = "1";

    String GREENDAY_PLATFORM_ANDROID = "2";

    String GREENDAY_DEVICE_TV = "3";

}
