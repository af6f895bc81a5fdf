/*
 * Finds the current process's name by matching this process's pid against each running app process
 * that ActivityManager reports.
 */
package com.ralnolor.home.base.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

public class ProcessUtils {

    public static String getCurrentProcessName(Context context) {
        ActivityManager manager = context.getSystemService(ActivityManager.class);
        for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
            if (info.pid == Process.myPid()) {
                return info.processName;
            }
        }
        // Null when no listed process has this pid, so callers must handle a missing name.
        return null;
    }
}
