/*
 * Stand-in for the outside reference-watcher library, which no registry serves: it hands on to
 * LeakCanary 1.6.3, which does that work.
 */
package com.refwatch.core;

import android.app.Application;
import android.content.Context;

import com.squareup.leakcanary.LeakCanary;

public final class RefWatcherInstaller {

    public static boolean isInWatcherProcess(Context context) {
        return LeakCanary.isInAnalyzerProcess(context);
    }

    public static void install(Application application) {
        LeakCanary.install(application);
    }
}
