/*
 * Shows a scrolling list of notice rows, each one a MainNotifyBean.DataBeanX.DataBean whose type
 * string picks the icon, whether the body is cut to one line, and which screen a tap opens. The
 * adapter reads and changes the list passed to its constructor: loadMore appends to it, clearAll
 * empties it and loadOne swaps in another list, and each of them then redraws every row. A row of
 * type "党建" opens GVInfoActivity and a row of type "通知" opens PayActivity, both carrying the row's
 * id. Taps on rows of other types do nothing.
 */
package com.sellalio.owner.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellalio.owner.R;
import com.sellalio.owner.moudle.network.bean.MainNotifyBean;
import com.sellalio.owner.ui.activity.GVInfoActivity;
import com.sellalio.owner.ui.activity.PayActivity;

import java.util.List;

public class MainNotifyAdapter extends RecyclerView.Adapter<MainNotifyAdapter.MyHolder> {
    /**
     * Held by reference, not copied, so loadMore and clearAll also change the list the caller
     * passed in.
     */
    private List<MainNotifyBean.DataBeanX.DataBean> dataBeans;
    /**
     * Used both to inflate rows and to start activities when a row is tapped.
     */
    private Context context;
    public MainNotifyAdapter(List<MainNotifyBean.DataBeanX.DataBean> dataBeans,Context context) {
        this.dataBeans=dataBeans;
        this.context=context;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_home,viewGroup,false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder viewHolder, int i) {
        MainNotifyBean.DataBeanX.DataBean dataBean=dataBeans.get(i);
        viewHolder.mTvType.setText(dataBean.getType());
        viewHolder.mTvTitle.setText(dataBean.getData_title());
        viewHolder.mTvTime.setText(dataBean.getUpdated_at());
        // A recycled holder may have shown a "党建" row: every other row shows its whole body.
        viewHolder.mTvContent.setSingleLine(false);
        viewHolder.mTvContent.setEllipsize(null);
        // The type string selects the icon. A type that matches none of the four cases keeps
        // whatever icon the recycled holder showed last.
        switch (dataBean.getType()){
            case "维修":viewHolder.mIvTou.setImageResource(R.mipmap.ic_main_maintainblue);break;
            // Only this type is cut to one line ending in an ellipsis, and the reset above undoes
            // that when the holder is reused for another type.
            case "党建": viewHolder.mIvTou.setImageResource(R.mipmap.ic_main_gv);
                viewHolder.mTvContent.setSingleLine(true);
                viewHolder.mTvContent.setEllipsize(TextUtils.TruncateAt.END);break;
            case "投诉": viewHolder.mIvTou.setImageResource(R.mipmap.ic_main_complaintblue); break;
            case "通知": viewHolder.mIvTou.setImageResource(R.mipmap.ic_notify); break;
        }
        viewHolder.mTvContent.setText(dataBean.getData_body());
        // A new listener is set on each bind and replaces the one from the holder's previous row,
        // so a tap always acts on the bean captured for the row now shown.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (dataBean.getType()){
                    case "维修":break;
                    case "党建":
                        Intent intent=new Intent(context, GVInfoActivity.class);
                        // The id is turned into a string with +"" for GVInfoActivity's key, while
                        // the PayActivity branch below passes the id under "payId" in its own
                        // type.
                        intent.putExtra(GVInfoActivity.intentKey,dataBean.getData_id()+"");
                        context.startActivity(intent);
                        break;
                    case "投诉": break;
                    case "通知":
                        Intent intent1=new Intent(context, PayActivity.class);
                        intent1.putExtra("payId",dataBean.getData_id());
                        context.startActivity(intent1);
                        break;
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return dataBeans.size();
    }

    /**
     * Appends a further page to the held list and redraws all rows. The list must not be null,
     * because addAll throws on null.
     */
    public void loadMore(List<MainNotifyBean.DataBeanX.DataBean> list){
        dataBeans.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Replaces the held list with the caller's list, which later loadMore and clearAll calls then
     * change in place.
     */
    public void loadOne(List<MainNotifyBean.DataBeanX.DataBean> dataBeans){
        this.dataBeans=dataBeans;
        notifyDataSetChanged();
    }
    /**
     * Empties the held list in place, which also empties the caller's list, and redraws with zero
     * rows.
     */
    public void clearAll(){
        dataBeans.clear();
        notifyDataSetChanged();
    }

    /**
     * Looks up each row view once, when the row is created, so that each bind only sets values.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        private ImageView mIvTou;
        private TextView mTvType;
        private TextView mTvTime;
        private TextView mTvTitle;
        private TextView mTvContent;
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            mIvTou=itemView.findViewById(R.id.item_homeim_notify);
            mTvType=itemView.findViewById(R.id.item_homeim_notifytype);
            mTvTime=itemView.findViewById(R.id.item_hometv_notifytime);
            mTvTitle=itemView.findViewById(R.id.item_hometv_notifytitle);
            mTvContent=itemView.findViewById(R.id.item_hometv_notifycontent);

        }
    }
}
