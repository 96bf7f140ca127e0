/*
 * Callback contract through which the remote door-opening fragment receives its door list as one
 * bean.
 */
package com.sellalio.owner.view;

import com.sellalio.owner.moudle.network.bean.OpenDoorListBean;

/**
 * 远程开门界面
 */

public interface IOpenDoorFrgView {

    void loadOpenDoorList(OpenDoorListBean openDoorListBean);
}
