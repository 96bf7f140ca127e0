/*
 * Requests one page of maintenance records with the stored complete token and hands the raw
 * response to an IMaintainView.
 */
package com.sellalio.owner.presenter;

import android.content.Context;

import com.sellalio.owner.base.BaseObserver;
import com.sellalio.owner.base.BasePresenter;
import com.sellalio.owner.moudle.network.RetrofitHelper;
import com.sellalio.owner.moudle.network.bean.MaintainBean;
import com.sellalio.owner.utils.SpUtil;
import com.sellalio.owner.view.IMaintainView;

public class MaintainAtPtr extends BasePresenter<IMaintainView> {
    public MaintainAtPtr(IMaintainView mvpView) {
        super(mvpView);
    }

    public void loadMaintain(Context context, int page) {

        // The token is read through SpUtil on every call; no status check is done here, so errors
        // reach only BaseObserver.
        addSubscription(RetrofitHelper.getMaintainApiService().loadMaintain(SpUtil.getCompleteToken(context), page), new BaseObserver<MaintainBean>() {
            @Override
            public void onNext(MaintainBean maintainBean) {

                mvpView.loadMaintain(maintainBean);
            }
        });

    }
}
