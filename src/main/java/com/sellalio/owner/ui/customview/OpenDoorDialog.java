/*
 * A two-stage door dialog: a panel the user must press and hold, then a success panel once a
 * five-second countdown ends. The touch listener starts a Handler-driven Runnable on press and
 * cancels and resets it on release. The Runnable decrements the shared time field once a second
 * and updates the number label. At zero the panels are swapped, and the acknowledgement text
 * dismisses the dialog.
 */
package com.sellalio.owner.ui.customview;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellalio.owner.R;

/**
 * Describe: 开门的dialog
 */

public class OpenDoorDialog extends DialogFragment implements View.OnClickListener {
    private RelativeLayout mRlopening;
    private RelativeLayout mRlSuccess;
    private TextView mTvKnow;
    private TextView mTvNum;
    /**
     * The no-argument Handler is built with the dialog object, so it posts to the Looper of the
     * thread that constructs it.
     */
    private Handler handler = new Handler();
    /**
     * Seconds remaining; the touch listener resets it and the Runnable decrements it.
     */
    private long time = 5;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_opendoor, container, false);
        initView(view);
        return view;
    }

    /**
     * 第一个布局 内容是正在开门
     */

    private void initView(View view) {
        mRlopening = view.findViewById(R.id.dialog_rl_opening);
        mRlSuccess = view.findViewById(R.id.dialog_rl_opened);
        mTvKnow = view.findViewById(R.id.dialog_tv_konw);
        mTvNum = view.findViewById(R.id.dialog_tv_num);
        //点击了知道了 的点击事件


        mTvKnow.setOnClickListener(this);

        //第一个布局内容正在开门中，按下开始倒计时，松开则倒计时断掉并重置
        mRlopening.setOnTouchListener(

                new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        // Press and hold: DOWN schedules the first tick 1 s later, UP or CANCEL
                        // cancels it and resets the counter. Returning true keeps the gesture, so UP is
                        // delivered here.
                        switch (motionEvent.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                mTvNum.setText("5");
                                handler.postDelayed(runnable, 1000);
                                break;

                            case MotionEvent.ACTION_CANCEL:
                            case MotionEvent.ACTION_UP:
                                mTvNum.setText("5");
                                handler.removeCallbacks(runnable);
                                time = 5;
                                break;
                            default:
                                break;
                        }
                        return true;
                    }
                }
        );


    }

    /**
     * 倒计时逻辑的具体实现
     **/

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Drops any other pending copy of this Runnable before it reschedules, so at most one
            // tick stays queued.
            handler.removeCallbacks(this);

            // Worked timing: a press at 0 s shows 5, the ticks at 1, 2, 3 and 4 s show 4, 3, 2 and
            // 1, and the tick at 5 s brings time to 0 and switches panels, so the hold must last
            // about five seconds.
            time--;

            if (time > 0) {
                mTvNum.setText(time + "");
                handler.postDelayed(this, 1000);
            } else {
                handler.removeCallbacks(this);
                mRlopening.setVisibility(View.GONE);
                mRlSuccess.setVisibility(View.VISIBLE);
            }

        }
    };

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.dialog_tv_konw:
                dismiss();
                break;
            default:
                break;
        }
    }

}
