package com.zensatia.ads.mediation.adapter.adlib;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String LIBRARY_PACKAGE_NAME = "com.zensatia.ads.mediation.adapter.adlib";
  public static final String BUILD_TYPE = "release";
}
