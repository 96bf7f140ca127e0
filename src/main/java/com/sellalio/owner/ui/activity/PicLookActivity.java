/*
 * Full-screen picture viewer: a ViewPager over the path list from the intent, opened at the given
 * index and closed when the adapter reports a tap.
 */
package com.sellalio.owner.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.sellalio.owner.R;
import com.sellalio.owner.base.BaseActivity;
import com.sellalio.owner.ui.adapter.PicLookAdapter;

/**
 * Pages through the "pics" extra from the "seletePoint" one; a tap on a picture closes it.
 */
public class PicLookActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_look);
        ViewPager viewPager = findViewById(R.id.atpl_vp);
        PicLookAdapter picLookAdapter = new PicLookAdapter(getIntent().getStringArrayListExtra("pics"), this);
        picLookAdapter.setOnItemClickListener(new PicLookAdapter.OnItemClickListener() {
            @Override
            public void callBack() {
                finish();
            }
        });
        viewPager.setAdapter(picLookAdapter);
        // A missing index opens the first picture; this is set after the adapter so the pager
        // already has pages to move to.
        viewPager.setCurrentItem(getIntent().getIntExtra("seletePoint", 0));
    }
}
