/*
 * Presenter for the login screen: it requests an SMS code, checks the phone and code, and fetches
 * location and authorization records for a phone, passing each result to an ILoginView. Every call
 * goes through addSubscription with a BaseObserver; only userYz and getLocation check the status
 * code, and only userYz adds its own error handling.
 */
package com.sellalio.owner.presenter;

import com.sellalio.owner.base.BaseObserver;
import com.sellalio.owner.base.BasePresenter;
import com.sellalio.owner.moudle.network.RetrofitHelper;
import com.sellalio.owner.moudle.network.bean.AuthBean;
import com.sellalio.owner.moudle.network.bean.LocationBean;
import com.sellalio.owner.moudle.network.bean.SmsCodeBean;
import com.sellalio.owner.moudle.network.bean.UserYzBean;
import com.sellalio.owner.moudle.network.utils.HttpUtils;
import com.sellalio.owner.ui.utils.ToastUtils;
import com.sellalio.owner.view.ILoginView;

import java.util.HashMap;
import java.util.Map;

import retrofit2.HttpException;

public class Loginptr extends BasePresenter<ILoginView> {
    public Loginptr(ILoginView mvpView) {
        super(mvpView);
    }
    /**
     * 用户登录
     * @param phone
     * @param smsCode
     */
    public void userYz(String phone, String smsCode) {

        // The request body is a map holding the form fields phone and sms_code.
        Map<String, String> params = new HashMap<>();

        params.put("phone", phone);

        params.put("sms_code", smsCode);


        addSubscription(RetrofitHelper.getLoginApiService().userYz(params), new BaseObserver<UserYzBean>() {
            @Override
            public void onNext(UserYzBean userYzBean) {
                // The status code is a string, so successCode is converted before comparing; any
                // other value sends the server message to loginFail.
                if (String.valueOf(HttpUtils.successCode).equals(userYzBean.getStatus_code())) {


                    mvpView.loginSucess(userYzBean);
                } else {

                    mvpView.loginFail(userYzBean.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Only an HTTP error status reports the fixed not-registered message to the view;
                // other failures, such as a lost connection, reach only BaseObserver.
                if (e instanceof HttpException)

                    mvpView.loginFail("未注册该平台");

            }
        });

    }
    /**
     *获取验证码
     * @param phone
     */
    public void getSmsCode(String phone) {
        addSubscription(RetrofitHelper.getLoginApiService().getSmsCode(phone), new BaseObserver<SmsCodeBean>() {
            @Override
            public void onNext(SmsCodeBean smsCodeBean) {

                // The SMS response reaches the view unchecked, so a failure code must be handled
                // there.
                mvpView.loadSmsCode(smsCodeBean);
            }
        });
    }
    /**
     * 获取位置信息
     * @param phone
     */
    public void getLocation(String phone) {
        addSubscription(RetrofitHelper.getLoginApiService().getLocation(phone), new BaseObserver<LocationBean>() {
            @Override
            public void onNext(LocationBean locationBean) {
                // Same check as in userYz; on failure the message is shown as a toast and the view
                // is not called.
                if (String.valueOf(HttpUtils.successCode).equals(locationBean.getStatus_code())) {
                    mvpView.loadLocation(locationBean);
                } else {
                    ToastUtils.showToast(locationBean.getMessage());
                }

            }
        });


    }
    /**
     * 获取授权信息
     * @param phone
     */

    public void loadAuth(String phone) {

        addSubscription(RetrofitHelper.getAuthApiService().getAuth(phone), new BaseObserver<AuthBean>() {
            @Override
            public void onNext(AuthBean authBean) {

                mvpView.loadAuth(authBean);

            }
        });

    }


}
