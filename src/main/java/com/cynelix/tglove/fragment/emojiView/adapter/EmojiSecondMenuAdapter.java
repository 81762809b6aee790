/*
 * Binds each ClassifyTypeBean to a card that shows its title, a usage-count line and a picture
 * loaded with Glide. Rows carry no selection state.
 */
package com.cynelix.tglove.fragment.emojiView.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;
import android.util.SparseBooleanArray;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynelix.tglove.R;
import com.cynelix.tglove.model.ClassifyTypeBean;

import java.util.List;

public class EmojiSecondMenuAdapter extends BaseQuickAdapter<ClassifyTypeBean,BaseViewHolder> {

    private OnItemClickListener mClickListener;
    private SparseBooleanArray mBooleanArray;
    private int mLastCheckedPosition = 0;
    /**
     * One options object is shared by every row: 20-pixel rounded corners, with a transparent
     * placeholder until the image arrives.
     */
    private RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(20))

            .placeholder(R.color.transparent);

    public EmojiSecondMenuAdapter( @Nullable List<ClassifyTypeBean> data) {
        super(R.layout.layout_second_emoji_item, data);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void convert(BaseViewHolder helper, ClassifyTypeBean item) {
        helper.setText(R.id.tv_title,item.value);
        // lookNumber is concatenated into the sentence, so a value of 35 shows 已有35人使用.
        helper.setText(R.id.tv_look,"已有"+item.lookNumber+"人使用");
        Glide.with(mContext).load(item.picUrl).apply(options).into((ImageView) helper.getView(R.id.img_item));

    }
}
