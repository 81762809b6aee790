/*
 * Full-screen video player: Launch packs the URL and a flag into the intent, and onCreate makes a
 * VideoView the whole content and plays that URL.
 */
package com.cynelix.tglove.video;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

/**
 * 视频播放页：全屏VideoView播放传入的视频地址。
 */
public class PLVideoViewNewActivity extends Activity {

    public static void Launch(Activity activity, String url, boolean flag) {
        Intent intent = new Intent(activity, PLVideoViewNewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("flag", flag);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        // Uri.parse throws on a null string, so the activity must be started with a "url" extra,
        // as Launch does.
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("url")));
        // Calling start before the stream is prepared is allowed; VideoView begins playback once
        // preparation completes.
        videoView.start();
    }
}
