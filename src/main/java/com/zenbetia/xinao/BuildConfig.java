package com.zenbetia.xinao;

/**
 * Build constants of the app module (what the Android build would generate).
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.zenbetia.xinao";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 8197;
  public static final String VERSION_NAME = "8.1.97";
}
