/*
 * Builds a scrolling home page as one RecyclerView whose rows are ListViewItemBean entries, each
 * tagged with a ViewType number that the adapter uses to pick a layout. onBindView wires the list
 * and starts two independent requests: getIndexData, which fills the fixed top rows and then
 * chains into getQuestionTime, and getVerbalTrickAuth, which checks the category permission. Rows
 * are appended to the shared list inside network callbacks, and the adapter is notified once, at
 * the end of the getQuestionTime chain. Click listeners route taps to other screens by view id and
 * view tag, and the static isActivate flag decides whether a category tap opens its list or the
 * activation dialog.
 */
package com.cynelix.tglove.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jin.rainbow.net.RestClient;
import com.jin.rainbow.net.callback.IError;
import com.jin.rainbow.net.callback.IFailure;
import com.jin.rainbow.net.callback.ISuccess;
import com.jin.rainbow.utils.device.DeviceUtils;
import com.jin.rainbow.utils.gson.GSONUtil;
import com.jin.rainbow.utils.toast.ToastUtil;
import com.cynelix.tglove.R;
import com.cynelix.tglove.adapter.VerbalTrickAdapter;
import com.cynelix.tglove.base.RainBowDelagate;
import com.cynelix.tglove.cst.CST_APPINFO;
import com.cynelix.tglove.fragment.CPPicView.CoupleAvatarFragment;
import com.cynelix.tglove.fragment.talkView.HomeTalkTabFragment;
import com.cynelix.tglove.fragment.talkView.VerbalTrickListFragment;
import com.cynelix.tglove.fragment.userCenter.LoginFragment;
import com.cynelix.tglove.model.BannerPinkBean;
import com.cynelix.tglove.model.BaseModel;
import com.cynelix.tglove.model.FMItemBean;
import com.cynelix.tglove.model.HomeListItemBean;
import com.cynelix.tglove.model.HomePageModel;
import com.cynelix.tglove.model.HomeTitleItemBean;
import com.cynelix.tglove.model.ListViewItemBean;
import com.cynelix.tglove.model.MemberListBean;
import com.cynelix.tglove.model.QuestionTimeBean;
import com.cynelix.tglove.model.VideoItemBean;
import com.cynelix.tglove.utils.CommonUtils;
import com.cynelix.tglove.utils.SPUtils;
import com.cynelix.tglove.video.MP3PlayerFragment;
import com.cynelix.tglove.video.PLVideoViewNewActivity;
import com.cynelix.tglove.widget.ConfirmDialog;
import com.cynelix.tglove.widget.MyRecyclerView;
import com.cynelix.tglove.widget.UpdateVersionDownload;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter calls back into this fragment through onItemChildClick for category rows and
 * onBannerChildClick for banner items.
 */
public class IndexFragment extends RainBowDelagate implements VerbalTrickAdapter.VerbalTrickItemListener {
    private MyRecyclerView mRecyclerView;
    private VerbalTrickAdapter verbalTrickAdapter;
    private SwipeRefreshLayout verbal_refresh;
    /**
     * The same list instance is handed to the adapter, so rows appended here show up after
     * notifyDataSetChanged. Rows are only ever appended in this class and nothing clears them, so
     * each call to getIndexData adds to whatever is already there.
     */
    private List<ListViewItemBean> listViewItemBeans = new ArrayList<>();
    // 新加载首页接口返回的数据
    private HomePageModel mHomePageBean;
    private LinearLayoutManager layoutManager;
    /**
     * Holds the raw "switch" string from rights/words/switch; "1" means the feature switch is on.
     */
    private String mSwitch = "0";
    /**
     * Holds the raw "words" string from rights/words/switch; "0" means the user is not yet
     * authorised.
     */
    private String mWords = "0";
    /**
     * Set to the first entry of the rights list, and only when getVerbalTrickAuth saw words "0"
     * and switch "1".
     */
    private MemberListBean mVerbalTrickBean;
    private ConfirmDialog confirmDialog = null;

    /**
     * Static, so its value is shared by every instance of this fragment. It starts true and is set
     * to true again by ActivateCode on a 200 response.
     */
    public static boolean isActivate = true;

    /**
     * Takes no arguments; the empty Bundle only satisfies setArguments.
     */
    public static IndexFragment newInstance() {
        Bundle args = new Bundle();
        IndexFragment fragment = new IndexFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_verbal_trick;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // The top bar gets an empty title.
        setTopbar(rootView, "");

        mRecyclerView = rootView.findViewById(R.id.recyclerView);
        verbal_refresh = rootView.findViewById(R.id.verbal_refresh);

        // Disabling the refresh layout turns off the pull gesture, so the list is loaded only
        // through getIndexData in onBindView.
        verbal_refresh.setEnabled(false);
        layoutManager = new LinearLayoutManager(_mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        // The adapter receives the fragment's list itself, not a copy, which is what lets the
        // click handlers index listViewItemBeans by adapter position.
        verbalTrickAdapter = new VerbalTrickAdapter(_mActivity, listViewItemBeans);
        verbalTrickAdapter.setVerbalTrickItemListener(this);
        mRecyclerView.setAdapter(verbalTrickAdapter);

        // 获取首页数据
        getIndexData();

        verbalTrickAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.img_gift:
                        _mActivity.start(LoveBaodianFragment.newInstance());
                        break;
                    case R.id.lt_activation_code:
                        // An empty string comes back when no token is stored, which is what sends
                        // the user to the login page below.
                        String token = (String) SPUtils.get(_mActivity, CST_APPINFO.TOKEN, "");
                        if (!TextUtils.isEmpty(token)) {
                            //获取到token则跳转到激活码页面，否则跳转到登录页面。
                            _mActivity.start(ActivationCodeFragment.newInstance());
                        } else {
                            _mActivity.start(LoginFragment.newInstance());
                        }

                        break;
                    case R.id.lt_book:
                        WebViewFragment webViewFragment = WebViewFragment.newInstance("", CST_APPINFO.BASE_URL + "api/confession/detailPage", "表白套路", 1);
                        _mActivity.start(webViewFragment);
                        // setisHasShare is called after the fragment has been handed to start.
                        webViewFragment.setisHasShare(true);
                        break;
                    case R.id.lt_love_headpic:
                        _mActivity.start(CoupleAvatarFragment.newInstance());
                        break;
                    case R.id.lt_love_routine:
                        WebViewFragment webfragment = WebViewFragment.newInstance("", CST_APPINFO.BASE_URL + "api/confession/detailPage2", "表白工具", 1);
                        _mActivity.start(webfragment);
                        webfragment.setisHasShare(true);
                        break;
                    case R.id.lt_show:
                        _mActivity.start(ExhibitionFragment.newInstance(1));
                        break;
                    case R.id.lt_wallpaper:
                        _mActivity.start(ExhibitionFragment.newInstance(2));
                        break;
                    case R.id.lt_verbalzz_trick:
                        _mActivity.start(HomeTalkTabFragment.newInstance());
                        break;
                    case R.id.video_item:
                        // Relies on the adapter tagging this child view with a HomeListItemBean,
                        // whereas the item-click path below expects a VideoItemBean tag on the
                        // same view id.
                        HomeListItemBean videoItemBean = (HomeListItemBean) view.getTag();
                        CommonUtils.isMemberCanWatchVideo(_mActivity, videoItemBean.videoLink, videoItemBean.showVip, false);
                        break;
                    case R.id.rlt_title:
                        // Only the title "精彩视频" leads anywhere; taps on the FM and 情感百科 titles
                        // fall through and do nothing.
                        String title = (String) view.getTag();
                        if (title.equals("精彩视频")) {
                            _mActivity.start(VideoTeachFragment.newInstance());
                        }
                        break;

                    case R.id.search_contain:
                        _mActivity.start(VerbalTrickSearchFragment.newInstance());
                        break;
                    case R.id.lt_voice_item:
                        // The tag carries the audio URL handed to the MP3 player.
                        String url = (String) view.getTag();
                        _mActivity.start(MP3PlayerFragment.newInstance(url));
                        break;
                }
            }
        });

        verbalTrickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.lt_question_time:
                        // Position indexes the fragment's own list, which matches the adapter's
                        // data because they are the same object; the row is one of the ViewType 5
                        // rows added in getQuestionTime.
                        QuestionTimeBean questionTimeBean = listViewItemBeans.get(position).questionTimeBean;
                        _mActivity.start(QuestionListFragment.newInstance(questionTimeBean.id, questionTimeBean.title));
                        break;
                    case R.id.video_item:
                        VideoItemBean videoItemBean = (VideoItemBean) view.getTag();
                        CommonUtils.isMemberCanWatchVideo(_mActivity, videoItemBean.videoLink, videoItemBean.showVip, false);
                        break;
                }
            }
        });


        // 获取绘绘绘的权限
        getVerbalTrickAuth();
    }

    /**
     * 未激活时弹出激活码输入窗口
     */
    public void DialogShow() {
        // An empty code is ignored on confirm, so only non-empty input reaches ActivateCode;
        // cancelling does nothing.
        new ConfirmDialog(_mActivity, "请关注xxx公众号领取激活码", new ConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onConfirm(String code) {
                if (!TextUtils.isEmpty(code))
                    ActivateCode(code);
            }

            @Override
            public void onCancel() {

            }
        }, "请输入激活码");
    }

    /**
     * 获取首页的数据
     */
    private void getIndexData() {
        String token = (String) SPUtils.get(_mActivity, CST_APPINFO.TOKEN, "");
        RestClient.builder()
                .setUrl("index")
                .setParams("version", DeviceUtils.getAppVersionName(_mActivity))
                .setParams("token", token)
                .setParams("equipmentType", 2)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(final String response) {
                        // The raw response is cached under HOMEDATA before parsing, so a non-200
                        // or unparsable body is stored as well.
                        SPUtils.put(getActivity(), CST_APPINFO.HOMEDATA, response);
                        mHomePageBean = new GSONUtil<HomePageModel>().JsonStrToObject(response, HomePageModel.class);
                        // Nothing is appended unless the body parses and code is 200; in that case
                        // getQuestionTime is never started, so the adapter is not notified either.
                        if (mHomePageBean != null && mHomePageBean.code == 200) {

                            //每日一句布局
                            ListViewItemBean dailyListItemBean = new ListViewItemBean();
                            // Rows are added in fixed order: 12 (daily sentence), 2 (search), 1
                            // (banner), optionally 8 plus one 7 per recommended FM, 4 (simulated
                            // dialogue), optionally 8 plus 9 for featured FMs. With two
                            // recommended FMs and no featured FMs that is 12, 2, 1, 8, 7, 7, 4,
                            // seven rows before getQuestionTime adds more.
                            dailyListItemBean.ViewType = 12;
                            listViewItemBeans.add(dailyListItemBean);

                            //搜索框布局
                            ListViewItemBean searchItemBean = new ListViewItemBean();
                            searchItemBean.ViewType = 2;
                            listViewItemBeans.add(searchItemBean);

                            //Banner布局
                            ListViewItemBean bannerItemBean = new ListViewItemBean();
                            bannerItemBean.ViewType = 1;
                            // The banner row is added whether or not banners is empty; only the FM
                            // sections are guarded by a null and size check.
                            bannerItemBean.bannerList = mHomePageBean.data.banners;
                            listViewItemBeans.add(bannerItemBean);

                            //FM电台布局
                            List<FMItemBean> fmitmes = mHomePageBean.data.recommendFms;
                            if (fmitmes != null && fmitmes.size() > 0) {
                                ListViewItemBean titleItemBean = new ListViewItemBean();
                                titleItemBean.ViewType = 8;//标题
                                HomeTitleItemBean homeTitleItemBean = new HomeTitleItemBean();
                                homeTitleItemBean.titleName = "推荐FM";
                                titleItemBean.titleItemBean = homeTitleItemBean;
                                listViewItemBeans.add(titleItemBean);

                                // Each recommended FM gets its own row of type 7.
                                for (int i = 0; i < fmitmes.size(); i++) {
                                    ListViewItemBean fmlistViewItemBean = new ListViewItemBean();
                                    fmlistViewItemBean.ViewType = 7;//FM电台
                                    fmlistViewItemBean.fmItemBean = fmitmes.get(i);
                                    listViewItemBeans.add(fmlistViewItemBean);
                                }
                            }

                            //模拟男友回话视频布局
                            ListViewItemBean simulationListItemBean = new ListViewItemBean();
                            simulationListItemBean.ViewType = 4;// 模拟男友对话视频
                            listViewItemBeans.add(simulationListItemBean);

                            //精选FM布局
                            List<FMItemBean> excellenceFms = mHomePageBean.data.excellenceFms;
                            if (excellenceFms != null && excellenceFms.size() > 0) {
                                ListViewItemBean excellenceTitleItemBean = new ListViewItemBean();
                                excellenceTitleItemBean.ViewType = 8;//标题
                                HomeTitleItemBean excellenceHomeTitleItemBean = new HomeTitleItemBean();
                                excellenceHomeTitleItemBean.titleName = "精选FM";
                                excellenceTitleItemBean.titleItemBean = excellenceHomeTitleItemBean;
                                listViewItemBeans.add(excellenceTitleItemBean);

                                // Unlike the recommended FMs, the featured list goes into one type
                                // 9 row that carries the whole list.
                                ListViewItemBean newsListViewItemBean = new ListViewItemBean();
                                newsListViewItemBean.ViewType = 9;//精选FM列表
                                newsListViewItemBean.fmItemBeans = excellenceFms;
                                listViewItemBeans.add(newsListViewItemBean);
                            }

                            //检查版本更新
                            if (mHomePageBean.data.version != null) {
                                // The version check runs only when the response contains a version
                                // object.
                                UpdateVersionDownload.CheckVersion(_mActivity, false, mHomePageBean.data.version);
                            }

                            // Chained here so the question and category rows land after all rows
                            // above, and so mHomePageBean is set before getQuestionTime reads it.
                            getQuestionTime();
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        // The error path logs and toasts the server message but appends no rows
                        // and does not notify the adapter.
                        Log.e("index_response", msg);
                        ToastUtil.showShort(_mActivity, msg);
                    }
                })
                .build()
                .post();
    }


    /**
     * 判断是否已经激活
     */
    private void judgeIsActivate() {
        String token = (String) SPUtils.get(_mActivity, CST_APPINFO.TOKEN, "");
        // Hits the same word/check endpoint as ActivateCode but sends only the token, without a
        // code.
        RestClient.builder()
                .setUrl("word/check")
                .setParams("token", token)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        BaseModel checkModel = new GSONUtil<BaseModel>().JsonStrToObject(response, BaseModel.class);
                        if (checkModel != null) {
                            int code = checkModel.code;
                        }
                    }
                })
                .build()
                .post();
    }


    /**
     * 首页激活验证码
     */
    private void ActivateCode(String code) {
        String token = (String) SPUtils.get(_mActivity, CST_APPINFO.TOKEN, "");
        // Sends both the stored token and the code the user typed into the dialog.
        RestClient.builder()
                .setUrl("word/check")
                .setParams("token", token)
                .setParams("code", code)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        BaseModel codeExchangeModel = new GSONUtil<BaseModel>().JsonStrToObject(response, BaseModel.class);
                        // Only code 200 counts as success and marks the categories activated. Any
                        // other code shows the server message, and an unparsable body shows nothing.
                        if (codeExchangeModel != null && codeExchangeModel.code == 200) {
                            //code为200，激活成功
                            isActivate = true;
                            ToastUtil.showShort(_mActivity, "激活成功");
                        } else if (codeExchangeModel != null) {
                            ToastUtil.showShort(_mActivity, codeExchangeModel.message);
                        }
                    }
                })
                .build()
                .post();
    }

    /**
     * 获取绘绘绘的权限
     */
    private void getVerbalTrickAuth() {
        String token = (String) SPUtils.get(_mActivity, CST_APPINFO.TOKEN, "");
        // Shows a loading view on the activity while the request runs.
        RestClient.builder()
                .setUrl("rights/words/switch")
                .setParams("token", token)
                .setLoadingView(_mActivity)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // Parses the body as a JSON object and expects a "data" object holding
                        // "words" and "switch", both read as strings.
                        JsonObject jsonObject = new JsonParser().parse(response).getAsJsonObject();
                        JsonObject dataJsonObject = jsonObject.getAsJsonObject("data");
                        mWords = dataJsonObject.get("words").getAsString();
                        mSwitch = dataJsonObject.get("switch").getAsString();
                        // words等于0时，当前用户绘绘绘处于未授权状态
                        // switch等于1，绘绘绘的开关处于开启状态
                        if (mWords.equals("0") && mSwitch.equals("1")) {
                            // Rights are fetched only for the pair words "0" and switch "1"; for
                            // example words "1" with switch "1" skips the call and leaves
                            // mVerbalTrickBean unchanged.
                            getVerbalTrickRights();
                        }
                    }
                })
                .build()
                .post();
    }

    /**
     * 获取绘绘绘的开通权益
     */
    private void getVerbalTrickRights() {
        // A GET with no token parameter, unlike the other requests here, which are POSTs carrying
        // the token.
        RestClient.builder()
                .setUrl("rights/words/list")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        MemberListBean dataBodyBean = new GSONUtil<MemberListBean>().JsonStrToObject(response, MemberListBean.class);
                        if (dataBodyBean != null && dataBodyBean.code == 200) {
                            if (dataBodyBean.data != null && dataBodyBean.data.size() > 0) {
                                // Only the first entry is kept; an empty or null data list leaves
                                // the field as it was.
                                mVerbalTrickBean = dataBodyBean.data.get(0);
                            }
                        }
                    }
                })
                .build()
                .get();
    }

    /**
     * Adapter callback for a category row. nickname and head_url are passed on to the list screen,
     * and null is passed as its first argument.
     */
    @Override
    public void onItemChildClick(View v, int userId, String nickname, String head_url) {
        // Reads the shared static flag, so an activation made through any instance applies here
        // too.
        if (isActivate) {
            // 跳转到绘绘绘的列表
            _mActivity.start(VerbalTrickListFragment.newInstance(null, nickname, head_url));
        } else {
            //不处于激活状态，弹出激活窗口
            DialogShow();
        }

    }

    /**
     * @param position
     * @param banner   0=图文内容,1=视频,2=课程
     */
    @Override
    public void onBannerChildClick(int position, BannerPinkBean banner) {
        // type selects the target: 0 opens an article page, 1 opens the video player activity, 2
        // opens a course detail; any other value is ignored.
        int type = banner.type;
        String value = banner.value;
        if (type == 0) {    //文章详情
            // value is used twice, as the page argument and appended to ARTICLE_URL; for value
            // "15" the URL is ARTICLE_URL followed by "15".
            _mActivity.start(WebViewFragment.newInstance(value, CST_APPINFO.ARTICLE_URL + value, "文章详情", 2));
        } else if (type == 1) {     //视频详情
            // A video opens a separate activity through Launch, not a fragment on this activity's
            // stack.
            PLVideoViewNewActivity.Launch(getActivity(), value, false);
        } else if (type == 2) {
            _mActivity.start(VideoCourseDetailFragment.newInstance("课程详情", value));
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only the exact pair requestCode 400 and resultCode 200 triggers a fresh permission
        // check; any other result is left to the superclass.
        if (requestCode == 400 && resultCode == 200) {
            // 重新获取绘绘绘的权限
            getVerbalTrickAuth();
        }
    }

    /**
     * 跳转到绘绘的搜索界面
     */
    public void startVerbalTrickSearchFragment() {
        _mActivity.start(VerbalTrickSearchFragment.newInstance());
    }

    public void startCoupleAvatarFragment() {
        _mActivity.start(CoupleAvatarFragment.newInstance());
    }

    /**
     * 获取情感百科的列表
     */
    private void getQuestionTime() {
        // Continues the page build started by getIndexData; it is only called from that success
        // path.
        RestClient.builder()
                .setUrl("youaskianswer/time")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String responseText) {
                        QuestionTimeBean questionTimeBean = new GSONUtil<QuestionTimeBean>().JsonStrToObject(responseText, QuestionTimeBean.class);
                        // On code 200 it appends a "情感百科" title row and one type 5 row per entry;
                        // a non-200 body toasts the server message, and an unparsable body shows
                        // nothing.
                        if (questionTimeBean != null && questionTimeBean.code == 200) {

                            //情感百科标题布局
                            ListViewItemBean titleItemBean = new ListViewItemBean();
                            titleItemBean.ViewType = 8;//标题
                            HomeTitleItemBean homeTitleItemBean = new HomeTitleItemBean();
                            homeTitleItemBean.titleName = "情感百科";
                            titleItemBean.titleItemBean = homeTitleItemBean;
                            listViewItemBeans.add(titleItemBean);

                            //情感百科header布局
                            for (int i = 0; i < questionTimeBean.data.size(); i++) {
                                ListViewItemBean headerItemBean = new ListViewItemBean();
                                headerItemBean.ViewType = 5;
                                headerItemBean.questionTimeBean = questionTimeBean.data.get(i);
                                listViewItemBeans.add(headerItemBean);
                            }

                        } else if (questionTimeBean != null) {
                            ToastUtil.showShort(_mActivity, questionTimeBean.message);
                        }

                        // Category rows are appended whatever the question result was. For
                        // example, a non-200 question response with three categories still adds
                        // three type 3 rows, with no question rows before them.
                        for (int i = 0; i < mHomePageBean.data.wordInfo.categorys.size(); i++) {
                            //绘绘绘数据
                            ListViewItemBean verbalTrickItemBean = new ListViewItemBean();
                            verbalTrickItemBean.ViewType = 3;//绘绘绘
                            verbalTrickItemBean.verbalTrickCategorys = mHomePageBean.data.wordInfo.categorys.get(i);
                            listViewItemBeans.add(verbalTrickItemBean);
                        }

                        // The adapter is notified once here for every row appended by both
                        // getIndexData and this method.
                        verbalTrickAdapter.notifyDataSetChanged();
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        // Still notifies on a transport failure, so the rows already appended by
                        // getIndexData appear even though no question or category rows were added.
                        verbalTrickAdapter.notifyDataSetChanged();
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        // The same applies on a server error: the earlier rows are shown, but the
                        // error message is not displayed.
                        verbalTrickAdapter.notifyDataSetChanged();
                    }
                })
                .build()
                .post();
    }
}
