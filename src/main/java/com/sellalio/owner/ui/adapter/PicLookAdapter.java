/*
 * Backs a ViewPager that shows one image per page, loaded with Glide from a list of strings. Each
 * page is inflated when the pager asks for it. Tapping anywhere on a page calls the listener set
 * through setOnItemClickListener, which must be set before the first tap. replaceAll swaps in a
 * new list and tells the pager to refresh.
 */
package com.sellalio.owner.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sellalio.owner.R;

import java.util.ArrayList;
import java.util.List;

public class PicLookAdapter extends PagerAdapter {
    /**
     * The empty list set here is replaced at once by the constructor's argument.
     */
    private List<String> pics=new ArrayList<>();
    private Context context;
    private OnItemClickListener onItemClickListener;
    public PicLookAdapter(List<String> pics, Context context) {
        this.pics=pics;
        this.context=context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        return pics.size();
    }

    /**
     * Pages already built are rebuilt after replaceAll, so they show the new images.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object made by instantiateItem is the page view itself, so it can be removed
        // directly, and isViewFromObject compares by identity.
        container.removeView((View)object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view==object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated with a null parent, so the root's layout params from the XML are not applied
        // before addView attaches the page.
        View view= LayoutInflater.from(context).inflate(R.layout.item_pic_look,null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.callBack();
            }
        });
        ImageView imageView=view.findViewById(R.id.item_im_look);
        Glide.with(context).load(pics.get(position)).into(imageView);
        container.addView(view);
        return view;
    }

    public interface OnItemClickListener{
        void callBack();
    }


    /**
     * Holds the caller's list by reference instead of copying it.
     */
    public void replaceAll(List<String> pics){
        this.pics=pics;
        notifyDataSetChanged();
    }
}
