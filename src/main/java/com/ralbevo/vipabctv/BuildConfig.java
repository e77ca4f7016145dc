package com.ralbevo.vipabctv;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ralbevo.vipabctv";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "dsgj";
  public static final int VERSION_CODE = 123;
  public static final String VERSION_NAME = "1.2.1";
  public static final boolean showLog = true;
  public static final int apiHostEnv = 1;
  public static final String brandId = "2";
  public static final String buglyId = "YOUR_BUGLY_APP_ID";
  public static final String fromwhere = "srhSrwdPwL";
}
