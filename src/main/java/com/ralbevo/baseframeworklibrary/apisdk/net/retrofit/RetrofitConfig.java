/*
 * Holds the constants shared by the networking layer: environment ids (1–4), API-kind ids (1–2),
 * interceptor-kind ids (-1 to 1) and the base URLs that HostManager picks between. Environment and
 * API-kind ids overlap in value and are read at separate switch levels in HostManager, so they
 * must not be mixed.
 */
package com.ralbevo.baseframeworklibrary.apisdk.net.retrofit;

public class RetrofitConfig {


    public static final int HOST_ONLINE = 1;
    public static final int HOST_MOBRESOURCE = 2;
    public static final int HOST_STAGE = 3;
    public static final int HOST_MOBRESOURCE_TEST = 4;


    public static final int HOST_BASE_MOBAPI_TYPE = 1;
    public static final int HOST_BASE_GREENDAY_TYPE = 2;



    public static final int INTERCEPTOR_TYPE_NOTHING = -1;
    public static final int INTERCEPTOR_TYPE_UNIVERSE = 0;
    public static final int INTERCEPTOR_TYPE_GREEN_DAY = 1;


    /**
     * ＤＥＸ端请求地址：生产、预发布、预发布测试用
     */

    public static final String API_HOST_VIP_PRODUCTION = "http://api-prod.example/mobcommon/webapi/";

    /**
     * Each base URL keeps its trailing "/", which Retrofit requires of a base URL. The green-day
     * set has no entry for HOST_MOBRESOURCE_TEST.
     */
    public static final String API_HOST_VIP_MOBRESOURCE = "http://api-pre01.example/mobcommon/webapi/";
    public static final String API_HOST_VIP_STAGE = "http://api-stage.example/mobcommon/webapi/";
    public static final String API_HOST_VIP_MOBRESOURCE_TEST = "http://api-pre01.example/mobcommon_test/webapi/";

    /**
     * 绿色一天 Mobile 请求地址
     */
    public static final String API_HOST_GREEN_DAY_PRODUCTION = "http://open-api.example/mobapi/";
    public static final String API_HOST_GREEN_DAY_STAGE_V2 = "http://open-stage.example/greenDay/mobapi/";
    public static final String API_HOST_GREEN_DAY_MOBRESOURCE = "http://open-api.example:8080/mobapi/";
}
