package com.zensatia.ads.mediation.adapter.vmedia;

public final class BuildConfig {
  public static final String LIBRARY_PACKAGE_NAME = "com.zensatia.ads.mediation.adapter.vmedia";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
}
