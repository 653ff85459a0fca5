package com.game.gamesdk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String LIBRARY_PACKAGE_NAME = "com.game.gamesdk";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "tc";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
  // Fields from product flavor: tc
  public static final String API_DOMAIN = "https://api.example";
  public static final String API_TEMP_DOMAIN = "temp.example";
  public static final String APP_ID = "YOUR_APP_ID";
  public static final String APP_NAME = "JG";
  public static final String APP_VER = "5.0.0";
  public static final boolean BADGE_AVAILABLE = Boolean.parseBoolean("false");
  public static final int SCREEN_ORIENTATION = 1;
  public static final String DEFAULT_PACKAGE_NO = "pxsj208";
  public static final String PAYID_DEFAULT_VALUE = "";
  public static final String PAYID_PREFIX = "";
  public static final String GAME_OP_APP_KEY = "YOUR_APP_KEY";
  public static final String PF = "0";
  public static final String URGENT_NOTICE_URL = "https://notice.example/notice.json";
}
