// Stand-in for the RainBow library's DeviceUtils (not served by any registry)
package com.jin.rainbow.utils.device;

import android.content.Context;
import android.content.pm.PackageManager;

public final class DeviceUtils {

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
