/*
 * Callback contract through which the my-community screen receives owner information as one bean.
 */
package com.sellalio.owner.view;

import com.sellalio.owner.moudle.network.bean.OwerInfoBean;

/**
 * 我的小区界面
 */

public interface IOwerInfoView {

    void loadOwerInfo(OwerInfoBean owerInfoBean);
}
