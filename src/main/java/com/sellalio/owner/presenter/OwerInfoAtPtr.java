/*
 * Fetches the record behind loadOwerInfo with the stored complete token and passes the raw
 * response to an IOwerInfoView.
 */
package com.sellalio.owner.presenter;

import android.content.Context;

import com.sellalio.owner.base.BaseObserver;
import com.sellalio.owner.base.BasePresenter;
import com.sellalio.owner.moudle.network.RetrofitHelper;
import com.sellalio.owner.moudle.network.bean.OwerInfoBean;
import com.sellalio.owner.utils.SpUtil;
import com.sellalio.owner.view.IOwerInfoView;

public class OwerInfoAtPtr extends BasePresenter<IOwerInfoView> {
    public OwerInfoAtPtr(IOwerInfoView mvpView) {
        super(mvpView);
    }

    public void loadOwerInfo(Context context) {
        // The token is read through SpUtil on each call; the response is not status-checked here
        // and errors reach only BaseObserver.
        addSubscription(RetrofitHelper.getOwerInfoApiService().loadOwerInfo(SpUtil.getCompleteToken(context)), new BaseObserver<OwerInfoBean>() {
            @Override
            public void onNext(OwerInfoBean owerInfoBean) {

                mvpView.loadOwerInfo(owerInfoBean);
            }
        });

    }
}
