/*
 * Shows a row of thumbnails and opens PicLookActivity when one is tapped. The constructor copies
 * the thumbnail list and the large-image list into its own ArrayLists, so later changes to the
 * caller's lists do not show here. The viewer gets the large list plus the tapped position as its
 * index, so the two lists pair up by position.
 */
package com.sellalio.owner.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sellalio.owner.R;
import com.sellalio.owner.ui.activity.PicLookActivity;

import java.util.ArrayList;
import java.util.List;

public class PicsAdapter extends RecyclerView.Adapter<PicsAdapter.MyHolder> {
    /**
     * Kept as ArrayList because putStringArrayListExtra takes an ArrayList<String>.
     */
    private ArrayList<String> pics =new ArrayList<>();
    private ArrayList<String> big_pics =new ArrayList<>();

    private Context context;

    public PicsAdapter(List<String>pics, Context context,List<String>big_pics) {
        // Both argument lists must be non-null for these loops. An empty pics list gives zero
        // thumbnails.
        for (String s: pics) {
            this.pics.add(s);
        }
        for (String b: big_pics) {
            this.big_pics.add(b);
        }
        this.context=context;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view= LayoutInflater.from(context).inflate(R.layout.adapter_pic,viewGroup,false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder viewHolder, int i) {
        Glide.with(context).load(pics.get(i)).into(viewHolder.mIm);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context, PicLookActivity.class);
                intent.putStringArrayListExtra("pics",big_pics);
                // The viewer gets the whole large list plus this index under "seletePoint"; for
                // example, tapping the third thumbnail sends 2.
                intent.putExtra("seletePoint",i);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return pics.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {

        private ImageView mIm;

        public MyHolder(@NonNull View itemView) {
            super(itemView);

            mIm=itemView.findViewById(R.id.adapter_im);

        }
    }
}
