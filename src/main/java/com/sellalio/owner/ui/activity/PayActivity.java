/*
 * Shows one bill's title, amount, period and paid state, loaded by the presenter for the id passed
 * in the intent. The load starts at the end of onCreate, after the four text views are bound, and
 * loadPayInfo either fills them on the success status or shows the server's message as a toast.
 * Back closes the screen; there is no other action.
 */
package com.sellalio.owner.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.sellalio.owner.R;
import com.sellalio.owner.base.BaseMVPActivity;
import com.sellalio.owner.moudle.network.bean.PayBean;
import com.sellalio.owner.moudle.network.utils.HttpUtils;
import com.sellalio.owner.presenter.PayAtPtr;
import com.sellalio.owner.ui.customview.ActionBarLayout;
import com.sellalio.owner.ui.utils.ToastUtils;
import com.sellalio.owner.view.IPayAtView;

/**
 * Shows the bill whose id comes in the "payId" extra.
 */
public class PayActivity extends BaseMVPActivity<PayAtPtr> implements IPayAtView, ActionBarLayout.OnActionBarListner {
    private TextView mTvTitle;
    private TextView mTvAmount;
    private TextView mTvPeriod;
    private TextView mTvPaid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        ActionBarLayout actionBarLayout = findViewById(R.id.atpy_actionbar);
        actionBarLayout.setTitle("账单");
        actionBarLayout.setOnActionBarListner(this);
        mTvTitle = findViewById(R.id.atpy_tv_title);
        mTvAmount = findViewById(R.id.atpy_tv_amount);
        mTvPeriod = findViewById(R.id.atpy_tv_period);
        mTvPaid = findViewById(R.id.atpy_tv_paid);
        // A missing payId extra requests the bill with id 0.
        mvpPresenter.loadPayInfo(this, getIntent().getIntExtra("payId", 0));
    }

    @Override
    protected PayAtPtr createPresenter() {
        return new PayAtPtr(this);
    }

    @Override
    public void loadPayInfo(PayBean payBean) {
        if (String.valueOf(HttpUtils.successCode).equals(payBean.getStatus_code())) {
            mTvTitle.setText(payBean.getData().getTitle());
            mTvAmount.setText("金额：" + payBean.getData().getAmount() + " 元");
            mTvPeriod.setText("账期：" + payBean.getData().getPeriod());
            // One of two fixed labels, chosen by the paid flag.
            mTvPaid.setText(payBean.getData().isPaid() ? "已缴费" : "未缴费");
        } else {
            ToastUtils.showToast(payBean.getMessage());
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
