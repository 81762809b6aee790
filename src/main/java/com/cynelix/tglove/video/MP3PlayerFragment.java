/*
 * Plays one audio URL taken from the fragment arguments. newInstance stores the URL, onBindView
 * shows it and starts asynchronous preparation, and playback begins in the prepared callback.
 * onDestroy releases the player, so the whole flow depends on the fragment lifecycle.
 */
package com.cynelix.tglove.video;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.jin.rainbow.utils.toast.ToastUtil;
import com.cynelix.tglove.R;
import com.cynelix.tglove.base.RainBowDelagate;

/**
 * FM播放页：用MediaPlayer播放传入的音频地址。
 */
public class MP3PlayerFragment extends RainBowDelagate {
    private MediaPlayer mediaPlayer;

    /**
     * The "url" key must match the one read in onBindView.
     */
    public static MP3PlayerFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        MP3PlayerFragment fragment = new MP3PlayerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_mp3_player;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        setTopbar(rootView, "FM电台", true);
        // getArguments is non-null only when the fragment was built through newInstance.
        String url = getArguments().getString("url");
        ((TextView) rootView.findViewById(R.id.tv_mp3_url)).setText(url);
        mediaPlayer = new MediaPlayer();
        // The listener is registered before prepareAsync, so playback starts as soon as
        // preparation finishes and the callback cannot be missed.
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        try {
            mediaPlayer.setDataSource(url);
            // prepareAsync returns at once and prepares off the main thread, keeping the page
            // responsive while the stream buffers.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            ToastUtil.showShort(_mActivity, "播放失败");
        }
    }

    @Override
    public void onDestroy() {
        if (mediaPlayer != null) {
            // Releasing frees the native player; nulling the field keeps a second onDestroy from
            // releasing it again.
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }
}
