// Stand-in for the RainBow library's DateUtils (not served by any registry): today's date as text
package com.jin.rainbow.utils.timer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {

    public static String getCurDateStr(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    public static String getCurDateRili() {
        return getCurDateStr("yyyy年MM月dd日");
    }
}
