/*
 * Shows a grid of images with captions, sizing each image as a square whose side is a fixed
 * fraction of a width passed in. Glide loads each image with rounded corners, and the row
 * container is a child-click target tagged with that image's URL.
 */
package com.cynelix.tglove.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynelix.tglove.R;
import com.cynelix.tglove.model.AvatarPicBean;

import java.util.List;

public class WxCircleContentAdapter extends BaseQuickAdapter<AvatarPicBean, BaseViewHolder> {

    /**
     * One shared options object rounds corners by 15 pixels and shows a transparent placeholder
     * while loading.
     */
    private RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(15)).placeholder(R.color.transparent);
    int imgWidth;

    public WxCircleContentAdapter(@Nullable List<AvatarPicBean> data, int imgWidth) {
        super(R.layout.adapter_wxcircle_item, data);
        double percent = 3.5;
        // The given width is divided by 3.5 and truncated; for example, 1080 becomes 308 pixels
        // per side.
        this.imgWidth = (int) (imgWidth / percent);
    }

    @Override
    protected void convert(BaseViewHolder helper, AvatarPicBean item) {

        helper.setText(R.id.tv_avatar_name, item.content);

        ImageView imageView = helper.getView(R.id.img_avatar);
        // New LinearLayout params with equal width and height are set on every bind, so each image
        // is square whatever the layout says.
        imageView.setLayoutParams(new LinearLayout.LayoutParams(imgWidth, imgWidth));

        Glide.with(mContext).load(item.imgUrl).apply(options).into((ImageView) helper.getView(R.id.img_avatar));

        helper.addOnClickListener(R.id.lt_avatar);
        // Storing the URL as the tag lets a click handler learn which image was tapped from the
        // view alone.
        helper.setTag(R.id.lt_avatar, item.imgUrl);
    }
}
