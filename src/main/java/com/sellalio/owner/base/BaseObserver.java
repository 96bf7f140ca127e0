/*
 * Base RxJava observer that keeps the subscription's Disposable for BasePresenter and turns common
 * failures into toasts. An HTTP error whose code equals HttpUtils.tokenblacklisted or
 * HttpUtils.otherLogin shows a message, finishes every activity registered in OwnerApp and opens
 * LoginActivity in a new task. Socket, timeout and unknown-host errors only show a toast, and
 * subclasses must supply onNext.
 */
package com.sellalio.owner.base;

import android.app.Activity;
import android.content.Intent;

import com.sellalio.owner.OwnerApp;
import com.sellalio.owner.moudle.network.utils.HttpUtils;
import com.sellalio.owner.ui.activity.LoginActivity;
import com.sellalio.owner.ui.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;

import retrofit2.HttpException;

//RxJava中被观察者和观察者最终是通过 subscribe操作符串联起来的；

/**
 * 订阅者的基类
 */
public abstract class BaseObserver<T> implements Observer<T> {

    /**
     * 这个Disposable允许取消从Observable获得的资源。
     * 订阅中断后, 如果有返回数据也不会接受了
     */
    protected Disposable disposable;

    @Override
    public void onSubscribe(Disposable d) {
        // Called during subscribe(), so BasePresenter.addSubscription can read getDisposable()
        // right after subscribing.
        disposable = d;
    }

    @Override
    public void onComplete() {

    }

    public Disposable getDisposable() {
        return disposable;
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            if (httpException.code() == HttpUtils.tokenblacklisted) {
                ToastUtils.showToast("\u767b\u5f55\u8d85\u65f6");
                List<Activity> activities = OwnerApp.getInstance().getActivitys();
                // Index 0 advances only because BaseActivity.finish() removes the activity from
                // this same list.
                while (activities.size() > 0) {
                    activities.get(0).finish();
                }
                Intent intent = new Intent(OwnerApp.getInstance(), LoginActivity.class);
                // Needed because the activity is started from the Application context rather than
                // from an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                OwnerApp.getInstance().startActivity(intent);
            } else if (httpException.code() == HttpUtils.otherLogin) {
                ToastUtils.showToast("\u5df2\u5728\u5176\u4ed6\u5ba2\u6237\u7aef\u4e0a\u7ebf");
                List<Activity> activities = OwnerApp.getInstance().getActivitys();
                while (activities.size() > 0) {
                    activities.get(0).finish();
                }
                Intent intent = new Intent(OwnerApp.getInstance(), LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                OwnerApp.getInstance().startActivity(intent);
            }
        }
        // A separate if rather than else-if: an HttpException never matches these network types,
        // so only one toast path applies.
        if (e instanceof SocketException) {
            ToastUtils.showToast("\u8bf7\u68c0\u67e5\u7f51\u7edc");
        } else if (e instanceof SocketTimeoutException) {
            ToastUtils.showToast("\u7f51\u7edc\u8fde\u63a5\u8d85\u65f6");
        } else if (e instanceof UnknownHostException) {
            ToastUtils.showToast("\u8bf7\u68c0\u67e5\u7f51\u7edc");
        }
    }


}
