/*
 * Base Application that publishes the application context in a static field, then hands start-up
 * work to a subclass hook.
 */
package com.ralnolor.home.application;

import android.app.Application;
import android.content.Context;

public abstract class BaseApplication extends Application {

    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before initAppConfig, so subclass start-up code can already read appContext.
        appContext = getApplicationContext();
        initAppConfig();
    }

    protected abstract void initAppConfig();
}
