/*
 * Callback contract through which the repair screen receives maintenance data as one bean.
 */
package com.sellalio.owner.view;

import com.sellalio.owner.moudle.network.bean.MaintainBean;

/**
 * 报修界面
 */

public interface IMaintainView {

    void loadMaintain(MaintainBean maintainBean);
}
