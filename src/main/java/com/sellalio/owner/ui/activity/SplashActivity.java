package com.sellalio.owner.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.sellalio.owner.base.BaseMVPActivity;
import com.sellalio.owner.moudle.network.Container;
import com.sellalio.owner.presenter.SplashPtr;
import com.sellalio.owner.utils.SpUtil;
import com.sellalio.owner.view.ISplashView;

/**
 * Launcher: with no saved token it opens the login screen, with one it rebuilds the estate's
 * address and opens the home screen.
 */
public class SplashActivity extends BaseMVPActivity<SplashPtr> implements ISplashView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (TextUtils.isEmpty(mvpPresenter.getToken(this))) {
            intent2Activity(LoginActivity.class);
        } else {
            Container.loactionDistrict = "https://" + SpUtil.getHouseCode(this) + "api.portal.example:" + SpUtil.getPort(this) + "/";
            intent2Activity(MainActivity.class);
        }
        finish();
    }

    @Override
    protected SplashPtr createPresenter() {
        return new SplashPtr(this);
    }
}
