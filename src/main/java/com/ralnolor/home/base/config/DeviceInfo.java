/*
 * Process-wide static holder for the device identifier, null until assigned.
 */
package com.ralnolor.home.base.config;

public class DeviceInfo {
    public static String deviceId;
}
