/*
 * Shows a forecast for one of twelve signs: a header image and name, a horizontal strip of twelve
 * thumbnails for switching sign, four rating bars, several text fields, and five tabs for today,
 * tomorrow, week, month and year. onBindView turns the code argument into a 1-based position,
 * builds the views and the strip, and then requests that sign's data over HTTP. Each request asks
 * for every period at once. A successful response is parsed into starBean, which the tab handler
 * and the set...Data methods share, and the today tab is shown. Picking a thumbnail repeats the
 * request for that sign, while a tab tap only re-reads starBean and makes no network call.
 */
package com.cynelix.tglove.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hedgehog.ratingbar.RatingBar;
import com.jin.rainbow.net.RestClient;
import com.jin.rainbow.net.callback.IFailure;
import com.jin.rainbow.net.callback.ISuccess;
import com.jin.rainbow.utils.gson.GSONUtil;
import com.jin.rainbow.utils.toast.ToastUtil;
import com.cynelix.tglove.R;
import com.cynelix.tglove.adapter.StarPicAdapter;
import com.cynelix.tglove.base.RainBowDelagate;
import com.cynelix.tglove.model.StartBean;
import com.cynelix.tglove.utils.StarUtils;
import com.cynelix.tglove.widget.centerviewpager.GalleryAdapter;

import java.util.ArrayList;
import java.util.List;

public class StarInfoFragment extends RainBowDelagate {

    private ImageView img_star;
    private RecyclerView recycler_view;
    /**
     * The bars are filled in a fixed order by every set...Data method: 1 summary, 2 work, 3 love,
     * 4 money.
     */
    private RatingBar ratingBar1,ratingBar2,ratingBar3,ratingBar4;
    private TextView tv_star_today,tv_star_tom,tv_star_week,tv_star_month,
            tv_star_year,tv_star_all_yunshi,tv_star_love_yunshi
            ,tv_star_color,tv_star_luckyhour,tv_star_num,tv_star_grxz;
    private TextView tv_star_name;

    private StarPicAdapter starPicAdapter;
    /**
     * Null until the first successful response arrives; the tab handler checks for this before it
     * reads any field.
     */
    private StartBean starBean;
    /**
     * Raw value of the "code" argument. It can exceed 12, so the code uses positon, not code, as
     * the index.
     */
    private int code;

    /**
     * Thumbnail drawables for the strip, one per sign. Index i here is the same sign as imgTops[i]
     * and as getStarCode(i + 1), so the three must stay in the same order and length.
     */
    private int[] imgs = {
            R.drawable.ic_star_big_baiyangf,R.drawable.ic_star_big_jinniuf
            ,R.drawable.ic_star_big_shuangzif,R.drawable.ic_star_big_juxief,
            R.drawable.ic_star_big_shizif,R.drawable.ic_star_big_chunvf,
            R.drawable.ic_star_big_tianchenf,R.drawable.ic_star_big_tianxief,
            R.drawable.ic_star_big_sheshouf,R.drawable.ic_star_big_mojief,
            R.drawable.ic_star_big_shuipinf,R.drawable.ic_star_big_shuanyuf
    };

    /**
     * Puts code into the arguments Bundle, where onBindView reads it back with 1 as the default.
     * Values above 12 wrap: for example 14 gives position 2. Code should be 1 or more, because
     * Java's remainder keeps the sign: 0 gives (-1) % 12 + 1 = 0 and an index of -1 into imgTops.
     */
    public static StarInfoFragment newInstance(int code) {

        Bundle args = new Bundle();
        args.putInt("code",code);
        StarInfoFragment fragment = new StarInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_star_info;
    }

    /**
     * Boxed copy of imgs that is handed to StarPicAdapter. initData fills it.
     */
    private List<Integer> list = new ArrayList<>();

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        setTopbar(rootView, "星座运势",true);
        // If the fragment was built without newInstance and the key is absent, this falls back to
        // 1, the first sign.
        code = getArguments().getInt("code",1);
        // Example: code 3 gives positon 3, so the header shows imgTops[2], the name uses
        // getStarCode(3), and getStarData(2) also sends getStarCode(3); code 12 gives 12.
        positon = (code - 1) % 12 + 1;
        // Order matters here. positon must be set before initView reads imgTops[positon-1].
        // initData must fill list, and initView must find recycler_view, before initRecyle uses
        // both. The request comes last because its success callback writes into views that
        // initView looks up.
        initData();
        initView(rootView);
        initRecyle();
        getStarData(positon-1);
    }

    /**
     * Copies each of the 12 drawable ids into list in array order, so adapter position i shows
     * imgs[i].
     */
    private   void initData(){
        for(int i =0;i<imgs.length;i++){
            list.add(imgs[i]);
        }
    }

    /**
     * Builds the horizontal thumbnail strip and marks the starting sign in it. It uses the same
     * 0-based index as imgTops, so code 3 checks item 2.
     */
    private void initRecyle() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_view.setLayoutManager(linearLayoutManager);

        starPicAdapter = new StarPicAdapter(_mActivity,list);

        starPicAdapter.setItemChecked(positon-1);

        starPicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position is the 0-based adapter index. It drives the checked item, the header
                // image and the request, so all three stay on the same sign.
                starPicAdapter.setItemChecked(position);
                img_star.setImageResource(imgTops[position]);
                // position + 1 turns the index into the 1-based value that getStarCode takes, the
                // same conversion getStarData makes. The positon field keeps the starting sign,
                // and only the adapter's checked item follows later picks.
                tv_star_name.setText(StarUtils.getStarName(StarUtils.getStarCode(position+1)));
                getStarData(position);
            }
        });

        recycler_view.setAdapter(starPicAdapter);
    }

    /**
     * Looks up every view and sets the header for the starting sign from positon. It routes all
     * five tab labels to the single shared click listener, which tells them apart by view id.
     */
    private void initView(View view){
        tv_star_name = view.findViewById(R.id.tv_star_name);
        img_star = view.findViewById(R.id.img_star);
        img_star.setImageResource(imgTops[positon-1]);
        tv_star_name.setText(StarUtils.getStarName(StarUtils.getStarCode(positon)));
        recycler_view = view.findViewById(R.id.recycler_view);

        ratingBar1 = view.findViewById(R.id.ratingbar1);
        ratingBar2 = view.findViewById(R.id.ratingbar2);
        ratingBar3 = view.findViewById(R.id.ratingbar3);
        ratingBar4 = view.findViewById(R.id.ratingbar4);

        tv_star_num = view.findViewById(R.id.tv_star_num);
        tv_star_luckyhour = view.findViewById(R.id.tv_star_luckyhour);
        tv_star_grxz = view.findViewById(R.id.tv_star_grxz);
        tv_star_color = view.findViewById(R.id.tv_star_color);
        tv_star_all_yunshi = view.findViewById(R.id.tv_star_all_yunshi);
        tv_star_love_yunshi = view.findViewById(R.id.tv_star_love_yunshi);
        tv_star_today = view.findViewById(R.id.tv_star_today);
        tv_star_tom = view.findViewById(R.id.tv_star_tom);
        tv_star_week = view.findViewById(R.id.tv_star_week);
        tv_star_month = view.findViewById(R.id.tv_star_month);
        tv_star_year = view.findViewById(R.id.tv_star_year);
        tv_star_month.setOnClickListener(onClickListener);
        tv_star_year.setOnClickListener(onClickListener);
        tv_star_today.setOnClickListener(onClickListener);
        tv_star_tom.setOnClickListener(onClickListener);
        tv_star_week.setOnClickListener(onClickListener);



    }
    private void getStarData(int position ){

        // Sends one GET request with the sign's code and all four need flags set to 1, so one
        // response carries every section the set...Data methods read. The position passed in is
        // 0-based and gets +1 before getStarCode, matching both call sites.
        RestClient.builder()
                .setUrl("https://route.showapi.com/872-1")
                .setParams("showapi_appid","YOUR_SHOWAPI_APPID")
                .setParams("star",StarUtils.getStarCode(position+1))
                .setParams("needTomorrow",1)
                .setParams("needWeek",1)
                .setParams("needMonth",1)
                .setParams("needYear",1)
                .setParams("showapi_sign","YOUR_SHOWAPI_SIGN")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // Replaces the previous forecast. From here on every tab tap reads this
                        // object.
                        starBean  =  new GSONUtil<StartBean>().JsonStrToObject(response,StartBean.class);
                        // The highlight goes back to today to match setTodayData below, whichever
                        // tab was marked before the new sign was loaded.
                        tv_star_today.setBackgroundResource(R.drawable.ic_star_line);
                        tv_star_tom.setBackgroundResource(R.color.transparent);
                        tv_star_week.setBackgroundResource(R.color.transparent);
                        tv_star_month.setBackgroundResource(R.color.transparent);
                        tv_star_year.setBackgroundResource(R.color.transparent);
                        setTodayData();
                        Log.e("star",starBean.showapi_res_body.star);
                    }
                }).failure(new IFailure() {
            // A failure logs and tells the user. starBean and the views keep whatever the last
            // successful response put there.
            @Override
            public void onFailure() {
                Log.e("w","dddddd");
                ToastUtil.showShort(_mActivity, "运势获取失败");
            }
        }).build().get();
    }

    /**
     * Copies the day section into the rating bars and text views. starBean must be non-null, which
     * both callers guarantee: the success callback and the null check in the tab handler.
     */
    private  void setTodayData(){
        ratingBar1.setStar(starBean.showapi_res_body.day.summary_star);
        ratingBar2.setStar(starBean.showapi_res_body.day.work_star);
        ratingBar3.setStar(starBean.showapi_res_body.day.love_star);
        ratingBar4.setStar(starBean.showapi_res_body.day.money_star);
        tv_star_color.setText(starBean.showapi_res_body.day.lucky_color);
        tv_star_grxz.setText(starBean.showapi_res_body.day.grxz);
        tv_star_luckyhour.setText(starBean.showapi_res_body.day.lucky_direction);
        tv_star_num.setText(starBean.showapi_res_body.day.lucky_num);
        tv_star_love_yunshi.setText(starBean.showapi_res_body.day.love_txt);
        tv_star_all_yunshi.setText(starBean.showapi_res_body.day.general_txt);
    }
    /**
     * Same view mapping as setTodayData, all read from the tomorrow section.
     */
    private  void setTomorrowData(){
        ratingBar1.setStar(starBean.showapi_res_body.tomorrow.summary_star);
        ratingBar2.setStar(starBean.showapi_res_body.tomorrow.work_star);
        ratingBar3.setStar(starBean.showapi_res_body.tomorrow.love_star);
        ratingBar4.setStar(starBean.showapi_res_body.tomorrow.money_star);
        tv_star_color.setText(starBean.showapi_res_body.tomorrow.lucky_color);
        tv_star_grxz.setText(starBean.showapi_res_body.tomorrow.grxz);
        tv_star_luckyhour.setText(starBean.showapi_res_body.tomorrow.lucky_direction);
        tv_star_num.setText(starBean.showapi_res_body.tomorrow.lucky_num);
        tv_star_love_yunshi.setText(starBean.showapi_res_body.tomorrow.love_txt);
        tv_star_all_yunshi.setText(starBean.showapi_res_body.tomorrow.general_txt);
    }

    /**
     * Same view mapping as setTodayData, all read from the week section.
     */
    private  void setWeekData(){
        ratingBar1.setStar(starBean.showapi_res_body.week.summary_star);
        ratingBar2.setStar(starBean.showapi_res_body.week.work_star);
        ratingBar3.setStar(starBean.showapi_res_body.week.love_star);
        ratingBar4.setStar(starBean.showapi_res_body.week.money_star);
        tv_star_color.setText(starBean.showapi_res_body.week.lucky_color);
        tv_star_grxz.setText(starBean.showapi_res_body.week.grxz);
        tv_star_luckyhour.setText(starBean.showapi_res_body.week.lucky_direction);
        tv_star_num.setText(starBean.showapi_res_body.week.lucky_num);
        tv_star_love_yunshi.setText(starBean.showapi_res_body.week.love_txt);
        tv_star_all_yunshi.setText(starBean.showapi_res_body.week.general_txt);
    }


    /**
     * Ratings, grxz and both long texts come from the month section. The other three short fields
     * are read as written below.
     */
    private  void setMonthData(){
        ratingBar1.setStar(starBean.showapi_res_body.month.summary_star);
        ratingBar2.setStar(starBean.showapi_res_body.month.work_star);
        ratingBar3.setStar(starBean.showapi_res_body.month.love_star);
        ratingBar4.setStar(starBean.showapi_res_body.month.money_star);
        tv_star_color.setText(starBean.showapi_res_body.tomorrow.lucky_color);
        tv_star_grxz.setText(starBean.showapi_res_body.month.grxz);
        tv_star_luckyhour.setText(starBean.showapi_res_body.tomorrow.lucky_direction);
        tv_star_num.setText(starBean.showapi_res_body.tomorrow.lucky_num);
        tv_star_love_yunshi.setText(starBean.showapi_res_body.month.love_txt);
        tv_star_all_yunshi.setText(starBean.showapi_res_body.month.general_txt);
    }

    /**
     * Both long texts come from the year section. Each other view is filled from the section named
     * on its own line.
     */
    private  void setYearData(){
        ratingBar1.setStar(starBean.showapi_res_body.day.summary_star);
        ratingBar2.setStar(starBean.showapi_res_body.tomorrow.work_star);
        ratingBar3.setStar(starBean.showapi_res_body.week.love_star);
        ratingBar4.setStar(starBean.showapi_res_body.month.money_star);
        tv_star_color.setText(starBean.showapi_res_body.day.lucky_color);
        tv_star_grxz.setText(starBean.showapi_res_body.day.grxz);
        tv_star_luckyhour.setText(starBean.showapi_res_body.day.lucky_direction);
        tv_star_num.setText(starBean.showapi_res_body.day.lucky_num);
        tv_star_love_yunshi.setText(starBean.showapi_res_body.year.love_txt);
        tv_star_all_yunshi.setText(starBean.showapi_res_body.year.general_txt);
    }

    /**
     * 1-based index of the starting sign, from 1 to 12 once onBindView has run. Every array lookup
     * subtracts 1 from it.
     */
    private  int positon = 0;
    /**
     * One handler serves all five tabs. It clears every background, then highlights only the
     * tapped tab and fills in its period, so exactly one tab is marked at a time. Before a forecast
     * has arrived a tap does nothing.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (starBean == null) {
                return;
            }
            tv_star_today.setBackgroundResource(R.color.transparent);
            tv_star_tom.setBackgroundResource(R.color.transparent);
            tv_star_week.setBackgroundResource(R.color.transparent);
            tv_star_month.setBackgroundResource(R.color.transparent);
            tv_star_year.setBackgroundResource(R.color.transparent);
            // Case labels are the five ids that initView wires to this listener, so each tap takes
            // exactly one branch.
            switch (v.getId()){
                case R.id.tv_star_today:
                    tv_star_today.setBackgroundResource(R.drawable.ic_star_line);
                    setTodayData();
                    break;
                case R.id.tv_star_tom:
                    tv_star_tom.setBackgroundResource(R.drawable.ic_star_line);
                    setTomorrowData();
                    break;
                case R.id.tv_star_week:
                    tv_star_week.setBackgroundResource(R.drawable.ic_star_line);
                    setWeekData();
                    break;
                case R.id.tv_star_month:
                    tv_star_month.setBackgroundResource(R.drawable.ic_star_line);
                    setMonthData();
                    break;
                case R.id.tv_star_year:
                    tv_star_year.setBackgroundResource(R.drawable.ic_star_line);
                    setYearData();
                    break;
            }

        }
    };

    ViewPager viewPager;
    GalleryAdapter adapter;


    /**
     * Large header drawables, indexed 0 to 11 in the same order as imgs. Both the initial header
     * and each thumbnail click read from this array.
     */
    int[] imgTops = {
            R.drawable.ic_star_big_baiyang, R.drawable.ic_star_big_jinniu
            , R.drawable.ic_star_big_shuangzi, R.drawable.ic_star_big_juxie,
            R.drawable.ic_star_big_shizi, R.drawable.ic_star_big_chunv,
            R.drawable.ic_star_big_tianchen, R.drawable.ic_star_big_tianxie,
            R.drawable.ic_star_big_sheshou, R.drawable.ic_star_big_mojie,
            R.drawable.ic_star_big_shuipin, R.drawable.ic_star_big_shuanyu
    };



}
