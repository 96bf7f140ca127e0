/*
 * Base activity that forces portrait and can ask for a light status bar. It registers itself in
 * the OwnerApp activity list so BaseObserver can finish every open screen, entering the list in
 * onCreate and leaving it in finish() or onDestroy().
 */
package com.sellalio.owner.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.sellalio.owner.OwnerApp;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * 状态栏设置
     */
    protected boolean isSTATUS_BAR = true;
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Subclasses can set isSTATUS_BAR to false to skip the light status bar flag.
        if (isSTATUS_BAR) getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//设置竖屏幕
        super.onCreate(savedInstanceState);
        // Removed in finish() and in onDestroy().
        OwnerApp.getInstance().getActivitys().add(this);
        mContext = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removal repeats the one in finish(); ArrayList.remove on an absent element just returns
        // false.
        OwnerApp.getInstance().getActivitys().remove(this);
    }

    protected void intent2Activity(Class<? extends Activity> clz) {
        startActivity(new Intent(mContext, clz));
    }

    protected void intent2Login() {

    }

    @Override
    public void finish() {
        super.finish();
        OwnerApp.getInstance().getActivitys().remove(this);
    }


}
