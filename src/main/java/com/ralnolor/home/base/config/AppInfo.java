/*
 * Process-wide mutable static fields for package, product and source ids and the old and current
 * version code, name and label; this class sets none of them.
 */
package com.ralnolor.home.base.config;

public class AppInfo {
    public static String packageName;
    public static String productId;
    public static String sourceId;
    public static int oldVersionCode;
    public static int versionCode;
    public static String versionName;
    public static String versionLabel;
}
