/*
 * Static helpers with no state of their own, used by pages. One copies text through the
 * application context. One picks between the unlock-member fragment and the player from the stored
 * ISVIP preference. One downloads a picture on a worker thread and reports the result by a toast
 * posted back to the main thread. One reacts to a not-signed-in code by removing the stored token
 * and opening login. Persisted values such as ISVIP and TOKEN are read and written through
 * SPUtils.
 */
package com.cynelix.tglove.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.jin.rainbow.app.RainBow;
import com.jin.rainbow.utils.toast.ToastUtil;
import com.cynelix.tglove.cst.CST_APPINFO;
import com.cynelix.tglove.fragment.userCenter.LoginFragment;
import com.cynelix.tglove.fragment.userCenter.UnlockMemberFragment;
import com.cynelix.tglove.video.PLVideoViewNewActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.SupportFragment;

public class CommonUtils {

    /**
     * Uses the application context, so no Activity is needed; the clip carries the fixed label
     * "text" and replaces any earlier primary clip.
     */
    public static void copy(String text) {
        ClipboardManager cm = (ClipboardManager) RainBow.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /** A VIP-only video without VIP opens the member page, else the player. */
    public static void isMemberCanWatchVideo(Activity activity, String link, boolean showVip, boolean flag) {
        // The Boolean default makes SPUtils.get return a Boolean, so a missing ISVIP key counts as
        // not VIP; the cast below requires the activity to be a fragmentation SupportActivity.
        if (showVip && !(Boolean) SPUtils.get(activity, CST_APPINFO.ISVIP, false)) {
            ((SupportActivity) activity).start(UnlockMemberFragment.newInstance());
        } else {
            // flag is only forwarded into the player's intent extras; showVip false always reaches
            // this branch.
            PLVideoViewNewActivity.Launch(activity, link, flag);
        }
    }

    /** Saves the picture into the pictures folder off the main thread, then tells where. */
    public static void downLoadImg(final String url) {
        // The application context keeps the final toast independent of whichever activity started
        // the download.
        final Context context = RainBow.getApplication();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String msg;
                // Any exception from building the URL, creating the file or copying bytes lands in
                // the catch and turns into the failure text.
                try {
                    File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    // The mkdirs result is ignored; if the folder cannot be made, opening the
                    // output stream throws and the failure text is shown.
                    dir.mkdirs();
                    String name = url.substring(url.lastIndexOf('/') + 1).replaceAll("[?#].*", "");
                    File file = new File(dir, System.currentTimeMillis() + "_" + name);
                    InputStream in = new URL(url).openStream();
                    OutputStream out = new FileOutputStream(file);
                    byte[] buf = new byte[8192];
                    // Copies in 8 KB chunks until read returns -1 at end of stream.
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                    out.close();
                    in.close();
                    msg = "图片已保存到 " + file.getAbsolutePath();
                } catch (Exception e) {
                    msg = "图片保存失败";
                }
                // A final copy is needed so the anonymous Runnable can capture the message.
                final String text = msg;
                // Toasts must be shown on the main thread, so the message is posted to the main
                // Looper instead of shown from this worker thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showShort(context, text);
                    }
                });
            }
        }).start();
    }

    /** The server's not-signed-in code clears the token and opens the login page. */
    public static void LogOut(SupportFragment fragment, int code) {
        // Only 401 acts; any other code leaves the token and the current page unchanged.
        if (code == 401) {
            // SPUtils.remove applies asynchronously, but the in-memory value is gone before login
            // opens.
            SPUtils.remove(fragment.getActivity(), CST_APPINFO.TOKEN);
            fragment.start(LoginFragment.newInstance());
        }
    }
}
