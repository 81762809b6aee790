/*
 * Renders the home list: each ListViewItemBean's ViewType picks one of the registered layouts, and
 * convert fills it from the bean field that belongs to that type. Clicks take two routes. Views
 * registered with addOnClickListener, and the hand-built excellence FM rows, report to the
 * library's OnItemChildClickListener with the row position. Banner images and category rows call
 * the VerbalTrickItemListener. Every image goes through loadImage, which uses a per-type
 * placeholder that is also shown when loading fails.
 */
package com.cynelix.tglove.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.cynelix.tglove.R;
import com.cynelix.tglove.model.BannerPinkBean;
import com.cynelix.tglove.model.FMItemBean;
import com.cynelix.tglove.model.HomePageModel;
import com.cynelix.tglove.model.ListViewItemBean;

import java.util.List;

/**
 * 首页多布局adapter，布局由ListViewItemBean.ViewType决定。
 */
public class VerbalTrickAdapter extends BaseQuickAdapter<ListViewItemBean, BaseViewHolder> {
    /**
     * Receives banner and category taps; while it is null, those taps do nothing.
     */
    private VerbalTrickItemListener mListener;
    /**
     * Copy of the listener given to setOnItemChildClickListener, kept so the generated FM rows in
     * type 9 can call it directly.
     */
    private OnItemChildClickListener mChildClickListener;

    public interface VerbalTrickItemListener {
        /**
         * Called for a category row with the tapped row view and the category's id, name and head
         * image URL.
         */
        void onItemChildClick(View v, int userId, String nickname, String headUrl);

        /**
         * Called with the banner's index in the row's bannerList, together with the banner itself.
         */
        void onBannerChildClick(int position, BannerPinkBean banner);
    }

    public VerbalTrickAdapter(Context context, List<ListViewItemBean> data) {
        super(data);
        // The bean's own ViewType is the adapter view type, so the layout registered below for
        // that number is inflated for the row.
        setMultiTypeDelegate(new MultiTypeDelegate<ListViewItemBean>() {
            @Override
            protected int getItemType(ListViewItemBean item) {
                return item.ViewType;
            }
        });
        // Nine types are registered: 1, 2, 3, 4, 5, 7, 8, 9 and 12. Type 4 has no case in convert,
        // so its row shows the layout as inflated. Type 7 rows and the rows generated inside type
        // 9 share item_home_fm, which is why bindFm takes a plain View.
        getMultiTypeDelegate()
                .registerItemType(12, R.layout.item_home_entries)
                .registerItemType(2, R.layout.item_home_search)
                .registerItemType(1, R.layout.item_home_banner)
                .registerItemType(8, R.layout.item_home_title)
                .registerItemType(7, R.layout.item_home_fm)
                .registerItemType(4, R.layout.item_home_simulation)
                .registerItemType(9, R.layout.item_home_excellence)
                .registerItemType(5, R.layout.item_home_question)
                .registerItemType(3, R.layout.item_home_category);
    }

    /**
     * Replaces any earlier listener; passing null turns off banner and category callbacks.
     */
    public void setVerbalTrickItemListener(VerbalTrickItemListener listener) {
        mListener = listener;
    }

    @Override
    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        // The library keeps its own registration too, so the ids added with addOnClickListener
        // still report through it.
        super.setOnItemChildClickListener(listener);
        // 精选FM的条目是代码生成的，点击时直接交给这个listener
        mChildClickListener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, ListViewItemBean item) {
        // A ViewType with no case here falls through the switch and binds nothing.
        switch (item.ViewType) {
            case 12:
                // Each of these ids reports through OnItemChildClickListener with this row's
                // position; the listener tells them apart by view id.
                helper.addOnClickListener(R.id.img_gift)
                        .addOnClickListener(R.id.lt_activation_code)
                        .addOnClickListener(R.id.lt_book)
                        .addOnClickListener(R.id.lt_love_headpic)
                        .addOnClickListener(R.id.lt_love_routine)
                        .addOnClickListener(R.id.lt_show)
                        .addOnClickListener(R.id.lt_wallpaper)
                        .addOnClickListener(R.id.lt_verbalzz_trick);
                break;
            case 2:
                helper.addOnClickListener(R.id.search_contain);
                break;
            case 1:
                LinearLayout banners = helper.getView(R.id.lt_banner);
                // Recycled holders still contain the images added on their previous bind, so the
                // strip is emptied first; without this, banners would pile up on every rebind.
                banners.removeAllViews();
                // A null list leaves the strip empty, and an empty list does the same through a
                // loop that never runs.
                if (item.bannerList == null) {
                    break;
                }
                // Each image is home_banner_width wide and as tall as the row, so the strip grows
                // with the banner count; three banners take three times that width.
                int w = mContext.getResources().getDimensionPixelSize(R.dimen.home_banner_width);
                for (int i = 0; i < item.bannerList.size(); i++) {
                    // Final copies let each click listener capture its own iteration's index and
                    // banner. Images are added in list order, so the index matches the position in
                    // bannerList.
                    final int position = i;
                    final BannerPinkBean banner = item.bannerList.get(i);
                    ImageView img = new ImageView(mContext);
                    img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    img.setLayoutParams(new LinearLayout.LayoutParams(w, LinearLayout.LayoutParams.MATCH_PARENT));
                    loadImage(banner.picture, img, R.drawable.ph_banner);
                    img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mListener != null) {
                                mListener.onBannerChildClick(position, banner);
                            }
                        }
                    });
                    banners.addView(img);
                }
                break;
            case 8:
                // A missing title bean shows, and tags, an empty string instead of throwing.
                String title = item.titleItemBean == null ? "" : item.titleItemBean.titleName;
                // The title also becomes the tag of rlt_title, so a child-click handler can read
                // it from the clicked view.
                helper.setText(R.id.tv_title, title)
                        .setTag(R.id.rlt_title, title)
                        .addOnClickListener(R.id.rlt_title);
                break;
            case 7:
                // Binding runs before the click is registered, so when lt_voice_item is tapped it
                // already carries the FM's voice URL as its tag.
                bindFm(helper.itemView, item.fmItemBean);
                helper.addOnClickListener(R.id.lt_voice_item);
                break;
            case 9:
                LinearLayout fms = helper.getView(R.id.lt_excellence_fm);
                // Cleared for the same reason as the banner strip: a recycled holder keeps the FM
                // views generated on its previous bind.
                fms.removeAllViews();
                if (item.fmItemBeans == null) {
                    break;
                }
                for (FMItemBean fm : item.fmItemBeans) {
                    // Inflated with the strip as parent but not attached, so item_home_fm's layout
                    // params apply; addView below attaches it.
                    View fmView = LayoutInflater.from(mContext).inflate(R.layout.item_home_fm, fms, false);
                    bindFm(fmView, fm);
                    // The holder does not know these generated views, so addOnClickListener cannot
                    // reach them. The click is forwarded by hand with the whole row's position,
                    // and the tapped view's tag holds that FM's voice URL.
                    fmView.findViewById(R.id.lt_voice_item).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mChildClickListener != null) {
                                // The position is read when the click happens, not when the row is
                                // bound, so it follows any later move of the row; a tap on the row
                                // at index 4 reports 4 for every FM inside it.
                                mChildClickListener.onItemChildClick(VerbalTrickAdapter.this, v, helper.getAdapterPosition());
                            }
                        }
                    });
                    fms.addView(fmView);
                }
                break;
            case 5:
                // A missing question bean shows an empty title.
                helper.setText(R.id.tv_question_title, item.questionTimeBean == null ? "" : item.questionTimeBean.title);
                break;
            case 3:
                final HomePageModel.CategoryBean category = item.verbalTrickCategorys;
                // A row without a category binds nothing.
                if (category == null) {
                    break;
                }
                helper.setText(R.id.tv_category_name, category.name);
                loadImage(category.headUrl, (ImageView) helper.getView(R.id.img_category_head), R.drawable.ph_fm);
                // The click is set directly rather than through addOnClickListener, so mListener
                // receives the category's id, name and head URL instead of only a position.
                helper.getView(R.id.lt_category).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onItemChildClick(v, category.id, category.name, category.headUrl);
                        }
                    }
                });
                break;
        }
    }

    /**
     * 推荐FM和精选FM共用item_home_fm：标题、图片，lt_voice_item的tag是音频地址
     */
    private void bindFm(View view, FMItemBean fm) {
        // A null bean leaves the views as they are.
        if (fm == null) {
            return;
        }
        View voiceItem = view.findViewById(R.id.lt_voice_item);
        // The voice URL travels on the clickable view's tag, so a click handler can read it from
        // the clicked view alone.
        voiceItem.setTag(fm.voiceUrl);
        ((TextView) view.findViewById(R.id.tv_fm_title)).setText(fm.title);
        loadImage(fm.picture, view.findViewById(R.id.img_fm), R.drawable.ph_fm);
    }

    private void loadImage(String url, ImageView img, int placeholder) {
        // One drawable serves as the placeholder while loading and as the image on failure; the
        // request is bound to mContext.
        Glide.with(mContext).load(url).apply(new RequestOptions().placeholder(placeholder).error(placeholder)).into(img);
    }
}
