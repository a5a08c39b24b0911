package com.esri.arcgis.android.samples.helloworld;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static final int colorAccent=0x7f06009b;
    public static final int colorPrimary=0x7f06009c;
    public static final int colorPrimaryDark=0x7f06009d;
  }

  public static final class id {
    private id() {}

    public static final int map=0x7f090507;
  }

  public static final class layout {
    private layout() {}

    public static final int main=0x7f0c02ec;
  }

  public static final class mipmap {
    private mipmap() {}

    public static final int ic_launcher=0x7f0e0059;
  }

  public static final class string {
    private string() {}

    public static final int app_name=0x7f120061;
  }

  public static final class style {
    private style() {}

    public static final int AppBaseTheme=0x7f13000e;
    public static final int AppTheme=0x7f13000f;
  }
}
