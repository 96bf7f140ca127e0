/*
 * Shows the user's complaints in MaintainActivity's layout through a MaintainAdapter, one page per
 * request from the presenter. Pull to refresh and onRestart reload page 1, and load more asks for
 * the next page. loadComplains replaces the list on page 1 and appends on later pages. The bar's
 * operation button opens CreateWorkOrderActivity for a complaint.
 */
package com.sellalio.owner.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sellalio.owner.R;
import com.sellalio.owner.base.BaseMVPActivity;
import com.sellalio.owner.moudle.network.bean.ComplaintBean;
import com.sellalio.owner.presenter.ComPlaintAtPtr;
import com.sellalio.owner.ui.adapter.MaintainAdapter;
import com.sellalio.owner.ui.customview.ActionBarLayout;
import com.sellalio.owner.view.IComPlaintView;

import java.util.ArrayList;

/**
 * The complaint list: MaintainActivity's twin for complaints, in the same layout.
 */
public class ComplaintActivity extends BaseMVPActivity<ComPlaintAtPtr> implements ActionBarLayout.OnActionBarListner, IComPlaintView {
    private SmartRefreshLayout smartRefreshLayout;
    private MaintainAdapter maintainAdapter;
    /**
     * The 1-based page of the last request; loadComplains reads it to choose between replacing and
     * appending.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintain);
        initView();
        initData();
    }

    @Override
    protected void onRestart() {
        // Returning to this screen, for example from the create screen, reloads from page 1.
        super.onRestart();
        page = 1;
        initData();
    }

    private void initView() {
        ActionBarLayout actionBarLayout = findViewById(R.id.atmt_actionbar);
        actionBarLayout.setTitle("我的投诉");
        actionBarLayout.setOperation("新建");
        actionBarLayout.setOnActionBarListner(this);
        smartRefreshLayout = findViewById(R.id.atmt_sr);
        RecyclerView recyclerView = findViewById(R.id.atmt_rc);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty until the first page arrives.
        maintainAdapter = new MaintainAdapter(new ArrayList<>(), this);
        recyclerView.setAdapter(maintainAdapter);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                initData();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number goes up before the request, so the answer is appended.
                page++;
                initData();
            }
        });
    }

    private void initData() {
        mvpPresenter.loadComPlaint(this, page);
    }

    @Override
    protected ComPlaintAtPtr createPresenter() {
        return new ComPlaintAtPtr(this);
    }

    @Override
    public void onAbBack() {
        finish();
    }

    @Override
    public void onAbOperation() {
        Intent intent = new Intent(this, CreateWorkOrderActivity.class);
        // The extra's key is the class's simple name followed by "type", i.e.
        // "CreateWorkOrderActivitytype", and its value is "complaint".
        intent.putExtra(CreateWorkOrderActivity.class.getSimpleName() + "type", "complaint");
        startActivity(intent);
    }

    @Override
    public void loadComplains(ComplaintBean complaintBean) {
        // Both indicators are stopped on every result, whichever gesture started the request.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        // On page 1 the list is replaced; for later pages the items are appended.
        if (page == 1) {
            maintainAdapter.loadOne(complaintBean.getData().getData());
        } else {
            maintainAdapter.loadMore(complaintBean.getData().getData());
        }
    }
}
