/*
 * Lists the user's repair orders page by page through MaintainAtPtr. The action bar's "新建"
 * operation opens CreateWorkOrderActivity in maintain mode. The page field drives every load:
 * refresh and onRestart reset it to 1 so the result replaces the list, and load-more increments it
 * so results are appended. Because onRestart reloads, coming back from another activity shows the
 * first page again.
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
import com.sellalio.owner.moudle.network.bean.MaintainBean;
import com.sellalio.owner.presenter.MaintainAtPtr;
import com.sellalio.owner.ui.adapter.MaintainAdapter;
import com.sellalio.owner.ui.customview.ActionBarLayout;
import com.sellalio.owner.view.IMaintainView;

import java.util.ArrayList;

public class MaintainActivity extends BaseMVPActivity<MaintainAtPtr> implements ActionBarLayout.OnActionBarListner, IMaintainView {
    private ActionBarLayout actionBarLayout;
    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    private MaintainAdapter maintainAdapter;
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
        super.onRestart();
        // Runs when this stopped activity returns to the foreground, such as after
        // CreateWorkOrderActivity closes.
        page = 1;
        initData();
    }

    private void initView() {
        actionBarLayout = findViewById(R.id.atmt_actionbar);
        actionBarLayout.setTitle("我的维修");
        actionBarLayout.setOperation("新建");
        actionBarLayout.setOnActionBarListner(this);
        smartRefreshLayout = findViewById(R.id.atmt_sr);
        recyclerView = findViewById(R.id.atmt_rc);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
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
                page++;
                initData();
            }
        });
    }

    private void initData() {
        // Single entry point for every load; the current page value decides what is fetched.
        mvpPresenter.loadMaintain(this, page);
    }

    @Override
    protected MaintainAtPtr createPresenter() {
        return new MaintainAtPtr(this);
    }


    @Override
    public void onAbBack() {
        finish();
    }

    @Override
    public void onAbOperation() {
        Intent intent = new Intent(this, CreateWorkOrderActivity.class);
        // The extra key is the target's simple class name followed by "type", with the value
        // "maintain".
        intent.putExtra(CreateWorkOrderActivity.class.getSimpleName() + "type", "maintain");
        startActivity(intent);
    }

    @Override
    public void loadMaintain(MaintainBean maintainBean) {
        // Spinners are stopped first. Unlike MainActivity, no status code is checked before the
        // data is used.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        if (page == 1) {
            maintainAdapter.loadOne(maintainBean.getData().getData());
        } else {
            maintainAdapter.loadMore(maintainBean.getData().getData());
        }
    }
}
