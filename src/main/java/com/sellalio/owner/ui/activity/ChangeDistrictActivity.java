/*
 * Lists the locations returned for the saved phone, flattened from every group into one list. A
 * tap sets the shared base address and saves the chosen code, name and port, then asks the
 * presenter for a token. A successful token is saved, MainActivity starts, and this screen
 * finishes. The presenter's results come back through loadLocation and loadAuth.
 */
package com.sellalio.owner.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.sellalio.owner.R;
import com.sellalio.owner.base.BaseMVPActivity;
import com.sellalio.owner.moudle.network.Container;
import com.sellalio.owner.moudle.network.bean.AuthBean;
import com.sellalio.owner.moudle.network.bean.LocationBean;
import com.sellalio.owner.moudle.network.utils.HttpUtils;
import com.sellalio.owner.presenter.ChangeDistricAtPtr;
import com.sellalio.owner.ui.customview.ActionBarLayout;
import com.sellalio.owner.ui.utils.ToastUtils;
import com.sellalio.owner.utils.SpUtil;
import com.sellalio.owner.view.IChangeDistricView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists every location of the saved phone; a tap makes it the current estate.
 */
public class ChangeDistrictActivity extends BaseMVPActivity<ChangeDistricAtPtr> implements IChangeDistricView, ActionBarLayout.OnActionBarListner {
    private ListView mListView;
    /**
     * Kept parallel to the adapter's name list, so a row position indexes straight into it.
     */
    private List<LocationBean.DataBean.LocationListBean> locations = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_district);
        ActionBarLayout actionBarLayout = findViewById(R.id.atcd_actionbar);
        actionBarLayout.setTitle("切换小区");
        actionBarLayout.setOnActionBarListner(this);
        mListView = findViewById(R.id.atcd_lv);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                LocationBean.DataBean.LocationListBean location = locations.get(position);
                // The chosen code is put in front of the fixed host name and the port appended,
                // and the result is written to the shared Container field before the token request
                // goes out.
                Container.loactionDistrict = "https://" + location.getCode() + "api.portal.example:" + location.getPort() + "/";
                SpUtil.putHouseCode(ChangeDistrictActivity.this, location.getCode());
                SpUtil.putHouseName(ChangeDistrictActivity.this, location.getName());
                // The port is saved as a String, made by concatenating the int with "".
                SpUtil.putPort(ChangeDistrictActivity.this, "" + location.getPort());
                // Asks for a token with the saved phone; the answer arrives in loadAuth.
                mvpPresenter.loadAuth(SpUtil.getPhone(ChangeDistrictActivity.this));
            }
        });
        // The list is fetched once at creation, and the result arrives in loadLocation.
        mvpPresenter.getLocation(SpUtil.getPhone(this));
    }

    @Override
    protected ChangeDistricAtPtr createPresenter() {
        return new ChangeDistricAtPtr(this);
    }

    @Override
    public void loadLocation(LocationBean locationBean) {
        // Cleared first, so a repeated result replaces the rows instead of adding to them.
        locations.clear();
        List<String> names = new ArrayList<>();
        // Groups and their entries are added in order; the group names themselves are not shown.
        for (LocationBean.DataBean dataBean : locationBean.getData()) {
            for (LocationBean.DataBean.LocationListBean location : dataBean.getLocationList()) {
                locations.add(location);
                names.add(location.getName());
            }
        }
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    public void loadAuth(AuthBean authBean) {
        // Success means the int status_code equals HttpUtils.successCode; otherwise only a toast
        // is shown and the screen stays.
        if (authBean.getStatus_code() == HttpUtils.successCode) {
            SpUtil.putTokenType(this, authBean.getData().getToken_type());
            SpUtil.putToken(this, authBean.getData().getAccess_token());
            // Finishing after starting MainActivity keeps this screen out of the back stack.
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            ToastUtils.showToast("获取token失败");
        }
    }

    @Override
    public void onAbBack() {
        finish();
    }

    @Override
    public void onAbOperation() {
    }
}
