/*
 * Configures the RainBow library once at process start, giving it CST_APPINFO.BASE_URL as its API
 * host.
 */
package com.cynelix.tglove;

import android.app.Application;

import com.jin.rainbow.app.RainBow;
import com.cynelix.tglove.cst.CST_APPINFO;

public class TGloveApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        RainBow.init(this).withApiHost(CST_APPINFO.BASE_URL).configure();
    }
}
