/*
 * Process-wide static holders for an app id and WeChat credentials, null until assigned.
 */
package com.ralnolor.home.base.config;

public class ThirdPartyKeys {
    public static String appId;
    public static String wechatAppId;
    public static String wechatAppSecret;
}
