/*
 * An activity base class that builds its presenter through createPresenter before BaseActivity's
 * onCreate runs, and calls detachView on it once onDestroy has run.
 */
package com.sellalio.owner.base;

import android.os.Bundle;

public abstract class BaseMVPActivity<P extends BasePresenter> extends BaseActivity {

    protected P mvpPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mvpPresenter = createPresenter();
        super.onCreate(savedInstanceState);
    }

    protected abstract P createPresenter();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mvpPresenter != null) {
            mvpPresenter.detachView();
        }
    }
}
