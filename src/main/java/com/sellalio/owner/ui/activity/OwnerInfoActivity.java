/*
 * Shows the signed-in owner's name, phone, estate and house as four labelled text lines. onCreate
 * binds the views and only then asks the presenter to load the data, so the views are ready before
 * loadOwerInfo fills them. A reply with the success status fills the labels; any other status
 * leaves them empty and shows the server's message as a toast. The action bar offers only a back
 * action.
 */
package com.sellalio.owner.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.sellalio.owner.R;
import com.sellalio.owner.base.BaseMVPActivity;
import com.sellalio.owner.moudle.network.bean.OwerInfoBean;
import com.sellalio.owner.moudle.network.utils.HttpUtils;
import com.sellalio.owner.presenter.OwerInfoAtPtr;
import com.sellalio.owner.ui.customview.ActionBarLayout;
import com.sellalio.owner.ui.utils.ToastUtils;
import com.sellalio.owner.view.IOwerInfoView;

/**
 * Shows the logged-in owner's data.
 */
public class OwnerInfoActivity extends BaseMVPActivity<OwerInfoAtPtr> implements IOwerInfoView, ActionBarLayout.OnActionBarListner {
    private TextView mTvName;
    private TextView mTvPhone;
    private TextView mTvEstate;
    private TextView mTvHouse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_info);
        ActionBarLayout actionBarLayout = findViewById(R.id.atoi_actionbar);
        actionBarLayout.setTitle("我的信息");
        actionBarLayout.setOnActionBarListner(this);
        mTvName = findViewById(R.id.atoi_tv_name);
        mTvPhone = findViewById(R.id.atoi_tv_phone);
        mTvEstate = findViewById(R.id.atoi_tv_estate);
        mTvHouse = findViewById(R.id.atoi_tv_house);
        mvpPresenter.loadOwerInfo(this);
    }

    @Override
    protected OwerInfoAtPtr createPresenter() {
        return new OwerInfoAtPtr(this);
    }

    @Override
    public void loadOwerInfo(OwerInfoBean owerInfoBean) {
        // The status code arrives as a string, so the numeric success code is turned into text
        // before comparing.
        if (String.valueOf(HttpUtils.successCode).equals(owerInfoBean.getStatus_code())) {
            mTvName.setText("姓名：" + owerInfoBean.getData().getName());
            mTvPhone.setText("电话：" + owerInfoBean.getData().getPhone());
            mTvEstate.setText("小区：" + owerInfoBean.getData().getEstate());
            mTvHouse.setText("房屋：" + owerInfoBean.getData().getHouse());
        } else {
            ToastUtils.showToast(owerInfoBean.getMessage());
        }
    }

    @Override
    public void onAbBack() {
        finish();
    }

    @Override
    public void onAbOperation() {
    }
}
