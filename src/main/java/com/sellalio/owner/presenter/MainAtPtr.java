/*
 * Requests one page of notifications with the stored complete token and hands the raw response to
 * an IMainAtView.
 */
package com.sellalio.owner.presenter;

import android.content.Context;

import com.sellalio.owner.base.BaseObserver;
import com.sellalio.owner.base.BasePresenter;
import com.sellalio.owner.moudle.network.RetrofitHelper;
import com.sellalio.owner.moudle.network.bean.MainNotifyBean;
import com.sellalio.owner.utils.SpUtil;
import com.sellalio.owner.view.IMainAtView;

public class MainAtPtr extends BasePresenter<IMainAtView> {
    public MainAtPtr(IMainAtView mvpView) {
        super(mvpView);
    }

    public void loadNotify(Context context, int page) {

        // page is forwarded as given; the response is not status-checked here, and errors reach
        // only BaseObserver.
        addSubscription(RetrofitHelper.getMainApiService().getMainNotifyBean(SpUtil.getCompleteToken(context), page), new BaseObserver<MainNotifyBean>() {
            @Override
            public void onNext(MainNotifyBean mainNotifyBean) {
                mvpView.loadMainNotify(mainNotifyBean);
            }
        });

    }
}
