/*
 * Holds the view reference for an MVP presenter and collects every subscription made through
 * addSubscription in one CompositeDisposable. The composite is created on first use, and
 * detachView cancels all subscriptions before clearing the view.
 */
package com.sellalio.owner.base;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class BasePresenter<V> implements Presenter<V> {

    private CompositeDisposable mCompositeDisposable;
    public V mvpView;

    public BasePresenter(V view) {
        attachView(view);
    }

    @Override
    public void attachView(V mvpView) {
        this.mvpView = mvpView;
    }

    @Override
    public void detachView() {
        //presenter与view的访问在这断开
        onUnsubscribe();
        mvpView = null;
    }

    public void onUnsubscribe() {
        // Null when no subscription was ever added.
        if (mCompositeDisposable!=null) {
            mCompositeDisposable.dispose();
        }
    }

    /**
     * RxJava中被观察者和观察者最终是通过 subscribe操作符串联起来的；
     * @param observable
     * @param observer
     */
    public void addSubscription(Observable observable, BaseObserver observer) {
        if (mCompositeDisposable==null) {
            mCompositeDisposable = new CompositeDisposable();
        }

        observable.subscribeOn(Schedulers.io())     //指定产生事件在IO线程
                .observeOn(AndroidSchedulers.mainThread())    //指定消费事件在主线程
                .subscribe(observer); //作为订阅时使用，将订阅者与被订阅者绑定在一起 也就是将它们串联在一起
        // The observer's disposable is set in onSubscribe during the subscribe call above, so this
        // line must follow it.
        mCompositeDisposable.add(observer.getDisposable());

    }

}
