/*
 * Loads one page of complaints with the stored complete token and passes the raw response to an
 * IComPlaintView without checking its status code.
 */
package com.sellalio.owner.presenter;

import android.content.Context;

import com.sellalio.owner.base.BaseObserver;
import com.sellalio.owner.base.BasePresenter;
import com.sellalio.owner.moudle.network.RetrofitHelper;
import com.sellalio.owner.moudle.network.bean.ComplaintBean;
import com.sellalio.owner.utils.SpUtil;
import com.sellalio.owner.view.IComPlaintView;

public class ComPlaintAtPtr extends BasePresenter<IComPlaintView> {
    public ComPlaintAtPtr(IComPlaintView mvpView) {
        super(mvpView);
    }

    public void loadComPlaint(Context context, int page) {

        // The token is read through SpUtil on every call rather than kept in the presenter, so
        // each page request uses whatever token is stored at that moment.
        addSubscription(RetrofitHelper.getComPlaintApiService().loadComplaintList(SpUtil.getCompleteToken(context), page), new BaseObserver<ComplaintBean>() {
            @Override
            public void onNext(ComplaintBean complaintBean) {
                mvpView.loadComplains(complaintBean);
            }
        });

    }
}
