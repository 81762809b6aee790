/*
 * Binds each circle entry to a row showing the user name, text, a date and the entry's pictures in
 * a nested three-column grid. The outer convert builds a fresh PicItemAdapter over the entry's
 * picture list on each bind. The inner adapter reports taps on a picture through the child-click
 * listener, which opens PicPreviewActivity for the tapped URL. Both adapters share the
 * rounded-corner request options built in the constructor.
 */
package com.cynelix.tglove.fragment.circleView.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jin.rainbow.utils.timer.DateUtils;
import com.jin.rainbow.utils.toast.ToastUtil;
import com.cynelix.tglove.R;
import com.cynelix.tglove.activity.PicPreviewActivity;
import com.cynelix.tglove.fragment.circleView.model.EmojiCircleContentModel;
import com.cynelix.tglove.utils.CommonUtils;
import com.cynelix.tglove.utils.DensityUtil;

import java.util.List;

public class EmojiCircleContentAdapter extends BaseQuickAdapter<EmojiCircleContentModel.Circle, BaseViewHolder> {
    private Context context;
    private RequestOptions headOptions, picOptions;

    /**
     * The avatar uses corner radius 90 and the grid pictures radius 20, both with a transparent
     * placeholder; the options are built once and reused for every row.
     */
    public EmojiCircleContentAdapter(Context context, @Nullable List<EmojiCircleContentModel.Circle> data) {
        super(R.layout.adapter_circle_content_item, data);
        this.context = context;
        //图片加载设置
        RoundedCorners roundedCorners = new RoundedCorners(90);
        RoundedCorners picCorner = new RoundedCorners(20);
        headOptions = RequestOptions.bitmapTransform(roundedCorners).placeholder(R.color.transparent);
        picOptions = RequestOptions.bitmapTransform(picCorner).placeholder(R.color.transparent);
    }

    @Override
    protected void convert(BaseViewHolder helper, EmojiCircleContentModel.Circle item) {
        helper.setText(R.id.tv_name, item.userName);
        helper.setText(R.id.tv_content, item.content);
        // The date comes from DateUtils.getCurDateRili(), not from the item.
        helper.setText(R.id.tv_date, DateUtils.getCurDateRili());
        TextView tv_content = helper.itemView.findViewById(R.id.tv_content);
        // Tapping the text copies this entry's content and confirms with a toast.
        tv_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.copy(item.content);
                ToastUtil.showShort(context, "已复制");
            }
        });
        // Every row shows the same launcher image as its avatar, whatever the entry's user.
        Glide.with(mContext).load(R.mipmap.ic_lanucher_ltsq).apply(headOptions).into((ImageView) helper.getView(R.id.img_head));

        RecyclerView recyclerView = helper.getView(R.id.recycler_view);
        // A new grid manager and picture adapter are set on every bind, so a recycled row never
        // keeps the previous entry's pictures.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        PicItemAdapter picItemAdapter = new PicItemAdapter(item.picList);
        picItemAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, PicPreviewActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // position is the tapped cell's index in the inner adapter, so it picks the
                // matching URL from this entry's picList.
                intent.putExtra("picPath", item.picList.get(position));
                intent.putExtra("content", "");
                mContext.startActivity(intent);
            }
        });
        recyclerView.setAdapter(picItemAdapter);
    }


    /**
     * Inner, non-static class, so its convert can use the outer adapter's picOptions.
     */
    public class PicItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        private List<String> data;

        public PicItemAdapter(@Nullable List<String> data) {
            super(R.layout.adapter_grid_pic_item, data);
            this.data = data;
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            Glide.with(mContext).load(item).apply(picOptions).into((ImageView) helper.getView(R.id.img_pic));
            LinearLayout lt_pic = helper.itemView.findViewById(R.id.lt_pic);
            ImageView img_pic = helper.itemView.findViewById(R.id.img_pic);
            int screenWidth = DensityUtil.getScreenWidth(mContext);
            // Each cell is square: the screen width minus 160dp, split into three. On a
            // 1080px-wide screen where 160dp converts to 480px, each side is (1080 - 480) / 3 =
            // 200px.
            int width = (screenWidth - DensityUtil.dip2px(mContext, 160)) / 3;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width);
            img_pic.setLayoutParams(layoutParams);
            // Registers img_pic for child clicks, which the outer adapter's
            // OnItemChildClickListener receives with this cell's position.
            helper.addOnClickListener(R.id.img_pic);
        }
    }
}
