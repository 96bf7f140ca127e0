/*
 * Lists door devices from one OpenDoorListBean.DataBean, which holds two lists, sluice and guards,
 * and either may be null. Each row shows a name plus open and close buttons, and each button is
 * visible only when the device's matching operate flag equals 1. When both lists are present the
 * rows run through every sluice entry first and then every guards entry. When only one list is
 * present the rows are that list, and with neither there are no rows. Button taps go to the
 * OnItemClick set through setOnItemClick, which must be set before any tap, and notifybean swaps
 * in a new bean.
 */
package com.sellalio.owner.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.sellalio.owner.R;
import com.sellalio.owner.moudle.network.bean.OpenDoorListBean;

public class OpendoorFrgAdapter extends RecyclerView.Adapter<OpendoorFrgAdapter.MyHolder> {
    /**
     * One bean whose sluice and guards lists are read again on each count and each bind.
     */
    private OpenDoorListBean.DataBean dataBeans;
    private Context context;

    public OpendoorFrgAdapter(OpenDoorListBean.DataBean dataBeans, Context context) {
        this.dataBeans = dataBeans;
        this.context = context;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * Receives the open and close taps and stays null until setOnItemClick is called.
     */
    private OnItemClick onItemClick;
    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_opendoor, viewGroup, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int i) {
        //根据sluice,guards是否为空，动态的显示工控机
        if (dataBeans.getGuards()!=null&&dataBeans.getSluice()!=null){
            // Positions below the sluice count map to sluice entries and the rest map to guards
            // entries. For example, 3 sluice and 2 guards give 5 rows, and position 4 is guards
            // index 4-3=1.
            if (i<dataBeans.getSluice().size()) {
                holder.mTvName.setText(dataBeans.getSluice().get(i).getName());
                if (dataBeans.getSluice().get(i).getOperate().getOpen()==1){
                    holder.mBtnOpen.setVisibility(View.VISIBLE);
                }else {
                    holder.mBtnOpen.setVisibility(View.GONE);
                }
                if (dataBeans.getSluice().get(i).getOperate().getClose()==1){
                    holder.mBtnClose.setVisibility(View.VISIBLE);
                }else {
                    holder.mBtnClose.setVisibility(View.GONE);
                }
            }else {
                holder.mTvName.setText(dataBeans.getGuards().get(i-dataBeans.getSluice().size()).getName());
                if (dataBeans.getGuards().get(i-dataBeans.getSluice().size()).getOperate().getOpen()==1){
                    holder.mBtnOpen.setVisibility(View.VISIBLE);
                }else {
                    holder.mBtnOpen.setVisibility(View.GONE);
                }
                if (dataBeans.getGuards().get(i-dataBeans.getSluice().size()).getOperate().getClose()==1){
                    holder.mBtnClose.setVisibility(View.VISIBLE);
                }else {
                    holder.mBtnClose.setVisibility(View.GONE);
                }
            }
        }
        // The three null checks exclude one another, so at most one block runs for a bind,
        // matching the branches of getItemCount.
        if (dataBeans.getGuards()!=null&&dataBeans.getSluice()==null)   {
            holder.mTvName.setText(dataBeans.getGuards().get(i).getName());
            if (dataBeans.getGuards().get(i).getOperate().getOpen()==1){
                holder.mBtnOpen.setVisibility(View.VISIBLE);
            }else {
                holder.mBtnOpen.setVisibility(View.GONE);
            }
            if (dataBeans.getGuards().get(i).getOperate().getClose()==1){
                holder.mBtnClose.setVisibility(View.VISIBLE);
            }else {
                holder.mBtnClose.setVisibility(View.GONE);
            }
        }
        if (dataBeans.getGuards()==null&&dataBeans.getSluice()!=null){
            holder.mTvName.setText(dataBeans.getSluice().get(i).getName());
            if (dataBeans.getSluice().get(i).getOperate().getOpen()==1){
                holder.mBtnOpen.setVisibility(View.VISIBLE);
            }else {
                holder.mBtnOpen.setVisibility(View.GONE);
            }
            if (dataBeans.getSluice().get(i).getOperate().getClose()==1){
                holder.mBtnClose.setVisibility(View.VISIBLE);
            }else {
                holder.mBtnClose.setVisibility(View.GONE);
            }
        }
        // The position sent is the combined row index. A receiver that needs the device must split
        // it at the sluice count, as done above.
        holder.mBtnOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClick.clickItem("open",i);

            }
        });

        holder.mBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClick.clickItem("close",i);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The checks mirror onBindViewHolder. Both lists give their summed size, a single list
        // gives its own size and neither gives 0; for example, 3 sluice and no guards give 3 rows.
        if (dataBeans.getGuards() != null && dataBeans.getSluice() != null) {
            return dataBeans.getSluice().size() + dataBeans.getGuards().size();
        } else if (dataBeans.getGuards() != null && dataBeans.getSluice() == null) {
            return dataBeans.getGuards().size();
        } else if (dataBeans.getGuards() == null && dataBeans.getSluice() != null) {
            return dataBeans.getSluice().size();
        }
        return 0;
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView mTvName;
        Button mBtnClose;
        Button mBtnOpen;
        public MyHolder(View itemView) {
            super(itemView);
            mTvName=itemView.findViewById(R.id.itemop_tv_name);
            mBtnClose=itemView.findViewById(R.id.itemop_bt_close);
            mBtnOpen=itemView.findViewById(R.id.itemop_bt_open);
        }
    }

    /**
     * operate is "open" or "close", as sent by the row's buttons, and position is the combined row
     * index.
     */
    public interface OnItemClick{
        void clickItem(String operate,int position);
    }


    /**
     * Redraws every row, because both the row count and the row order depend on which lists the
     * new bean has.
     */
    public void notifybean(OpenDoorListBean.DataBean dataBeans){
        this.dataBeans=dataBeans;
        notifyDataSetChanged();
    }
}
