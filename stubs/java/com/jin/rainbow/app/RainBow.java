// Stand-in for the RainBow library's app setup (not served by any registry): application context and API root
package com.jin.rainbow.app;

import android.content.Context;

public final class RainBow {

    private static Context sContext;
    private static String sApiHost;

    public static Configurator init(Context context) {
        sContext = context.getApplicationContext();
        return new Configurator();
    }

    public static Context getApplication() {
        return sContext;
    }

    public static String getApiHost() {
        return sApiHost;
    }

    public static final class Configurator {

        private String mApiHost;

        public Configurator withApiHost(String apiHost) {
            mApiHost = apiHost;
            return this;
        }

        public void configure() {
            sApiHost = mApiHost;
        }
    }
}
