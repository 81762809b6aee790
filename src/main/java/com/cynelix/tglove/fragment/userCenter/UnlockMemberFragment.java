/*
 * Shows a membership purchase screen. It loads the paid rights from the server into a three-column
 * grid, lets the user pick one right and a payment channel, then creates an order and hands the
 * returned data to WeChat or Alipay. The selected right lives in memberEquityId and payPrice, set
 * by the first list entry on load or by a grid tap; startPay reads them together with type. WeChat
 * reports back through a listener, while Alipay runs on a worker thread and posts its result to
 * mHandler. Success, or an activation reported by the activation code screen, leads to
 * CopyWechatDialog; failure leads to showVipDialog, whose confirm calls startPay again.
 */
package com.cynelix.tglove.fragment.userCenter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jin.rainbow.net.RestClient;
import com.jin.rainbow.net.callback.ISuccess;
import com.jin.rainbow.utils.gson.GSONUtil;
import com.jin.rainbow.utils.timer.DateUtils;
import com.jin.rainbow.utils.toast.ToastUtil;
import com.cynelix.tglove.R;
import com.cynelix.tglove.adapter.VipTypeNewAdapter;
import com.cynelix.tglove.alipay.PayResult;
import com.cynelix.tglove.base.RainBowDelagate;
import com.cynelix.tglove.cst.CST_APPINFO;
import com.cynelix.tglove.fragment.ActivationCodeFragment;
import com.cynelix.tglove.model.DataStringModel;
import com.cynelix.tglove.model.MemberListBean;
import com.cynelix.tglove.utils.CommonUtils;
import com.cynelix.tglove.utils.DensityUtil;
import com.cynelix.tglove.utils.SPUtils;
import com.cynelix.tglove.widget.GridSpacingItemDecoration;
import com.cynelix.tglove.widget.MyRecyclerView;
import com.cynelix.tglove.widget.PayDialog;
import com.cynelix.tglove.widget.PaySuccessDialog;
import com.cynelix.tglove.wxpay.WxPay;

import java.util.ArrayList;
import java.util.List;

/**
 * @des 解锁特权
 */
public class UnlockMemberFragment extends RainBowDelagate implements View.OnClickListener {

    private TextView tv_open_member_num, tv_wechat_tip, tv_copy_wechat;
    private RelativeLayout payorderAlipayRl, payorderWechatRl;
    private ImageView zfbIv, wxIv, img_back;
    private Button btOpen, bt_activation_code;
    //支付方式，1是微信，2是支付宝
    private int type = 1;
    /**
     * Replaced by a new instance on every showVipDialog call.
     */
    private PayDialog payDialog;
    /**
     * Price of the selected right, used only for the pay button label; startPay sends the id, not
     * this price.
     */
    private double payPrice;
    /**
     * Id of the selected right; it stays empty until the list loads or an item is tapped, and the
     * pay button refuses to order while it is empty.
     */
    private String memberEquityId;
    private MyRecyclerView recyclerView;
    private VipTypeNewAdapter memberTypeAdapter;
    /**
     * Backing list handed to memberTypeAdapter; getVipList refills this same list in place, so the
     * adapter needs only a refresh, not a new list.
     */
    private List<MemberListBean> data = new ArrayList<>();
    /**
     * vip功能背景
     */
    private LinearLayout lt_vip_function;

    public static UnlockMemberFragment newInstance() {
        Bundle args = new Bundle();
        UnlockMemberFragment fragment = new UnlockMemberFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public Object setLayout() {
        return R.layout.fragment_unlock_member;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        setTopbar(rootView, "我的特权");

        // The success callback of this request writes to bt_activation_code and memberTypeAdapter,
        // which are assigned in the lines below.
        getVipList();
        assignViews(rootView);
        onClickListener();

        memberTypeAdapter = new VipTypeNewAdapter(data);
        recyclerView.setAdapter(memberTypeAdapter);
        recyclerView.setNestedScrollingEnabled(false);

        // Three columns, matching the span count given to GridSpacingItemDecoration two lines
        // below.
        GridLayoutManager gm = new GridLayoutManager(_mActivity, 3);
        gm.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gm);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 26, true));
        memberTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Moves the check mark and copies that item's id and price into the fields
                // startPay and the label read; a price of 68.0 gives the label 立即支付68.0元, since a
                // double prints with its decimal part.
                memberTypeAdapter.setItemChecked(position);
                memberEquityId = memberTypeAdapter.getData().get(position).id;
                payPrice = memberTypeAdapter.getData().get(position).price;
                bt_activation_code.setText("立即支付" + payPrice + "元");
            }
        });


        // The shown user count is cached under the current date string plus "member", so it stays
        // fixed within a day and a new one is drawn on the next day.
        int memberNum = (int) SPUtils.get(_mActivity, DateUtils.getCurDateStr("yyyy-MM-dd") + "member", 0);
        if (memberNum == 0) {
            // Math.random() is in [0,1), so the cast yields 100 to 10099; because it is never 0,
            // the stored value is not drawn again later that day.
            memberNum = (int) (Math.random() * 10000.0 + 100.0);
            SPUtils.put(_mActivity, DateUtils.getCurDateStr("yyyy-MM-dd") + "member", memberNum);
        }
        // Html.fromHtml turns the font tag into a span, so only the number is coloured.
        String text = "已为<font color='#A141FF'>" + memberNum + "</font>位用户解决烦恼，轻松聊到女朋友";
        tv_open_member_num.setText(Html.fromHtml(text));


    }

    /**
     * Every listener is this fragment; onClick tells the views apart by id.
     */
    private void onClickListener() {
        payorderAlipayRl.setOnClickListener(this);
        payorderWechatRl.setOnClickListener(this);
        btOpen.setOnClickListener(this);
        bt_activation_code.setOnClickListener(this);
        img_back.setOnClickListener(this);
        tv_copy_wechat.setOnClickListener(this);
    }

    private void assignViews(@NonNull View rootView) {

        // Read once when the views are bound; an empty stored value leaves the tip ending at the
        // colon.
        String wechat = (String) SPUtils.get(getActivity(), CST_APPINFO.WECHAT, "");
        img_back = rootView.findViewById(R.id.img_back);
        lt_vip_function = rootView.findViewById(R.id.lt_vip_function);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        payorderAlipayRl = rootView.findViewById(R.id.payorder_alipay_rl);
        tv_copy_wechat = rootView.findViewById(R.id.tv_copy_wechat);
        zfbIv = rootView.findViewById(R.id.zfb_iv);
        payorderWechatRl = rootView.findViewById(R.id.payorder_wechat_rl);
        wxIv = rootView.findViewById(R.id.wx_iv);
        tv_wechat_tip = rootView.findViewById(R.id.tv_wechat_tip);
        tv_wechat_tip.setText("遇到问题?请联系客服，加V:" + wechat);
        btOpen = rootView.findViewById(R.id.bt_open);
        bt_activation_code = rootView.findViewById(R.id.bt_activation_code);
        tv_open_member_num = rootView.findViewById(R.id.tv_open_member_num);

        // Height follows screen width at 1659/1080 with integer division, so a 1080-pixel-wide
        // screen gets 1659 pixels and a 720-pixel one gets 1106.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (DensityUtil.getScreenWidth(getContext()) * 1659) / 1080);
        lt_vip_function.setLayoutParams(lp);

    }

    /**
     * Replaces the list only when the response parses and its code is 200; any other response
     * leaves the current list and selection as they are.
     */
    private void getVipList() {
        RestClient.builder()
                .setUrl("rights/list")
                .setParams("bannelVersionNum", CST_APPINFO.BANNELVERSIONNUM)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        MemberListBean bean = new GSONUtil<MemberListBean>().JsonStrToObject(response, MemberListBean.class);
                        if (null != bean && bean.code == 200) {
                            // Emptied in place rather than reassigned, because the adapter holds
                            // this same list object.
                            data.removeAll(data);
                            data.addAll(bean.data);
                            // Preselects the first entry so the pay button works without a tap;
                            // with an empty list the previous id and price are kept.
                            if (data.size() > 0) {
                                memberEquityId = data.get(0).id;
                                payPrice = data.get(0).price;
                                bt_activation_code.setText("立即支付" + payPrice + "元");
                            }
                            memberTypeAdapter.setIntData();
                            memberTypeAdapter.notifyDataSetChanged();
                        }
                    }
                })
                .build()
                .get();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_save:

                // Request code 100 is the one onFragmentResult checks for.
                startForResult(ActivationCodeFragment.newInstance(), 100);
                break;
            case R.id.bt_activation_code:
                // An order needs a chosen right; without one the user only gets a toast.
                if (!TextUtils.isEmpty(memberEquityId))
                    startPay();
                else
                    ToastUtil.showShort(_mActivity, "请选择会员权益");
                break;
            case R.id.payorder_alipay_rl:
                // Redraws the icons only when the channel actually changes; type is what startPay
                // sends as payType.
                if (type != 2) {
                    wxIv.setImageResource(R.drawable.ic_pay_unchoose);
                    zfbIv.setImageResource(R.drawable.ic_pay_choose);
                    type = 2;
                }
                break;
            case R.id.payorder_wechat_rl:
                if (type != 1) {
                    wxIv.setImageResource(R.drawable.ic_pay_choose);
                    zfbIv.setImageResource(R.drawable.ic_pay_unchoose);
                    type = 1;
                }
                break;

            case R.id.img_back:
                pop();
                break;
            case R.id.tv_copy_wechat:
                // Reads the stored contact again on each click instead of reusing the text in
                // tv_wechat_tip.
                CommonUtils.copy((String) SPUtils.get(getActivity(), CST_APPINFO.WECHAT, ""));
                ToastUtil.showShort(getActivity(), "复制成功");
                break;

        }

    }


    /**
     * Posts an order for memberEquityId with the stored token and the current type, then starts
     * the matching payment with the string in model.data. Without a token no request is made and
     * the login screen is opened instead.
     */
    private void startPay() {
        //payType 1微信 2支付宝
        final String token = (String) SPUtils.get(_mActivity, CST_APPINFO.TOKEN, "");

        if (!TextUtils.isEmpty(token)) {

            RestClient.builder()
                    .setUrl("payment/createPayment")
                    .setParams("token", token)
                    .setParams("id", memberEquityId)
                    .setParams("payType", type)
                    .setParams("orderType", 1)
                    .setParams("bannelVersionNum", CST_APPINFO.BANNELVERSIONNUM)
                    .setParams("channelName", getResources().getString(R.string.channel))
                    .setLoadingView(_mActivity)
                    .success(new ISuccess() {
                        @Override
                        public void onSuccess(String response) {
                            DataStringModel model = new GSONUtil<DataStringModel>().JsonStrToObject(response, DataStringModel.class);

                            if (null != model && model.code == 200) {
                                // type is read when the response arrives, so a channel switch
                                // during the request changes which client is started.
                                if (type == 1) {
                                    //微信
                                    WxPay wxPay = new WxPay(_mActivity, model.data, new WxPay.OnWxPayListener() {
                                        @Override
                                        public void onSuccess() {
                                            ToastUtil.showShort(_mActivity, "支付成功");
                                            CopyWechatDialog(2);
                                        }

                                        @Override
                                        public void onFailed(String failMessage) {
                                            // Only an empty failure message leads to the retry
                                            // dialog; a non-empty one is shown for 500 and nothing
                                            // else happens.
                                            if (!TextUtils.isEmpty(failMessage))
                                                ToastUtil.show(_mActivity, failMessage, 500);
                                            else {
                                                ToastUtil.show(_mActivity, "支付失败", 500);
                                                showVipDialog();
                                            }
                                        }
                                    });
                                    wxPay.sendPayReq();

                                } else if (type == 2) {
                                    //支付宝
                                    aliPay(model.data);
                                }
                            } else if (null != model) {
                                // A parsed response with any code other than 200 goes to LogOut
                                // with that code, then its message is shown.
                                CommonUtils.LogOut(UnlockMemberFragment.this, model.code);
                                ToastUtil.showShort(_mActivity, model.message);
                            }
                        }
                    })
                    .build()
                    .post();
        } else {
            ToastUtil.showShort(_mActivity, "尚未登录，请登录后购买");
            // Opened through the activity rather than as a child, so this screen stays in the
            // stack behind the login screen.
            _mActivity.start(LoginFragment.newInstance());

        }

    }

    /**
     * what codes for mHandler; aliPay is the only sender in this class and uses SDK_PAY_FLAG.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((String) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultInfo, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(_mActivity, "支付成功", Toast.LENGTH_SHORT).show();
                        // Same follow-up as the WeChat success listener, with status 2.
                        CopyWechatDialog(2);
                    } else if (TextUtils.equals(resultInfo, "8000")) {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(_mActivity, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        // A pending result closes the screen without the success or retry dialog.
                        pop();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(_mActivity, "支付失败", Toast.LENGTH_SHORT).show();
                        // Any status other than the two checked above counts as failure and goes
                        // to the retry path.
                        showVipDialog();

                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    // msg.obj is appended as is, through its string form.
                    Toast.makeText(_mActivity, "账户检验结果：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * PayTask.pay blocks until the payment ends, so it runs on a new thread and its raw result
     * string is passed to mHandler under SDK_PAY_FLAG.
     */
    private void aliPay(String payInfo) {

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(_mActivity);
                String result = alipay.pay(payInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void showVipDialog() {
        // Confirm reruns the whole order flow, so a retry posts a fresh createPayment request with
        // the current selection and channel; cancel does nothing.
        payDialog = new PayDialog(_mActivity, new PayDialog.OnConfirmClickListener() {
            @Override
            public void onConfirm(String content) {
                startPay();

            }

            @Override
            public void onCancel() {

            }
        });

    }

    /**
     * status 1 means an activation through the code screen and 2 a completed payment; only the
     * dialog title differs between them.
     */
    private void CopyWechatDialog(int status) {
        String wechat = (String) SPUtils.get(getActivity(), CST_APPINFO.WECHAT, "");
        String paysuccessmsg = (String) SPUtils.get(getActivity(), CST_APPINFO.PAY_SUCCESS_MSG, "");

        // Takes the text after the first full-width colon and before the next full-width comma of
        // the stored success message; "客服：abc，谢谢" gives abc, which the dialog shows and copies.
        String s = paysuccessmsg.split("：")[1];
        String wechatLeaderLink = s.split("，")[0];

        // The stored contact only decides whether the dialog is built; the text it shows comes
        // from the success message.
        if (!TextUtils.isEmpty(wechat)) {

            // Both buttons pop this screen; confirm first copies the extracted contact.
            PaySuccessDialog paySuccessDialog = new PaySuccessDialog(getActivity(), "客服微信：" + wechatLeaderLink, new PaySuccessDialog.OnConfirmClickListener() {
                @Override
                public void onConfirm(String content) {
                    CommonUtils.copy(wechatLeaderLink);
                    ToastUtil.showShort(getActivity(), "复制成功");
                    pop();

                }

                @Override
                public void onCancel() {
                    pop();
                }
            });
            paySuccessDialog.setBtn_ConfirmText("VIP会员");
            if (status == 1) {
                paySuccessDialog.setTitle("会员激活成功");

            } else if (status == 2)
                paySuccessDialog.setTitle("会员开通成功");
        }

    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only request 100 with result code 200 from the activation code screen counts as an
        // activation.
        if (requestCode == 100 && resultCode == 200) {
            CopyWechatDialog(1);
        }
    }
}
