package com.sellalio.owner.presenter;

import android.content.Context;

import com.sellalio.owner.base.BaseObserver;
import com.sellalio.owner.base.BasePresenter;
import com.sellalio.owner.moudle.network.RetrofitHelper;
import com.sellalio.owner.moudle.network.bean.PayBean;
import com.sellalio.owner.utils.SpUtil;
import com.sellalio.owner.view.IPayAtView;

public class PayAtPtr extends BasePresenter<IPayAtView> {
    public PayAtPtr(IPayAtView mvpView) {
        super(mvpView);
    }

    /**
     * Loads the bill with the given id with the stored complete token; the view gets the response
     * unchecked, and errors reach only BaseObserver.
     */
    public void loadPayInfo(Context context, int id) {
        addSubscription(RetrofitHelper.getPayApiService().loadPayInfo(SpUtil.getCompleteToken(context), id), new BaseObserver<PayBean>() {
            @Override
            public void onNext(PayBean payBean) {
                mvpView.loadPayInfo(payBean);
            }
        });

    }
}
