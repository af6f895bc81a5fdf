/*
 * Holds the build's fixed settings: the debug flag, package name, build type, channel, version
 * code and name, and product, source and third-party identifiers. LApplication.initAppConfig
 * copies most of these into shared config holders.
 */
package com.ralnolor.home;

public final class AppConfig {
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.retire.life";
    public static final String BUILD_TYPE = "release";
    public static final String CHANNEL = "tencent";
    public static final int VERSION_CODE = 201000002;
    public static final String VERSION_NAME = "2.1.0";

    public static final String APP_ID = "YOUR_APP_ID";
    public static final String PRODUCT_ID = "204";
    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String WECHAT_APP_SECRET = "YOUR_WECHAT_APP_SECRET";
    public static final String SOURCE_ID = "1002";
}
