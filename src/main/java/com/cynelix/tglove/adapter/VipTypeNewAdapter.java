/*
 * Shows membership plans as cards, exactly one of which is drawn as selected. The selection is
 * kept in a SparseBooleanArray indexed by adapter position, together with the index of the last
 * checked card. setIntData must run after the list is filled and before the first bind, since
 * convert reads the array. setItemChecked then moves the selection and redraws the whole list.
 */
package com.cynelix.tglove.adapter;

import android.support.annotation.Nullable;
import android.util.SparseBooleanArray;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jin.rainbow.app.RainBow;
import com.cynelix.tglove.R;
import com.cynelix.tglove.model.MemberListBean;

import java.util.List;

/**
 * 新会员 adapter
 */
public class VipTypeNewAdapter extends BaseQuickAdapter<MemberListBean, BaseViewHolder> {


    /**
     * Keeps the same list passed to super, so setIntData sizes the array from whatever that list
     * holds when it is called.
     */
    private List<MemberListBean> data;

    private SparseBooleanArray mBooleanArray;

    /**
     * Starts at 0 to match setIntData, which marks only index 0 as checked.
     */
    private int mLastCheckedPosition = 0;

    public VipTypeNewAdapter(@Nullable List<MemberListBean> data) {
        super(R.layout.adapter_vip_type_new, data);
        this.data = data;
    }

    /**
     * Builds one flag per item with only the first true; for three plans it gives {0:true,
     * 1:false, 2:false}.
     */
    public void setIntData() {
        mBooleanArray = new SparseBooleanArray(data.size());
        for (int i = 0; i < data.size(); i++) {
            if (i == 0) {
                mBooleanArray.append(i, true);
            } else {
                mBooleanArray.append(i, false);
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberListBean item) {

        RelativeLayout rltVip = helper.getView(R.id.rlt_member_bg);
        // An adapter position missing from the array reads as false and is drawn unselected.
        if (mBooleanArray.get(helper.getAdapterPosition())) {
            rltVip.setBackgroundResource(R.drawable.bg_solid_corner_vip_select);
            helper.setTextColor(R.id.tv_member_title, RainBow.getApplication().getResources().getColor(R.color.text_vip));
            helper.setTextColor(R.id.tv_price, RainBow.getApplication().getResources().getColor(R.color.text_vip));
            helper.setTextColor(R.id.tv_price_sign, RainBow.getApplication().getResources().getColor(R.color.text_vip));
            helper.setTextColor(R.id.tv_remark, RainBow.getApplication().getResources().getColor(R.color.text_vip));

        } else {
            rltVip.setBackgroundResource(R.drawable.bg_solid_corner_vip_unselect);
            helper.setTextColor(R.id.tv_member_title, RainBow.getApplication().getResources().getColor(R.color.bg_black));
            helper.setTextColor(R.id.tv_price, RainBow.getApplication().getResources().getColor(R.color.text_red));
            helper.setTextColor(R.id.tv_price_sign, RainBow.getApplication().getResources().getColor(R.color.text_red));
            helper.setTextColor(R.id.tv_remark, RainBow.getApplication().getResources().getColor(R.color.hint_text));
        }


        helper.setText(R.id.tv_member_title, item.title);
        // The empty-string prefix turns the numeric price into text, so setText gets a String
        // rather than an int that could be taken as a resource id.
        helper.setText(R.id.tv_price, "" + item.price);
        helper.setText(R.id.tv_remark, item.remark);
    }


    /**
     * Appends the duration and its unit in brackets to the title. For example, title "A", indate 3
     * and indateUnit 2 give "A3(月)", and units outside 1–3 return the title alone.
     */
    private String setMemberTitle(MemberListBean item) {
        StringBuffer stringBuffer = new StringBuffer(item.title);
        switch (item.indateUnit) {
            case 1:
                stringBuffer.append(item.indate);
                stringBuffer.append("(");
                stringBuffer.append("天");
                stringBuffer.append(")");
                break;
            case 2:
                stringBuffer.append(item.indate);
                stringBuffer.append("(");
                stringBuffer.append("月");
                stringBuffer.append(")");

                break;
            case 3:
                stringBuffer.append(item.indate);
                stringBuffer.append("(");
                stringBuffer.append("年");
                stringBuffer.append(")");
                break;
            default:
        }

        return stringBuffer.toString();
    }

    /**
     * From last 0, setItemChecked(2) sets flag 2 true, clears flag 0, refreshes, and records 2.
     * Calling it with the current position does nothing.
     */
    public void setItemChecked(int position) {
        if (position != mLastCheckedPosition) {
            mBooleanArray.put(position, true);
            mBooleanArray.put(mLastCheckedPosition, false);
            notifyDataSetChanged();
            mLastCheckedPosition = position;

        }
    }

}
