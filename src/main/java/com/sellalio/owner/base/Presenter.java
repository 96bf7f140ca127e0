package com.sellalio.owner.base;

/**
 * 基类的Presenter接口
 */
public  interface Presenter<V>{

    /**
     * View建立于Presenter之间的关联
     * 一般存于onCreate方法中
     */
    void attachView(V v);

    /**
     * 置空当前view对象，解除引用，断开当前View
     * 一般存于onDestroy方法中
     */
    void detachView();
}
