package com.sytavel.obmeza.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by HomeActivity once home has loaded, so the process keeps a running service while the
 * app is in use. It does no work of its own and cannot be bound.
 */
public class KeepLifeService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Restarted by the system if the process is killed while the service runs.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
