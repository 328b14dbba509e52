package com.zensatia.ads.mediation.adapter.criteo;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.zensatia.ads.mediation.adapter.criteo";
    public static final String BUILD_TYPE = "release";
}
