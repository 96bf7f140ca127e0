/*
 * Fetches the open-door list with the stored complete token and passes the raw response to an
 * IOpenDoorFrgView.
 */
package com.sellalio.owner.presenter;

import android.content.Context;

import com.sellalio.owner.base.BaseObserver;
import com.sellalio.owner.base.BasePresenter;
import com.sellalio.owner.moudle.network.RetrofitHelper;
import com.sellalio.owner.moudle.network.bean.OpenDoorListBean;
import com.sellalio.owner.utils.SpUtil;
import com.sellalio.owner.view.IOpenDoorFrgView;

public class OpenDoorFrgPtr extends BasePresenter<IOpenDoorFrgView> {
    public OpenDoorFrgPtr(IOpenDoorFrgView mvpView) {
        super(mvpView);
    }


    public void loadOpenDoorList(Context context) {
        // Unlike the paged loaders, no page number is sent; no status check is made here and
        // errors reach only BaseObserver.
        addSubscription(RetrofitHelper.getOpenDoorApiService().getOpenDoorList(SpUtil.getCompleteToken(context)), new BaseObserver<OpenDoorListBean>() {
            @Override
            public void onNext(OpenDoorListBean openDoorListBean) {
                mvpView.loadOpenDoorList(openDoorListBean);
            }
        });

    }
}
