/*
 * Lets the user write a title, attach pictures from the system picker and submit them as a repair
 * or complaint order. The type extra, read once in onCreate, fixes both the endpoint in url and
 * the action-bar title. Each picked picture's file path is appended to paths, which feeds both the
 * horizontal picture list and the submit call. Submitting disables the action-bar button until the
 * presenter reports back through createOrder or onHttpNo200Error, and these turn it back on unless
 * the order succeeded and the screen closes.
 */
package com.sellalio.owner.ui.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.sellalio.owner.R;
import com.sellalio.owner.base.BaseMVPActivity;
import com.sellalio.owner.moudle.network.bean.BaseWorkOrderBean;
import com.sellalio.owner.moudle.network.utils.HttpUtils;
import com.sellalio.owner.presenter.CreateWorkOrderAtPtr;
import com.sellalio.owner.ui.adapter.PicsAdapter;
import com.sellalio.owner.ui.customview.ActionBarLayout;
import com.sellalio.owner.ui.utils.ToastUtils;
import com.sellalio.owner.view.ICreateWorkOrderView;

import java.util.ArrayList;
import java.util.List;

/**
 * A new maintenance order or complaint (by the type extra): a title and picked pictures.
 */
public class CreateWorkOrderActivity extends BaseMVPActivity<CreateWorkOrderAtPtr> implements ICreateWorkOrderView, ActionBarLayout.OnActionBarListner {
    private static final int PICK_IMAGE = 1;
    private ActionBarLayout actionBarLayout;
    private EditText mEtTitle;
    private RecyclerView mRecyclerView;
    /**
     * File paths of picked pictures in pick order; the same list goes to the adapter and to
     * createOrder, and a picture picked twice is added twice.
     */
    private List<String> paths = new ArrayList<>();
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_work_order);
        // The extra key is the class's simple name followed by "type"; only the exact value
        // "complaint" picks the complaint endpoint, and a missing or other value falls back to
        // repair.
        boolean complaint = "complaint".equals(getIntent().getStringExtra(CreateWorkOrderActivity.class.getSimpleName() + "type"));
        url = complaint ? "api/mobile/complains" : "api/mobile/maintains";
        actionBarLayout = findViewById(R.id.atcw_actionbar);
        actionBarLayout.setTitle(complaint ? "新建投诉" : "新建维修");
        actionBarLayout.setOperation("提交");
        actionBarLayout.setOnActionBarListner(this);
        mEtTitle = findViewById(R.id.atcw_et_title);
        mRecyclerView = findViewById(R.id.atcw_rc);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        findViewById(R.id.atcw_tv_addpic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, a cancelled picker and a result without a URI.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        // For a content URI this path is replaced by the media DATA column; when the query gives
        // no cursor or no row, the URI's own path part is kept as the fallback.
        String path = uri.getPath();
        if ("content".equals(uri.getScheme())) {
            Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    path = cursor.getString(0);
                }
                cursor.close();
            }
        }
        paths.add(path);
        // A new adapter is built on every pick so the list shows the grown paths.
        mRecyclerView.setAdapter(new PicsAdapter(paths, this, paths));
    }

    @Override
    protected CreateWorkOrderAtPtr createPresenter() {
        return new CreateWorkOrderAtPtr(this);
    }

    @Override
    public void onAbBack() {
        finish();
    }

    @Override
    public void onAbOperation() {
        // Disabled first so a second tap can't send the same order again while the request is in
        // flight.
        actionBarLayout.setTvOperationClickable(false);
        mvpPresenter.createOrder(this, url, mEtTitle.getText().toString(), paths);
    }

    @Override
    public void createOrder(BaseWorkOrderBean baseWorkOrderBean) {
        ToastUtils.showToast(baseWorkOrderBean.getMessage());
        // The server's message is shown either way; only a status code equal to
        // HttpUtils.successCode closes the screen, and any other code makes the submit button
        // usable again.
        if (String.valueOf(HttpUtils.successCode).equals(baseWorkOrderBean.getStatus_code())) {
            finish();
        } else {
            actionBarLayout.setTvOperationClickable(true);
        }
    }

    @Override
    public void onHttpNo200Error() {
        actionBarLayout.setTvOperationClickable(true);
    }
}
