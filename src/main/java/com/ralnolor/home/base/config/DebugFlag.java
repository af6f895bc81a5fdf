/*
 * Process-wide static debug switch, false until some code assigns it.
 */
package com.ralnolor.home.base.config;

public class DebugFlag {
    public static boolean isDebug;
}
