package com.seldafen.b;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.seldafen.b";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 427;
  public static final String VERSION_NAME = "5.4.2-427p";
  // Fields from default config.
  public static final boolean DEVELOPING_ENV = false;
  public static final String WEIXIN_SHARE_ID = "YOUR_WEIXIN_APP_ID";
  public static final boolean SUPPORT_VIDEO_CHAT = true;
}
