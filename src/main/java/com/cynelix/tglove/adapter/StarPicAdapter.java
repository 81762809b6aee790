/*
 * Binds a list of drawable resource ids to thumbnails, styling the row at checkedPosition as
 * chosen and the others as dimmed; setItemChecked moves the choice and redraws every row.
 */
package com.cynelix.tglove.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynelix.tglove.R;

import java.util.List;

/**
 * The strip of sign thumbnails; exactly one is checked (framed, fully opaque, selected).
 */
public class StarPicAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    /**
     * Starts at 0, so the first thumbnail is checked before any call to setItemChecked; the value
     * is never compared with the list size.
     */
    private int checkedPosition = 0;

    public StarPicAdapter(Context context, @Nullable List<Integer> data) {
        super(R.layout.adapter_star_pic, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        // Compares the holder's adapter position, not the item value, so two equal resource ids
        // can still be styled differently.
        boolean checked = helper.getAdapterPosition() == checkedPosition;
        ImageView img = helper.getView(R.id.img_star_pic);
        img.setImageResource(item);
        img.setSelected(checked);
        img.setAlpha(checked ? 1f : 0.5f);
        img.setBackgroundResource(checked ? R.color.colorPrimary : R.color.transparent);
    }

    public void setItemChecked(int position) {
        checkedPosition = position;
        // Rebinds every row so the previously checked row loses its styling as well; for example,
        // moving from 0 to 3 restyles both rows 0 and 3.
        notifyDataSetChanged();
    }
}
