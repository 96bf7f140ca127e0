package com.sellalio.owner.view;

import com.sellalio.owner.moudle.network.bean.AuthBean;
import com.sellalio.owner.moudle.network.bean.LocationBean;
import com.sellalio.owner.moudle.network.bean.SmsCodeBean;
import com.sellalio.owner.moudle.network.bean.UserYzBean;

/**
 * 账号登录界面
 */

public interface ILoginView {
    /**
     * Receives the result of the SMS code request.
     */
    void loadSmsCode(SmsCodeBean result);
    void loginSucess(UserYzBean userYzBean);
    void loginFail(String result);
    void loadLocation(LocationBean locationBean);  //我的区域信息
    void loadAuth(AuthBean authBean);//业主认证信息
    void badRegion();//没有小区
}
