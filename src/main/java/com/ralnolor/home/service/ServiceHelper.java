/*
 * Singleton connection that binds LService through the application context and keeps the bound
 * instance. init needs BaseApplication.onCreate to have set appContext first; service is null
 * until a LocalBinder arrives and again after disconnection.
 */
package com.ralnolor.home.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.ralnolor.home.application.BaseApplication;

public class ServiceHelper implements ServiceConnection {

    private static final ServiceHelper INSTANCE = new ServiceHelper();
    private LService service;

    public static ServiceHelper getInstance() {
        return INSTANCE;
    }

    public void init() {
        // BIND_AUTO_CREATE creates the service if it is not running, so binding alone brings it
        // up.
        BaseApplication.appContext.bindService(new Intent(BaseApplication.appContext, LService.class), this,
                Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // A binder of another type leaves service null instead of failing the cast.
        service = binder instanceof LService.LocalBinder ? ((LService.LocalBinder) binder).getService() : null;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        service = null;
    }
}
