/*
 * Full-screen preview driven by two intent extras: Glide loads the picture from one, and the other
 * supplies an optional caption whose view is made visible only when there is text.
 */
package com.cynelix.tglove.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cynelix.tglove.R;

/**
 * Shows the picture of extra "picPath" and the text of extra "content"; a tap on the picture closes.
 */
public class PicPreviewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_preview);
        ImageView imgPreview = findViewById(R.id.img_preview);
        // Glide loads the picture asynchronously and ties the request to this activity's
        // lifecycle, so it is dropped when the activity is destroyed.
        Glide.with(this).load(getIntent().getStringExtra("picPath")).into(imgPreview);
        // A tap anywhere on the picture closes the preview and returns to the caller.
        imgPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String content = getIntent().getStringExtra("content");
        // TextUtils.isEmpty covers both a missing extra (null) and an empty string, so in either
        // case the caption view is left as the layout defines it.
        if (!TextUtils.isEmpty(content)) {
            TextView tvContent = findViewById(R.id.tv_preview_content);
            tvContent.setText(content);
            tvContent.setVisibility(View.VISIBLE);
        }
    }
}
