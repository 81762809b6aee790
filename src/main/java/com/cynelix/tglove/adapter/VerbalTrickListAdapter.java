/*
 * Binds a mixed list for a phrase-reply screen in which each item's ViewType picks one of four
 * registered layouts: a search header, a titled group of replies, an empty-result message, and a
 * type-5 layout that convert leaves unbound. A group item builds its own nested
 * VerbalTrickChildItemAdapter over its contents list. Its `look` value decides whether tapping a
 * reply copies the text or is passed up through the listener set with setClickChildListener. The
 * outer adapter must get that listener before any taps for the forwarded clicks to reach anyone.
 */
package com.cynelix.tglove.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.jin.rainbow.utils.toast.ToastUtil;
import com.cynelix.tglove.R;
import com.cynelix.tglove.model.VerbalTrickListItemBean;
import com.cynelix.tglove.model.VerbalTrickListPageBean;
import com.cynelix.tglove.utils.CommonUtils;

import java.util.List;

/**
 * Group items depend on verbalTrickListPageBean being present, and search items on keyWord.
 */
public class VerbalTrickListAdapter extends BaseQuickAdapter<VerbalTrickListItemBean, BaseViewHolder> {
    public VerbalTrickListAdapter(@Nullable List<VerbalTrickListItemBean> data) {
        super(data);

        // The delegate reads ViewType straight from each bean, so a bean whose ViewType has no
        // registered layout has nothing to inflate.
        setMultiTypeDelegate(new MultiTypeDelegate<VerbalTrickListItemBean>() {
            @Override
            protected int getItemType(VerbalTrickListItemBean item) {

                return item.ViewType;
            }
        });
        // Each type number is tied to one layout resource, and convert's switch must use the same
        // numbers.
        getMultiTypeDelegate()
                .registerItemType(2, R.layout.adapter_verbal_trick_list_item)
                .registerItemType(1, R.layout.adapter_search_item)
                .registerItemType(4, R.layout.layout_empty_view)
                .registerItemType(5, R.layout.layout_serach_type);

    }

    @Override
    protected void convert(BaseViewHolder helper, final VerbalTrickListItemBean item) {
        // Types 5 and any unregistered value fall to default, so their views keep only what the
        // layout itself provides.
        switch (helper.getItemViewType()) {
            case 1:

                // The EditText is stored as the search button's tag so that whoever handles the
                // click can read the query from the clicked view alone.
                helper.addOnClickListener(R.id.new_home_search);
                EditText editText = helper.getView(R.id.et_search);
                editText.setHint("50万+妹子说的话点击搜索回复话术");
                helper.setTag(R.id.new_home_search, editText);

                // The query in item.keyWord is restored each time the header is rebound.
                editText.setText(item.keyWord);
                helper.addOnClickListener(R.id.tv_fuzzy_search);
                // Each of the two search buttons holds the other button as its plain tag and the
                // EditText under the searchEditText key. A handler given either button can
                // therefore reach its partner and the query.
                helper.setTag(R.id.tv_fuzzy_search, helper.getView(R.id.tv_accurate_search));
                helper.setTag(R.id.tv_fuzzy_search, R.id.searchEditText, editText);
                helper.addOnClickListener(R.id.tv_accurate_search);
                helper.setTag(R.id.tv_accurate_search, helper.getView(R.id.tv_fuzzy_search));
                helper.setTag(R.id.tv_accurate_search, R.id.searchEditText, editText);
                break;
            case 2:
                helper.setText(R.id.tv_title, item.verbalTrickListPageBean.title);
                RecyclerView recyclerView = helper.getView(R.id.recycler_view);
                // A new layout manager and child adapter are created on every bind, so a recycled
                // row never shows the previous group's replies.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

                recyclerView.setLayoutManager(linearLayoutManager);

                VerbalTrickChildItemAdapter childItemAdapter = new VerbalTrickChildItemAdapter(item.verbalTrickListPageBean.contents);
                recyclerView.setAdapter(childItemAdapter);

                childItemAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        if (item.verbalTrickListPageBean.look == 1) {
                            CommonUtils.copy(item.verbalTrickListPageBean.contents.get(position).content);
                            ToastUtil.showShort(mContext, "复制成功");
                        } else {
                            if (mOnClickChildListener != null) {
                                // When look is not 1, the look value is forwarded instead of
                                // copying, and nothing happens if no listener is set.
                                mOnClickChildListener.onClickChild(item.verbalTrickListPageBean.look);
                            }
                        }
                    }
                });

                // In this library setGone(id, true) makes the view visible. So look == 1 shows the
                // replies and hides the VIP image, and any other value does the reverse.
                if (item.verbalTrickListPageBean.look == 1) {
                    helper.setGone(R.id.recycler_view, true);
                    helper.setGone(R.id.img_need_vip, false);
                } else {
                    helper.setGone(R.id.recycler_view, false);
                    helper.setGone(R.id.img_need_vip, true);
                }

                // Tapping the image forwards the same look value as a blocked child tap.
                ImageView imgNeedVip = helper.itemView.findViewById(R.id.img_need_vip);
                imgNeedVip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mOnClickChildListener != null) {
                            mOnClickChildListener.onClickChild(item.verbalTrickListPageBean.look);
                        }
                    }
                });
                break;
            case 4:
                TextView tvEmpty = helper.getView(R.id.tv_empty);
                tvEmpty.setGravity(Gravity.CENTER);
                // Html.fromHtml turns the br tag into a line break, so the message shows on two
                // lines.
                tvEmpty.setText(Html.fromHtml("目前这句话暂时没有录入进去<br>话术每天都会更新，请明天再来搜索!"));
                break;
            default:
                break;
        }
    }


    /**
     * 话术 内容 查看回复
     */
    public static class VerbalTrickChildItemAdapter extends BaseQuickAdapter<VerbalTrickListPageBean.VerbalTrickContent, BaseViewHolder> {

        /**
         * All rows use one layout, and row clicks reach the outer adapter through
         * setOnItemChildClickListener.
         */
        public VerbalTrickChildItemAdapter(@Nullable List<VerbalTrickListPageBean.VerbalTrickContent> data) {
            super(R.layout.adapter_verbal_trick_list_child_tem, data);
        }


        @Override
        protected void convert(BaseViewHolder helper, VerbalTrickListPageBean.VerbalTrickContent item) {
            helper.setText(R.id.tv_content, item.content);

            TextView tvContent = helper.itemView.findViewById(R.id.tv_content);
            // The first reply is drawn in black at 16sp and the rest in the hint colour at 14sp.
            // Both branches set colour and size, so recycled rows are restyled.
            if (helper.getPosition() == 0) {
                tvContent.setTextColor(mContext.getResources().getColor(R.color.bg_black));
                tvContent.setTextSize(16);
            } else {
                tvContent.setTextColor(mContext.getResources().getColor(R.color.hint_text));
                tvContent.setTextSize(14);

            }

            // Only sex values 1 and 0 set an icon; any other value leaves img_sex as it was.
            if (item.sex == 1) {
                helper.setImageResource(R.id.img_sex, R.drawable.icon_man);
            } else if (item.sex == 0) {
                helper.setImageResource(R.id.img_sex, R.drawable.icon_women);
            }


            // Both the copy icon and the whole row report as child clicks, so either one triggers
            // the outer copy-or-forward logic.
            helper.addOnClickListener(R.id.img_copy);
            helper.addOnClickListener(R.id.rlt_verbal);
        }

    }

    /**
     * Stays null until setClickChildListener is called; every use checks for null first.
     */
    private onClickChildListener mOnClickChildListener;

    public void setClickChildListener(onClickChildListener onClickChildListener) {
        mOnClickChildListener = onClickChildListener;
    }

    public interface onClickChildListener {
        void onClickChild(int vip);
    }
}
