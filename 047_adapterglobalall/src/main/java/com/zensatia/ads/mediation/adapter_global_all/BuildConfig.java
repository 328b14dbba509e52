package com.zensatia.ads.mediation.adapter_global_all;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final String LIBRARY_PACKAGE_NAME = "com.zensatia.ads.mediation.adapter_global_all";
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
}
