package com.esri.arcgis.android.samples.helloworld;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String LIBRARY_PACKAGE_NAME = "com.esri.arcgis.android.samples.helloworld";
  /** @deprecated Use {@link #LIBRARY_PACKAGE_NAME} instead. */
  @Deprecated
  public static final String APPLICATION_ID = "com.esri.arcgis.android.samples.helloworld";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 8197;
  public static final String VERSION_NAME = "8.1.97";
}
