/*
 * The fragment version of BaseMVPActivity: the presenter comes from createPresenter before
 * Fragment's onCreate, and detachView is called after onDestroy whenever a presenter exists.
 */
package com.sellalio.owner.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public abstract class BaseMVPFragment<P extends BasePresenter> extends Fragment {

    protected P mvpPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mvpPresenter = createPresenter();
        super.onCreate(savedInstanceState);
    }

    protected abstract P createPresenter();

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mvpPresenter != null) {
            mvpPresenter.detachView();
        }
    }
}
