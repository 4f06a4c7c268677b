/*
 * Declares a service that does nothing; onBind returns null, so binding clients receive no
 * interface.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class ActionService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
