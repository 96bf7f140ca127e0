/*
 * Sends an open-door command as a multipart form with the stored complete token and passes the
 * server's reply to an IOpenDoorDialogView.
 */
package com.sellalio.owner.presenter;

import android.content.Context;

import com.sellalio.owner.base.BaseObserver;
import com.sellalio.owner.base.BasePresenter;
import com.sellalio.owner.moudle.network.RetrofitHelper;
import com.sellalio.owner.moudle.network.bean.OpenDoorBean;
import com.sellalio.owner.utils.SpUtil;
import com.sellalio.owner.view.IOpenDoorDialogView;

import okhttp3.MultipartBody;

public class OpenDoorDgPtr extends BasePresenter<IOpenDoorDialogView> {

    public OpenDoorDgPtr(IOpenDoorDialogView mvpView) {
        super(mvpView);
    }

    public void openDoor(String channelId, String operate, String type, Context context) {

        // The three arguments become the text form fields channel_id, operate and type.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("channel_id", channelId)
                .addFormDataPart("operate", operate)
                .addFormDataPart("type", type);

        // The token goes as its own argument, apart from the form body; the reply is not checked
        // here, so the view decides whether the door opened.
        addSubscription(RetrofitHelper.getOpenDoorApiService().openDoor(SpUtil.getCompleteToken(context),
                builder.build()), new BaseObserver<OpenDoorBean>() {

            @Override
            public void onNext(OpenDoorBean openDoorBean) {

                mvpView.openResult(openDoorBean);
            }
        });

    }
}
