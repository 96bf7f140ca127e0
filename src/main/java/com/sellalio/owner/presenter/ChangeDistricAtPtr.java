/*
 * Presenter that fetches the location and authorization records for a phone number and passes them
 * to an IChangeDistricView; each request goes to addSubscription with a BaseObserver whose onNext
 * updates mvpView.
 */
package com.sellalio.owner.presenter;

import com.sellalio.owner.base.BaseObserver;
import com.sellalio.owner.base.BasePresenter;
import com.sellalio.owner.moudle.network.RetrofitHelper;
import com.sellalio.owner.moudle.network.bean.AuthBean;
import com.sellalio.owner.moudle.network.bean.LocationBean;
import com.sellalio.owner.moudle.network.utils.HttpUtils;
import com.sellalio.owner.ui.utils.ToastUtils;
import com.sellalio.owner.view.IChangeDistricView;

public class ChangeDistricAtPtr extends BasePresenter<IChangeDistricView> {
    public ChangeDistricAtPtr(IChangeDistricView mvpView) {
        super(mvpView);
    }

    public void getLocation(String phone) {
        addSubscription(RetrofitHelper.getLoginApiService().getLocation(phone), new BaseObserver<LocationBean>() {
            @Override
            public void onNext(LocationBean locationBean) {
                // The status code arrives as a string, so the numeric success code is turned into
                // a string before comparing; any other code, or a null one, shows the server
                // message as a toast and leaves the view untouched.
                if (String.valueOf(HttpUtils.successCode).equals(locationBean.getStatus_code())) {
                    mvpView.loadLocation(locationBean);
                } else {
                    ToastUtils.showToast(locationBean.getMessage());
                }

            }
        });


    }


    public void loadAuth(String phone) {

        addSubscription(RetrofitHelper.getAuthApiService().getAuth(phone), new BaseObserver<AuthBean>() {
            @Override
            public void onNext(AuthBean authBean) {

                // Unlike getLocation, the auth response is passed on with no status check, so the
                // view must handle failure codes itself.
                mvpView.loadAuth(authBean);

            }
        });

    }


}
