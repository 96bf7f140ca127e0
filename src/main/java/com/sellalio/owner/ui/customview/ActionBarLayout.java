/*
 * A custom title bar that inflates actionbar_layout into this RelativeLayout and exposes a title,
 * a back image and an operation text. Each constructor looks up the children first and then
 * registers this view as their click listener, because the listeners need those lookups to be
 * done. Clicks on the back image and the operation text go to one optional OnActionBarListner,
 * which the host sets through the setter.
 */
package com.sellalio.owner.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellalio.owner.R;

public class ActionBarLayout extends RelativeLayout implements View.OnClickListener {

    private TextView mTvOperation;
    private TextView mTvTitle;
    private ImageView mImback;
    /**
     * Optional; while it is null, clicks on back and operation are ignored.
     */
    private OnActionBarListner onActionBarListner;

    public ActionBarLayout(Context context) {
        super(context);
        initView();
        initListener();

    }

    public ActionBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        initListener();
    }


    public ActionBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initListener();
    }

    private void initView() {
        // Inflating with this as the root attaches the layout's views as children, which is why
        // the findViewById calls below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.actionbar_layout, this);
        mTvOperation = findViewById(R.id.actionbar_tv_operation);
        mTvTitle = findViewById(R.id.actionbar_tv_title);
        mImback = findViewById(R.id.actionbar_im_back);
    }

    private void initListener() {
        mImback.setOnClickListener(this);
        mTvOperation.setOnClickListener(this);
    }

    //public setters


    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public void setOperation(String operation) {
        mTvOperation.setText(operation);
    }

    //public getters


    public TextView getmTvTitle() {
        return mTvTitle;
    }

    public TextView getmTvOperation() {
        return mTvOperation;
    }

    public ImageView getmImback() {
        return mImback;
    }

    //点击事件

    public void setOnActionBarListner(OnActionBarListner onActionBarListner) {
        this.onActionBarListner = onActionBarListner;
    }

    /**
     * One callback for each clickable child: onAbBack for the back image and onAbOperation for the
     * operation text.
     */
    public interface OnActionBarListner {
        void onAbBack();

        void onAbOperation();
    }


    @Override
    public void onClick(View v) {
        //判断每一个控件的点击事件
        switch (v.getId()) {
            // Dispatches by view id; only the two views registered in initListener send clicks
            // here.
            case R.id.actionbar_im_back:
                if (onActionBarListner != null) {
                    onActionBarListner.onAbBack();
                }
                break;
            case R.id.actionbar_tv_operation:
                if (onActionBarListner != null) {
                    onActionBarListner.onAbOperation();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 设置操作按钮是否可以被点击
     */
    public void setTvOperationClickable(boolean enable) {
        // A disabled view does not perform clicks, so onAbOperation is not called while this is
        // false.
        mTvOperation.setEnabled(enable);
    }




}
