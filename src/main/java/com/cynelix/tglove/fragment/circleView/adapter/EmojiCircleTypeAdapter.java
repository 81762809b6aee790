/*
 * Lists circle types, each with a title and a picture, and highlights one selected row.
 * mBooleanArray holds a checked flag per position and mLastCheckedPosition holds the selected
 * index, so setItemChecked can clear the old row and mark the new one. convert reads the flag to
 * pick the title colour.
 */
package com.cynelix.tglove.fragment.circleView.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;
import android.util.SparseBooleanArray;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynelix.tglove.R;
import com.cynelix.tglove.fragment.circleView.model.EmojiCircleTypeModel;

import java.util.List;

public class EmojiCircleTypeAdapter extends BaseQuickAdapter<EmojiCircleTypeModel.CircleType, BaseViewHolder> {
    private SparseBooleanArray mBooleanArray;
    private int mLastCheckedPosition = 0;

    public EmojiCircleTypeAdapter(@Nullable List<EmojiCircleTypeModel.CircleType> data) {
        super(R.layout.adapter_circle_type_item, data);
        // Row 0 starts checked, which matches the initial mLastCheckedPosition of 0.
        mBooleanArray = new SparseBooleanArray(data.size());
        for (int i = 0; i < data.size(); i++) {
            if (i == 0) {
                mBooleanArray.append(i, true);
            } else {
                mBooleanArray.append(i, false);
            }
        }
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void convert(BaseViewHolder helper, EmojiCircleTypeModel.CircleType item) {
        helper.setText(R.id.tv_title, item.value);
        Glide.with(mContext).load(item.picUrl).into((ImageView) helper.getView(R.id.img_pic));

        // A position that was never stored reads as false, so it shows as unchecked in the dimmer
        // white_50 colour.
        if (!mBooleanArray.get(helper.getAdapterPosition())) {
            helper.setTextColor(R.id.tv_title, mContext.getResources().getColor(R.color.white_50));
            helper.setVisible(R.id.img_line, false);
        } else {
            helper.setTextColor(R.id.tv_title, mContext.getResources().getColor(R.color.white));
            helper.setVisible(R.id.img_line, false);
        }
    }

    /**
     * Does nothing when the position is already checked. Otherwise it moves the flag and rebinds
     * every row. Starting from 0, setItemChecked(2) leaves 0 false and 2 true and records 2 as the
     * last checked position.
     */
    public void setItemChecked(int checkedPosition) {
        if(checkedPosition != mLastCheckedPosition) {
            mBooleanArray.put(checkedPosition, true);
            mBooleanArray.put(mLastCheckedPosition, false);
            notifyDataSetChanged();
            mLastCheckedPosition = checkedPosition;
        }
    }
}
