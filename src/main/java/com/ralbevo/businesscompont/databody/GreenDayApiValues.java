package com.ralbevo.businesscompont.databody;

public interface GreenDayApiValues {

    /**
     * These values are only declared here. None of the code shown reads them.
     */
    String GREENDAY_LANG_ITEM_CN = "1";

    String GREENDAY_PLATFORM_ANDROID = "2";

    String GREENDAY_DEVICE_TV = "3";

}
