/*
 * Hosts OpenDoorFragment in the atop_frg container and has no presenter of its own.
 */
package com.sellalio.owner.ui.activity;

import android.os.Bundle;

import com.sellalio.owner.R;
import com.sellalio.owner.base.BaseMVPActivity;
import com.sellalio.owner.base.BasePresenter;
import com.sellalio.owner.ui.fragment.OpenDoorFragment;

public class OpenDoorActivity extends BaseMVPActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_door);
        // The tag lookup stops a second copy from being added when the activity is recreated and
        // the fragment manager has already restored the first.
        if (getSupportFragmentManager().findFragmentByTag(OpenDoorFragment.class.getSimpleName()) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.atop_frg, new OpenDoorFragment(), OpenDoorFragment.class.getSimpleName()).commit();
        }
    }


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
