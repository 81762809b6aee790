// Stand-in for the RainBow library's ToastUtil (not served by any registry)
package com.jin.rainbow.utils.toast;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtil {

    public static void showShort(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, String msg, int duration) {
        Toast.makeText(context, msg, duration).show();
    }
}
