/*
 * Callback contract for the change-community screen, which receives the user's location data and
 * owner-authentication data as separate beans.
 */
package com.sellalio.owner.view;

import com.sellalio.owner.moudle.network.bean.AuthBean;
import com.sellalio.owner.moudle.network.bean.LocationBean;

/**
 * 更换小区操作界面
 */

public interface IChangeDistricView {

    void loadLocation(LocationBean locationBean);  //我的区域信息

    void loadAuth(AuthBean authBean);//业主认证信息
}
