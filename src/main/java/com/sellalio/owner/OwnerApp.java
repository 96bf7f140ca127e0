package com.sellalio.owner;

import android.app.Activity;
import android.app.Application;

import com.baidu.mapapi.SDKInitializer;

import java.util.ArrayList;
import java.util.List;

public class OwnerApp extends Application {

    private static OwnerApp ownerApp;
    private List<Activity> activities = new ArrayList<Activity>();


    @Override
    public void onCreate() {
        super.onCreate();
        // Set only here, so getInstance() returns null until onCreate has run.
        ownerApp = OwnerApp.this;
        //使用SDK各组件前先初始化context信息
        SDKInitializer.initialize(getApplicationContext());
    }

    public static OwnerApp getInstance() {
        return ownerApp;
    }

    /**
     * @descrption 返回activity 管理集合
     * @life 入口  activity oncreate 方法
     * @life 消亡 activity finish 方法
     */
    public List<Activity> getActivitys() {
        // This is the live list, not a copy: BaseActivity adds itself on create and removes itself
        // in finish() and in onDestroy().
        return this.activities;
    }
}
