/*
 * A screen listing sluice and guard channels that the user can open or close. The presenter loads
 * the list when the view is created and again on each pull-to-refresh. Its loadOpenDoorList
 * callback ends the refresh, builds a fresh adapter and installs it. An item click is turned into
 * a Bundle describing the chosen channel and shown as a NewOpenDoorDialog, and the back button
 * finishes the hosting activity.
 */
package com.sellalio.owner.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sellalio.owner.R;
import com.sellalio.owner.base.BaseMVPFragment;
import com.sellalio.owner.moudle.network.bean.OpenDoorListBean;
import com.sellalio.owner.presenter.OpenDoorFrgPtr;
import com.sellalio.owner.ui.adapter.OpendoorFrgAdapter;
import com.sellalio.owner.ui.customview.ActionBarLayout;
import com.sellalio.owner.ui.customview.NewOpenDoorDialog;
import com.sellalio.owner.view.IOpenDoorFrgView;

/**
 * Describe: 开门的frg
 */

public class OpenDoorFragment extends BaseMVPFragment<OpenDoorFrgPtr> implements IOpenDoorFrgView, OnRefreshListener {
    private RecyclerView mRecyclerView;
    private ActionBarLayout actionBarLayout;
    private OpendoorFrgAdapter opendoorFrgAdapter;
    private SmartRefreshLayout smartRefreshLayout;

    @Override
    protected OpenDoorFrgPtr createPresenter() {
        // The fragment is handed to the presenter as its IOpenDoorFrgView.
        return new OpenDoorFrgPtr(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_opendoor, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mRecyclerView = view.findViewById(R.id.frgop_rl);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        actionBarLayout = view.findViewById(R.id.frgop_ab);
        actionBarLayout.setTitle("一键开门");
        actionBarLayout.setOnActionBarListner(new ActionBarLayout.OnActionBarListner() {
            @Override
            public void onAbBack() {
                getActivity().finish();
            }

            // The operation text has no action on this screen.
            @Override
            public void onAbOperation() {

            }
        });
        // The first load starts here; later loads come from onRefresh.
        mvpPresenter.loadOpenDoorList(getContext());
        smartRefreshLayout = view.findViewById(R.id.frgop_smartRefresh);
        smartRefreshLayout.setOnRefreshListener(this);

    }

    @Override
    public void loadOpenDoorList(OpenDoorListBean openDoorListBean) {
        smartRefreshLayout.finishRefresh();
        // A new adapter is built on every load, so item clicks read the data from the latest
        // response.
        opendoorFrgAdapter = new OpendoorFrgAdapter(openDoorListBean.getData(), getContext());
        final OpenDoorListBean.DataBean dataBeans = openDoorListBean.getData();
        opendoorFrgAdapter.setOnItemClick(new OpendoorFrgAdapter.OnItemClick() {
            @Override
            public void clickItem(String operate, int position) {
                NewOpenDoorDialog dialog = new NewOpenDoorDialog();
                Bundle bundle = new Bundle();

                    // With both lists present, position indexes a combined list with sluice
                    // entries first and guards after; for example, with 3 sluices, position 4 maps
                    // to guard index 1.
                    if (dataBeans.getGuards() != null && dataBeans.getSluice() != null) {
                        if (position < dataBeans.getSluice().size()) {
                            bundle.putString("channel_id", dataBeans.getSluice().get(position).getChannel_id());
                            bundle.putString("operate",operate);
                            bundle.putString("type","sluice");
                            bundle.putString("name",dataBeans.getSluice().get(position).getName());
                        }else {
                            bundle.putString("channel_id", dataBeans.getGuards().get(position-dataBeans.getSluice().size()).getChannel_id());
                            bundle.putString("operate",operate);
                            bundle.putString("type","guard");
                            bundle.putString("name",dataBeans.getGuards().get(position-dataBeans.getSluice().size()).getName());
                        }

                    }

                // The three null-check branches exclude each other, so at most one fills the
                // bundle; when both lists are null, the dialog receives an empty bundle.
                if (dataBeans.getGuards() != null && dataBeans.getSluice() == null) {
                    bundle.putString("channel_id", dataBeans.getGuards().get(position).getChannel_id());
                    bundle.putString("operate", operate);
                    bundle.putString("type", "guard");
                    bundle.putString("name", dataBeans.getGuards().get(position).getName());

                }

                if (dataBeans.getGuards() == null && dataBeans.getSluice() != null) {
                    bundle.putString("channel_id", dataBeans.getSluice().get(position).getChannel_id());
                    bundle.putString("operate", operate);
                    bundle.putString("type", "sluice");
                    bundle.putString("name", dataBeans.getSluice().get(position).getName());

                }

                dialog.setArguments(bundle);
                // The child fragment manager shows the dialog as a child of this fragment.
                dialog.show(getChildFragmentManager(), "opendoor");
            }


        });


        mRecyclerView.setAdapter(opendoorFrgAdapter);
    }


    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // This only reloads; loadOpenDoorList stops the refresh indicator when the result arrives.
        mvpPresenter.loadOpenDoorList(getContext());
    }
}
