/*
 * Callback contract through which the main screen receives notification data as one bean.
 */
package com.sellalio.owner.view;

import com.sellalio.owner.moudle.network.bean.MainNotifyBean;

/**
 * 我的界面
 */

public interface IMainAtView {

    void loadMainNotify(MainNotifyBean mainNotifyBean);
}
