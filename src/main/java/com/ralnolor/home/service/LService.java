/*
 * Bound service that gives its clients a binder from which they can fetch the service object
 * itself, for calls within the same process.
 */
package com.ralnolor.home.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class LService extends Service {

    public class LocalBinder extends Binder {
        public LService getService() {
            return LService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every binder returned here hands back this same service instance.
        return new LocalBinder();
    }
}
