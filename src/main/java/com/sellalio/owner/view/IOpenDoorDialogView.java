/*
 * Callback contract through which the remote door-opening dialog receives a single door-opening
 * result bean.
 */
package com.sellalio.owner.view;

import com.sellalio.owner.moudle.network.bean.OpenDoorBean;

/**
 * 远程开门界面
 */

public interface IOpenDoorDialogView {

    void openResult(OpenDoorBean openDoorBean);
}
