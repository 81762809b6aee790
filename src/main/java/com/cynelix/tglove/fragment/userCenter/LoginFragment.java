/*
 * Sign-in page. It checks that phone and password are filled in, posts them to user/login and
 * parses the reply into LoginModel. On code 200 with data, it saves the user's fields through
 * SPUtils and then reports the login to TabMainFragment. When it is a child of TabMainFragment it
 * calls its parent directly. Otherwise it calls every TabMainFragment among the activity's
 * fragments and pops itself.
 */
package com.cynelix.tglove.fragment.userCenter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.jin.rainbow.net.RestClient;
import com.jin.rainbow.net.callback.ISuccess;
import com.jin.rainbow.utils.gson.GSONUtil;
import com.jin.rainbow.utils.toast.ToastUtil;
import com.cynelix.tglove.R;
import com.cynelix.tglove.base.RainBowDelagate;
import com.cynelix.tglove.cst.CST_APPINFO;
import com.cynelix.tglove.fragment.index.TabMainFragment;
import com.cynelix.tglove.utils.SPUtils;

/** Sign-in: slot 4 of TabMainFragment, or a page of its own that pops itself after success. */
public class LoginFragment extends RainBowDelagate {
    /**
     * Bound in onBindView; login reads both, so a login can only start once the view exists.
     */
    private EditText et_phone, et_password;

    /**
     * Reply envelope of user/login; only code 200 with non-null data counts as success.
     */
    public static class LoginModel {
        public int code;
        public String message;
        public User data;
    }

    public static class User {
        public String token, userName, headImg, wechat, paySuccessMsg;
        public boolean isVip;
    }

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_login;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // Nested in TabMainFragment it is a tab and gets no back arrow; opened as a page of its
        // own, it can pop itself.
        setTopbar(rootView, "登录", !(getParentFragment() instanceof TabMainFragment));
        et_phone = rootView.findViewById(R.id.et_phone);
        et_password = rootView.findViewById(R.id.et_password);
        rootView.findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        // The phone is trimmed but the password is taken exactly as typed, so leading or trailing
        // spaces in a password count.
        String phone = et_phone.getText().toString().trim();
        String password = et_password.getText().toString();
        // An empty field stops here with a toast, before any request is made.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
            ToastUtil.showShort(_mActivity, "请输入手机号和密码");
            return;
        }
        RestClient.builder().setUrl("user/login").setParams("phone", phone).setParams("password", password)
                .setLoadingView(_mActivity).success(new ISuccess() {
            @Override
            public void onSuccess(String response) {
                LoginModel model = new GSONUtil<LoginModel>().JsonStrToObject(response, LoginModel.class);
                // If parsing yields null, the reply is dropped without any message.
                if (model == null) {
                    return;
                }
                // Any other code, or code 200 with no data, shows the server's message and stores
                // nothing.
                if (model.code != 200 || model.data == null) {
                    ToastUtil.showShort(_mActivity, model.message);
                    return;
                }
                User user = model.data;
                // Each field is stored under its CST_APPINFO key; isVip is stored as a boolean and
                // the rest as strings, possibly null.
                SPUtils.put(_mActivity, CST_APPINFO.TOKEN, user.token);
                SPUtils.put(_mActivity, CST_APPINFO.USER_NAME, user.userName);
                SPUtils.put(_mActivity, CST_APPINFO.USER_HEAD_IMG, user.headImg);
                SPUtils.put(_mActivity, CST_APPINFO.ISVIP, user.isVip);
                SPUtils.put(_mActivity, CST_APPINFO.WECHAT, user.wechat);
                SPUtils.put(_mActivity, CST_APPINFO.PAY_SUCCESS_MSG, user.paySuccessMsg);
                // As a tab child, the parent handles the change and this fragment stays where it
                // is, so there is no pop.
                if (getParentFragment() instanceof TabMainFragment) {
                    ((TabMainFragment) getParentFragment()).LoginSuccess();
                    return;
                }
                // Opened as its own page, it notifies every TabMainFragment in the activity's
                // top-level fragment manager and then pops itself.
                for (Fragment f : _mActivity.getSupportFragmentManager().getFragments()) {
                    if (f instanceof TabMainFragment) {
                        ((TabMainFragment) f).LoginSuccess();
                    }
                }
                pop();
            }
        }).build().post();
    }
}
