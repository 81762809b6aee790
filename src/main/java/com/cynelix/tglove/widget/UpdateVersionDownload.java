/*
 * Compares the server's version name with the installed one, segment by segment and numerically.
 * When the server's version is newer, it shows a dialog whose confirm button opens the download
 * URL with ACTION_VIEW. A forced update has no later button and cannot be dismissed with back or
 * an outside touch.
 */
package com.cynelix.tglove.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.jin.rainbow.utils.device.DeviceUtils;
import com.cynelix.tglove.model.HomePageModel;

/**
 * 版本更新：服务器版本比当前版本新时弹出提示，确认后用浏览器打开下载地址。
 */
public class UpdateVersionDownload {

    /**
     * @param isForce 为true时不能取消
     */
    public static void CheckVersion(final Activity activity, boolean isForce, final HomePageModel.VersionBean version) {
        // A null activity or version, an empty server name, or a server version that is not newer
        // all show nothing; a null installed name is handled inside compareVersion.
        if (activity == null || version == null || TextUtils.isEmpty(version.versionName)
                || compareVersion(version.versionName, DeviceUtils.getAppVersionName(activity)) <= 0) {
            return;
        }
        // The positive button closes the dialog after starting the intent, even for forced
        // updates.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + version.versionName)
                .setMessage(version.content)
                .setCancelable(!isForce)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.url)));
                    }
                });
        if (!isForce) {
            // A null listener just closes the dialog.
            builder.setNegativeButton("以后再说", null);
        }
        builder.show();
    }

    /**
     * 按点分的数字比较，"1.0.10" > "1.0.9"，缺少的段当作0。
     */
    static int compareVersion(String a, String b) {
        String[] x = a.split("\\.");
        // A null installed name becomes "", which splits into one empty segment read as 0.
        String[] y = (b == null ? "" : b).split("\\.");
        // Runs to the longer length so missing segments compare as 0, e.g. "1.2" equals "1.2.0";
        // the first differing segment decides, e.g. "2.1" vs "2.0.5" returns 1 - 0 = 1.
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = toInt(x, i) - toInt(y, i);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int toInt(String[] parts, int i) {
        // Non-digits are stripped, so "3-beta" reads as 3 and "rc" as 0.
        String digits = i < parts.length ? parts[i].replaceAll("\\D", "") : "";
        // Digit runs beyond int range make parseInt throw NumberFormatException.
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
