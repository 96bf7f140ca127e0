/*
 * Static explanation screen for login. Its only behaviour is the titled action bar, whose back
 * action closes the activity.
 */
package com.sellalio.owner.ui.activity;

import android.os.Bundle;

import com.sellalio.owner.R;
import com.sellalio.owner.base.BaseMVPActivity;
import com.sellalio.owner.base.BasePresenter;
import com.sellalio.owner.ui.customview.ActionBarLayout;

public class LgExplainActivity extends BaseMVPActivity implements ActionBarLayout.OnActionBarListner {
    private ActionBarLayout actionBarLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lg_explain);
        initView();
    }

    private void initView() {
        actionBarLayout = findViewById(R.id.atep_actionbar);
        actionBarLayout.setTitle("登录说明");
        actionBarLayout.setOnActionBarListner(this);
    }

    @Override
    public void onAbBack() {
        finish();
    }

    /**
     * The action bar's operation button has no action on this screen.
     */
    @Override
    public void onAbOperation() {
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter, since nothing is loaded.
        return null;
    }
}
