/*
 * Home screen. It shows the stored house name and a paged list of notices loaded through
 * MainAtPtr, and its tiles open the district, account, door, complaint and repair screens. The
 * page field is shared state: pull-to-refresh resets it to 1, load-more increments it, and
 * loadMainNotify reads it to decide between replacing and appending the adapter's data. A new
 * intent delivered to the running activity clears the list, rereads the house name and reloads
 * from page 1.
 */
package com.sellalio.owner.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sellalio.owner.R;
import com.sellalio.owner.base.BaseMVPActivity;
import com.sellalio.owner.moudle.network.bean.MainNotifyBean;
import com.sellalio.owner.moudle.network.utils.HttpUtils;
import com.sellalio.owner.presenter.MainAtPtr;
import com.sellalio.owner.ui.adapter.MainNotifyAdapter;
import com.sellalio.owner.ui.utils.ToastUtils;
import com.sellalio.owner.utils.SpUtil;
import com.sellalio.owner.view.IMainAtView;

import java.util.ArrayList;

public class MainActivity extends BaseMVPActivity<MainAtPtr> implements View.OnClickListener, IMainAtView {
    private RelativeLayout mRlLocation;
    private ImageView mImAccount;
    private LinearLayout mllOpenDoor;
    private LinearLayout mllComplaint;
    private LinearLayout mllMaintain;
    private TextView mTvDistrict;//小区
    /**
     * One-based index of the most recently requested notice page.
     */
    private int page = 1;
    private RecyclerView mRecyclerView;
    private MainNotifyAdapter mainNotifyAdapter;
    private SmartRefreshLayout smartRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the value is already in place when the base class's
        // onCreate runs.
        isSTATUS_BAR = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView();
        initData();
    }

    private void initData() {
        mTvDistrict.setText(SpUtil.getHouseName(this));
        mvpPresenter.loadNotify(this,page);
    }

    private void initView() {
        mRlLocation = findViewById(R.id.atmn_rl_location);
        mImAccount = findViewById(R.id.atmn_im_account);
        mllOpenDoor = findViewById(R.id.atmn_ll_opendoor);
        mllComplaint = findViewById(R.id.atmn_ll_complain);
        mllMaintain = findViewById(R.id.atmn_ll_maintain);
        mTvDistrict = findViewById(R.id.atmn_tv_district);
        mRecyclerView = findViewById(R.id.atmn_rc);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty; rows arrive only through loadMainNotify.
        mainNotifyAdapter = new MainNotifyAdapter(new ArrayList<>(), this);
        mRecyclerView.setAdapter(mainNotifyAdapter);
        smartRefreshLayout = findViewById(R.id.atmn_sf);
        mllComplaint.setOnClickListener(this);
        mllMaintain.setOnClickListener(this);
        mImAccount.setOnClickListener(this);
        mRlLocation.setOnClickListener(this);
        mllOpenDoor.setOnClickListener(this);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1, which makes the result replace the list.
                page = 1;
                mvpPresenter.loadNotify(MainActivity.this,page);
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more asks for the next page, whose result is appended.
                page++;
                mvpPresenter.loadNotify(MainActivity.this,page);
            }
        });
    }

    @Override
    protected MainAtPtr createPresenter() {
        return new MainAtPtr(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.atmn_rl_location:
                startActivity(new Intent(this, ChangeDistrictActivity.class));
                break;
            case R.id.atmn_im_account:
                startActivity(new Intent(this, OwnerInfoActivity.class));
                break;
            case R.id.atmn_ll_opendoor:
                startActivity(new Intent(this, OpenDoorActivity.class));
                break;
            case R.id.atmn_ll_complain:
                startActivity(new Intent(this, ComplaintActivity.class));
                break;
            case R.id.atmn_ll_maintain:
                startActivity(new Intent(this, MaintainActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void loadMainNotify(MainNotifyBean mainNotifyBean) {
        // Both spinners are stopped on every response, success or not, because the callback does
        // not know which gesture started the request.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        if (mainNotifyBean.getStatus_code().equals(String.valueOf(HttpUtils.successCode))) {
            // Page 1 replaces the list; later pages append. For example, after two load-mores page
            // is 3 and the rows are added to the end, and a refresh sets it back to 1 and replaces
            // them.
            if (page == 1) {//第一页
                mainNotifyAdapter.loadOne(mainNotifyBean.getData().getData());
            } else {
                mainNotifyAdapter.loadMore(mainNotifyBean.getData().getData());
            }
        } else {
            ToastUtils.showToast(mainNotifyBean.getMessage());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Cleared before the reload so rows from the previous state are not shown while page 1 is
        // requested.
        mainNotifyAdapter.clearAll();
        mTvDistrict.setText(SpUtil.getHouseName(this));
        page = 1;
        mvpPresenter.loadNotify(this,page);
    }
}
