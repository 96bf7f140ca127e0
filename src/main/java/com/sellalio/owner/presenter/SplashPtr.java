/*
 * Presenter for ISplashView that reads the locally saved token through SpUtil and makes no network
 * calls.
 */
package com.sellalio.owner.presenter;

import android.content.Context;

import com.sellalio.owner.base.BasePresenter;
import com.sellalio.owner.utils.SpUtil;
import com.sellalio.owner.view.ISplashView;

public class SplashPtr extends BasePresenter<ISplashView> {
    public SplashPtr(ISplashView mvpView) {
        super(mvpView);
    }


    /**
     * 获取本地保存的token
     */
    public String getToken(Context context){
        // SpUtil.getToken supplies the value, not the getCompleteToken used by the other
        // presenters.
        return  SpUtil.getToken(context);
    }


    public void compareToken(String key){

    }
}
