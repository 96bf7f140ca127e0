/*
 * Lists work orders as rows, each with a title, a status badge, a time and a sideways strip of
 * photos. Each bind reads one MaintainBean.DataBeanX.DataBean and styles the badge from its status
 * string. It then gives the row's inner RecyclerView a fresh PicsAdapter built from the bean's
 * small and large picture lists. loadMore appends to the held list and loadOne replaces it, and
 * both then redraw every row.
 */
package com.sellalio.owner.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sellalio.owner.R;
import com.sellalio.owner.moudle.network.bean.MaintainBean;

import java.util.List;

public class MaintainAdapter extends RecyclerView.Adapter<MaintainAdapter.MyViewHolder> {
    private Context context;
    private List<MaintainBean.DataBeanX.DataBean> dataBeans;
    public MaintainAdapter(List<MaintainBean.DataBeanX.DataBean> dataBeans, Context context) {
        this.context=context;
        this.dataBeans=dataBeans;

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view=LayoutInflater.from(context).inflate(R.layout.item_complaint,viewGroup,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder viewHolder, int i) {
        MaintainBean.DataBeanX.DataBean bean=dataBeans.get(i);
        // Status "已完结" shows the update time and the status text on the finished background. "新工单"
        // and "处理中" both show the creation time and the label "处理中" on the in-progress background.
        // Any other status leaves the badge and time as the recycled holder last showed them.
        switch (dataBeans.get(i).getStatus()){
            case "已完结":
                viewHolder.mTvCaozuo.setBackgroundResource(R.drawable.shape_workorder_dealed);
                viewHolder.mTvTime.setText(bean.getUpdated_at());
                viewHolder.mTvCaozuo.setText(bean.getStatus());
                break;
            case "新工单":
            case "处理中":
                viewHolder.mTvCaozuo.setBackgroundResource(R.drawable.shape_workorder_dealing);
                viewHolder.mTvTime.setText(bean.getCreated_at());
                viewHolder.mTvCaozuo.setText("处理中");
                break;
        }
        viewHolder.mTvTitle.setText(bean.getTitle());
        // A new PicsAdapter on each bind copies this bean's pics and pic_bigs, so the strip
        // matches this row even when the holder is reused.
        viewHolder.mRecycle.setAdapter(new PicsAdapter(bean.getPics(),context,bean.getPic_bigs()));
    }

    @Override
    public int getItemCount() {
        return dataBeans.size();
    }
    /**
     * Appends to the held list in place and redraws. The list passed in must not be null.
     */
    public void loadMore(List<MaintainBean.DataBeanX.DataBean> list){
        dataBeans.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Later loadMore calls add to the list given here.
     */
    public void loadOne(List<MaintainBean.DataBeanX.DataBean> dataBeans){
        this.dataBeans=dataBeans;
        notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvTitle;
        private TextView mTvTime;
        private TextView mTvCaozuo;
        private RecyclerView mRecycle;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvTitle=itemView.findViewById(R.id.itcp_tv_title);
            mTvTime=itemView.findViewById(R.id.item_cp_time);
            mTvCaozuo=itemView.findViewById(R.id.itcp_tv_caozuo);
            //layoutManager
            mRecycle=itemView.findViewById(R.id.item_cp_rc);
            // The context is the adapter's field, reachable because MyViewHolder is an inner
            // class. The horizontal manager is set once per holder and kept for every later bind,
            // which only swaps the adapter.
            LinearLayoutManager layoutManager=new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecycle.setLayoutManager(layoutManager);
        }
    }
}
