/*
 * Runs phone-plus-SMS login as a chain of presenter calls and ILoginView callbacks. getSmsCode
 * asks for a code and starts a 60-second countdown. userYz checks the code, and success leads to
 * getLocation. A single returned location is stored and followed by loadAuth, whose token opens
 * MainActivity. Any other location result hands off to ChangeDistrictActivity. The phone field
 * captured on each click is reused by the later callbacks. Server failures are shown as toasts.
 */
package com.sellalio.owner.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sellalio.owner.R;
import com.sellalio.owner.base.BaseMVPActivity;
import com.sellalio.owner.moudle.network.Container;
import com.sellalio.owner.moudle.network.bean.AuthBean;
import com.sellalio.owner.moudle.network.bean.LocationBean;
import com.sellalio.owner.moudle.network.bean.SmsCodeBean;
import com.sellalio.owner.moudle.network.bean.UserYzBean;
import com.sellalio.owner.moudle.network.utils.HttpUtils;
import com.sellalio.owner.presenter.Loginptr;
import com.sellalio.owner.ui.utils.KeyBoardUtils;
import com.sellalio.owner.ui.utils.ToastUtils;
import com.sellalio.owner.utils.SpUtil;
import com.sellalio.owner.utils.VerifyUtils;
import com.sellalio.owner.view.ILoginView;

public class LoginActivity extends BaseMVPActivity<Loginptr> implements ILoginView, View.OnClickListener {
    private EditText mEtPhone;
    private EditText mEtVerification;
    private TextView mTvTakeVerification;
    private Button mbtnLogin;
    private TextView mTvNologin;
    private String phone;//保存用户输入的电话号码
    private Handler mHandler = new Handler();
    /**
     * Seconds left in the resend countdown; reset to 60 when the countdown ends.
     */
    private int time = 60;
    private LocationBean.DataBean.LocationListBean locationListBean;//存放当前登录的location信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initView();
        initListener();
    }

    private void initView() {
        mEtPhone = findViewById(R.id.atlg_et_phone);
        mEtVerification = findViewById(R.id.atlg_et_verification);
        mTvTakeVerification = findViewById(R.id.atlg_tv_takeVerification);
        mbtnLogin = findViewById(R.id.atlg_btn_login);
        mTvNologin = findViewById(R.id.atlg_tv_notlogin);
    }

    private void initListener() {
        mTvTakeVerification.setOnClickListener(this);
        mbtnLogin.setOnClickListener(this);
        mTvNologin.setOnClickListener(this);
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String s = editable.toString();
                // Any text whose first character is not "1" is wiped. For example, pasting "2345"
                // empties the field, while "13" is kept. The re-entry caused by clear() sees empty
                // text and passes through.
                if (s.length() > 0 && !s.startsWith("1")) {
                    editable.clear();
                }
            }
        });
    }

    @Override
    protected Loginptr createPresenter() {
        return new Loginptr(this);
    }


    @Override
    public void loginSucess(UserYzBean userYzBean) {
        //登录成功，发送获取location请求
        mvpPresenter.getLocation(phone);
    }

    @Override
    public void loginFail(String info) {
        ToastUtils.showToast(info);
    }

    @Override
    public void loadSmsCode(SmsCodeBean smsCodeBean) {
        // The countdown starts only on a successful send, and its first tick comes one second
        // later.
        if (smsCodeBean.getStatus_code() == HttpUtils.successCode) {
            mHandler.postDelayed(timeRunnable, 1000);
            Toast.makeText(this, "已发送验证码", Toast.LENGTH_SHORT).show();
        } else {
            ToastUtils.showToast(smsCodeBean.getMessage());
        }
    }

    @Override
    public void badRegion() {

    }

    @Override
    public void loadLocation(LocationBean locationBean) {
        // Here the status code is a String and is compared with the text form of successCode,
        // while the SMS and auth beans compare it as a number.
        if (locationBean.getStatus_code().equals(String.valueOf(HttpUtils.successCode))) {//请求成功
            // A null data list does nothing and shows no toast. An empty list passes this check
            // and, failing the size test below, goes to the district chooser.
            if (locationBean.getData() != null && (locationBean.getData().isEmpty() || locationBean.getData().get(0) != null)) {
                // Only exactly one group holding exactly one location is chosen automatically. For
                // example, one group with two locations goes to the chooser.
                if (locationBean.getData().size() == 1 && locationBean.getData().get(0).getLocationList().size() == 1) {//直接进入小区
                    locationListBean = locationBean.getData().get(0).getLocationList().get(0);
                    // The base address is built from the location code and port and kept in a
                    // static field. Code, name, phone and port are also written to preferences
                    // before auth is requested.
                    Container.loactionDistrict = "https://" + locationListBean.getCode() + "api.portal.example:" + locationListBean.getPort() + "/";
                    SpUtil.putHouseCode(this, locationListBean.getCode());
                    SpUtil.putHouseName(this, locationListBean.getName());
                    SpUtil.putPhone(this, phone);
                    SpUtil.putPort(this, "" + locationListBean.getPort());
                    mvpPresenter.loadAuth(phone);
                } else {
                    // Only the phone is saved on this path; house code, name and port are left
                    // unchanged.
                    SpUtil.putPhone(this, phone);
                    startActivity(new Intent(this, ChangeDistrictActivity.class));
                    finish();
                }
            }
        } else {
            ToastUtils.showToast(locationBean.getMessage());
        }
    }

    @Override
    public void loadAuth(AuthBean authBean) {
        // The token type and access token saved here are what GVInfoActivity later reads through
        // SpUtil.getToken.
        if (authBean.getStatus_code() == HttpUtils.successCode) {
            SpUtil.putTokenType(this, authBean.getData().getToken_type());
            SpUtil.putToken(this, authBean.getData().getAccess_token());
            // Closes the keyboard for whichever of the two fields holds focus before the screen is
            // replaced.
            if (mEtPhone.hasFocus()) {
                KeyBoardUtils.closeKeyboard(mEtPhone, this);
            } else if (mEtVerification.hasFocus()) {
                KeyBoardUtils.closeKeyboard(mEtVerification, this);
            }
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            ToastUtils.showToast("获取token失败");
        }
    }

    @Override
    protected void onDestroy() {
        // Drops a pending countdown tick so it cannot run after the activity is gone.
        mHandler.removeCallbacks(timeRunnable);
        super.onDestroy();
    }

    /**
     * Each run lowers time and reposts itself one second later while time is at least 1. Starting
     * from 60, the label shows 59s down to 0s over 60 ticks. The next run resets time to 60,
     * restores the label and makes it clickable again.
     */
    private Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            if (time >= 1) {
                // Removing before reposting keeps at most one pending copy of this runnable in the
                // queue.
                mHandler.removeCallbacks(this);
                time--;
                mTvTakeVerification.setText(time + "s");
                mHandler.postDelayed(this, 1000);
                mTvTakeVerification.setClickable(false);
            } else {
                time = 60;
                mTvTakeVerification.setText("获取验证码");
                mHandler.removeCallbacks(this);
                mTvTakeVerification.setClickable(true);
            }
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.atlg_tv_takeVerification:
                // The phone is reread on every click, so the value the callbacks use is the one
                // from the latest request.
                phone = mEtPhone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast("请输入电话号码");
                } else if (!VerifyUtils.isMobileNumber(phone)) {
                    ToastUtils.showToast("请输入正确的电话号码");
                } else {
                    mvpPresenter.getSmsCode(phone);
                }
                break;
            case R.id.atlg_btn_login:
                phone = mEtPhone.getText().toString();
                String verification = mEtVerification.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast("请输入电话号码");
                } else if (!VerifyUtils.isMobileNumber(phone)) {
                    ToastUtils.showToast("请输入正确的电话号码");
                } else {
                    // Reached only after the phone checks above pass; what remains is whether a
                    // code was entered.
                    if (!TextUtils.isEmpty(phone)) {
                        if (!TextUtils.isEmpty(verification)) {
                            mvpPresenter.userYz(phone, verification);
                        } else {
                            ToastUtils.showToast("请输入验证码");
                        }
                    } else {
                        ToastUtils.showToast("请输入电话号码");
                    }
                }
                break;
            case R.id.atlg_tv_notlogin:
                // Opens the login explanation without any input checks.
                startActivity(new Intent(this, LgExplainActivity.class));
                break;
            default:
                break;
        }
    }
}
