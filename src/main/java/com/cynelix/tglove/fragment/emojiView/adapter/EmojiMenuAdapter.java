/*
 * Shows a list of ClassifyTypeBean categories as text titles where one position at a time is drawn
 * as selected. The constructor fills a SparseBooleanArray with position 0 marked true.
 * setItemChecked moves that mark and redraws the list. convert reads the mark for each row's
 * adapter position to pick its colour and background.
 */
package com.cynelix.tglove.fragment.emojiView.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.SparseBooleanArray;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynelix.tglove.R;
import com.cynelix.tglove.model.ClassifyTypeBean;

import java.util.List;

/**
 * 表情包分类
 */

public class EmojiMenuAdapter extends BaseQuickAdapter<ClassifyTypeBean,BaseViewHolder>{

    private OnItemClickListener mClickListener;
    /**
     * Maps adapter position to a selected flag; setItemChecked keeps exactly one true entry once
     * the list is non-empty.
     */
    private SparseBooleanArray mBooleanArray;
    /**
     * Matches the constructor, which marks position 0 as the starting selection.
     */
    private int mLastCheckedPosition = 0;
    private Context context;

    public EmojiMenuAdapter(Context context, @Nullable List<ClassifyTypeBean> data) {
        super(R.layout.adapter_circle_type_item, data);
        // The list must be non-null here because size() is read.
        mBooleanArray = new SparseBooleanArray(data.size());
        for (int i = 0; i < data.size(); i++) {
            if (i==0){
                mBooleanArray.append(i, true);
            }else {
                mBooleanArray.append(i, false);
            }

        }
    }

    @SuppressLint("ResourceType")
    @Override
    protected void convert(BaseViewHolder helper, ClassifyTypeBean item) {

        TextView textView = helper.itemView.findViewById(R.id.tv_title);
        // Positions never stored read as false, so rows added after construction render
        // unselected.
        if (!mBooleanArray.get(helper.getAdapterPosition())) {
            helper.setTextColor(R.id.tv_title, mContext.getResources().getColor(R.color.hint_text));
            textView.setBackgroundResource(R.color.transparent);
        } else {
            helper.setTextColor(R.id.tv_title, mContext.getResources().getColor(R.color.text_default));
            textView.setBackgroundResource(R.drawable.ic_article_line1);
        }
        helper.setText(R.id.tv_title, item.value);

    }

    public void setItemChecked(int position) {
        // Re-selecting the current position is ignored. For example, with 0 selected,
        // setItemChecked(2) sets 2 true and 0 false, redraws, and records 2.
        if (position != mLastCheckedPosition) {
            mBooleanArray.put(position, true);
            mBooleanArray.put(mLastCheckedPosition, false);
            notifyDataSetChanged();
            mLastCheckedPosition = position;
        }
    }

}
