/*
 * A confirmation dialog for opening or closing one door channel, set up entirely from its
 * arguments Bundle. onCreateView inflates the layout, reads the arguments into fields and picks
 * the title from operate. It then creates an OpenDoorDgPtr whose result callback shows the
 * returned message as a toast and dismisses the dialog. The confirm button passes the stored
 * channel_id, operate and type to that presenter, and the cancel button only dismisses.
 */
package com.sellalio.owner.ui.customview;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.sellalio.owner.R;
import com.sellalio.owner.moudle.network.bean.OpenDoorBean;
import com.sellalio.owner.presenter.OpenDoorDgPtr;
import com.sellalio.owner.view.IOpenDoorDialogView;

/**
 * Describe: 开关门的dg
 */

public class NewOpenDoorDialog extends DialogFragment {
    private TextView mTvTitle;
    private TextView mTvName;
    private Button mBtnSure;
    private Button mBtnCancle;
    private String channel_id;
    private String operate;
    private String type;
    private String name;
    private OpenDoorDgPtr openDoorDgPtr;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
       View view  = inflater.inflate(R.layout.dialog_newopendoor,container,false);
        initView(view);
        initData();
        // The presenter is created after initView has wired the buttons, but the confirm click
        // reads openDoorDgPtr only when tapped, and by then the field is set.
        openDoorDgPtr = new OpenDoorDgPtr(new IOpenDoorDialogView() {
            @Override
            public void openResult(OpenDoorBean openDoorBean) {

                Toast.makeText(getActivity(),openDoorBean.getMessage(),Toast.LENGTH_SHORT).show();
                dismiss();
            }


        });
        return view;
    }


    /**
     * Expects arguments holding channel_id, operate, type and name, as OpenDoorFragment puts them.
     */
    public void  initData(){
         channel_id = getArguments().getString("channel_id");
         operate   = getArguments().getString("operate");
         type = getArguments().getString("type");
         name = getArguments().getString("name");

        // Any operate other than the exact string open, null included, gets the close-door title.
        if ("open".equals(operate)){
            mTvTitle.setText("确认是否开门");
        }else {
            mTvTitle.setText("确认是否关门");
        }

        mTvName.setText(name);
    }

    private void initView(View view) {
        mTvName = view.findViewById(R.id.dg_tv_name);
        mBtnSure = view.findViewById(R.id.dg_btn_sure);
        mBtnCancle = view.findViewById(R.id.dg_btn_cancle);
        mTvTitle = view.findViewById(R.id.dg_tv_title);
        mBtnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDoorDgPtr.openDoor(channel_id,operate,type,getContext());
            }
        });
        mBtnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }
}
