/*
 * Shows one recommended circle entry at a time, its text and first picture, with buttons to copy
 * the text, step to the next entry and save the picture. On binding, getClassifies fetches the
 * type list and takes the first type's id as the filter. getCircleList then pages through entries
 * of that type and appends each response to circles. Only the first page's response draws an
 * entry; later pages only grow the list that the next-entry button steps through with position.
 * The save button goes through a confirm dialog and a one-time storage permission request before
 * downloading.
 */
package com.cynelix.tglove.fragment.circleView;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.jin.rainbow.net.RestClient;
import com.jin.rainbow.net.callback.IError;
import com.jin.rainbow.net.callback.ISuccess;
import com.jin.rainbow.utils.gson.GSONUtil;
import com.jin.rainbow.utils.toast.ToastUtil;
import com.cynelix.tglove.R;
import com.cynelix.tglove.adapter.PracticePageAdapter;
import com.cynelix.tglove.base.RainBowDelagate;
import com.cynelix.tglove.cst.CST_APPINFO;
import com.cynelix.tglove.fragment.circleView.model.EmojiCircleContentModel;
import com.cynelix.tglove.model.ClassifyTypeBean;
import com.cynelix.tglove.model.TabClassifyModel;
import com.cynelix.tglove.utils.CommonUtils;
import com.cynelix.tglove.utils.SPUtils;
import com.cynelix.tglove.widget.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

import kr.co.namee.permissiongen.PermissionGen;

public class TabDayCircleFragment extends RainBowDelagate {
    private List<Fragment> fragments = new ArrayList<>();
    private List<ClassifyTypeBean> mTabClassify = new ArrayList<>();
    /**
     * Type id sent as typeId on every list request; it stays null until getClassifies succeeds,
     * and no list request is made before then.
     */
    private String type;
    /**
     * Last requested page number, starting at 1; each next-entry tap raises it by one, so every
     * tap asks for one more page whether or not the stored entries have been used up.
     */
    private int page = 1;
    /**
     * Every entry received so far, in arrival order across pages; it is only ever appended to,
     * never cleared.
     */
    private List<EmojiCircleContentModel.Circle> circles = new ArrayList<>();
    /**
     * Text and first picture URL of the entry on screen, set by fillData; both are null until the
     * first entry is shown.
     */
    private String currentContent, currentPic;

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ImageView img_pic, img_tab_more;
    private TextView tv_content;
    private Button btn_day_1, btn_day_2, btn_day_3;
    private PracticePageAdapter practicePageAdapter;
    private RelativeLayout lt_topbar;
    private RequestOptions options;

    /**
     * Index into circles of the entry on screen; it wraps back to 0 when a tap steps past the end.
     */
    private int position = 0;

    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static TabDayCircleFragment newInstance() {
        Bundle args = new Bundle();
        TabDayCircleFragment fragment = new TabDayCircleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_day_circle;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // Views are looked up before getClassifies starts, so the callbacks that end in fillData
        // find img_pic and tv_content already set.
        setTopbar(rootView, "每日一荐", true);
        initView(rootView);
        getClassifies();
    }

    /**
     * Every picture that fillData loads uses rounded corners of radius 20 and a transparent
     * placeholder; the three buttons share one click listener.
     */
    private void initView(View view) {
        //图片加载设置
        options = RequestOptions.bitmapTransform(new RoundedCorners(20)).placeholder(R.color.transparent);
        img_pic = view.findViewById(R.id.img_pic);
        tv_content = view.findViewById(R.id.tv_content);
        btn_day_1 = view.findViewById(R.id.btn_day_1);
        btn_day_2 = view.findViewById(R.id.btn_day_2);
        btn_day_3 = view.findViewById(R.id.btn_day_3);

        btn_day_1.setOnClickListener(onClickListener);
        btn_day_2.setOnClickListener(onClickListener);
        btn_day_3.setOnClickListener(onClickListener);
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_day_1:
                    CommonUtils.copy(currentContent);
                    ToastUtil.showShort(_mActivity, "文案复制成功");
                    break;
                case R.id.btn_day_2:
                    // Nothing to step through until the first page has arrived.
                    if (circles.isEmpty()) {
                        break;
                    }
                    // Steps to the next stored entry and requests the next page at the same time.
                    // The request is asynchronous and its response does not call fillData, so the
                    // entry shown comes from what is already stored. With 10 entries stored and
                    // position 9, a tap sets position to 10, which is not below 10, so it wraps to
                    // 0 and shows the first entry again.
                    position++;
                    page++;
                    getCircleList(page);
                    if (position < circles.size()) {
                        fillData(position);
                    } else {
                        position = 0;
                        fillData(position);
                    }
                    break;
                case R.id.btn_day_3:
                    // dialogSaveImg ignores an empty or null URL, so this does nothing before an
                    // entry is shown.
                    dialogSaveImg(currentPic);
                    break;
            }
        }
    };

    //保存图片
    private void dialogSaveImg(String url) {
        // On confirm, the picture downloads only when storage permission is already granted.
        // Otherwise the first attempt, tracked by the IS_SHOW_GET_WRITE_PERMISSION preference,
        // sets that flag and starts a runtime request with code 100; every later attempt without
        // permission only shows a toast. The attempt that starts the request does not download.
        new ConfirmDialog(_mActivity, "是否保存图片", new ConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onConfirm(String resultEditText) {
                //保存图片
                if (!TextUtils.isEmpty(url)) {
                    if (ActivityCompat.checkSelfPermission(_mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        //已经请求过,需要用户打开文件存储权限才能保存
                        if ((Boolean) SPUtils.get(_mActivity, CST_APPINFO.IS_SHOW_GET_WRITE_PERMISSION, false)) {
                            ToastUtil.showShort(_mActivity, "需开启文件存储权限才能正常下载图片");
                        } else {
                            //仅只允许用户第一次点击保存图片的时候进行权限检测，如果不同意将引导用户打开文件存储权限
                            SPUtils.put(_mActivity, CST_APPINFO.IS_SHOW_GET_WRITE_PERMISSION, true);
                            PermissionGen.with(_mActivity)
                                    .addRequestCode(100)
                                    .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .request();
                        }
                    } else {
                        //已经获取到文件存储权限
                        CommonUtils.downLoadImg(url);
                    }
                }
            }

            @Override
            public void onCancel() {

            }
        }, "");
    }

    private void getClassifies() {
        // Posts the banner version number. A 200 response with a non-empty list stores the types
        // and loads page 1 of the first type. A failed request shows its error message, while a
        // non-200, empty or unparsable response does nothing.
        RestClient.builder().setUrl("friendCircle/type").setParams("bannelVersionNum", CST_APPINFO.BANNELVERSIONNUM).setLoadingView(_mActivity).success(new ISuccess() {
            @Override
            public void onSuccess(String response) {
                TabClassifyModel classifyModel = new GSONUtil<TabClassifyModel>().JsonStrToObject(response, TabClassifyModel.class);
                if (classifyModel != null) {
                    if (classifyModel.code == 200 && !classifyModel.data.isEmpty()) {
                        mTabClassify.addAll(classifyModel.data);
                        // The first returned type becomes the filter for all list requests; an
                        // empty data list loads nothing.
                        type = classifyModel.data.get(0).id;
                        getCircleList(page);
                    }
                }
            }
        }).error(new IError() {
            @Override
            public void onError(int code, String msg) {
                ToastUtil.showShort(_mActivity, msg);
            }
        }).build().post();
    }


    private void getCircleList(int page) {
        String token = (String) SPUtils.get(_mActivity, CST_APPINFO.TOKEN, "");
        // The page argument shadows the field. The first-page check in the callback reads the
        // field, which is 1 only until the first next-entry tap, so only the initial response
        // draws an entry. A non-200 reply shows its message.
        RestClient.builder().setUrl("friendCircle/page").setParams("page", page)
                .setParams("pageSize", CST_APPINFO.PAGE_SIZE)
                .setParams("typeId", type)
                .setParams("token", token).setLoadingView(_mActivity).success(new ISuccess() {
            @Override
            public void onSuccess(String response) {
                EmojiCircleContentModel contentModel = new GSONUtil<EmojiCircleContentModel>().JsonStrToObject(response, EmojiCircleContentModel.class);
                if (contentModel != null && contentModel.code == 200) {
                    // Appending keeps the earlier pages, so position stays valid as the list
                    // grows.
                    circles.addAll(contentModel.data);
                    if (TabDayCircleFragment.this.page == 1) {
                        fillData(position);
                    }
                } else if (contentModel != null) {
                    ToastUtil.showShort(_mActivity, contentModel.message);
                }
            }

        }).build().post();
    }

    /**
     * Shows nothing while circles is empty; otherwise assumes the index is within circles and the
     * entry has at least one picture; only the first picture is shown and saved.
     */
    private void fillData(int position) {
        if (circles.isEmpty()) {
            return;
        }
        currentContent = circles.get(position).content;
        currentPic = circles.get(position).picList.get(0);
        // Glide loads the picture into img_pic asynchronously, while the text is set at once.
        Glide.with(_mActivity).load(currentPic).apply(options).into(img_pic);
        tv_content.setText(currentContent);
    }
}
