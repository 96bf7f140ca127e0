/*
 * Callback contract through which the bill screen receives payment information as one bean.
 */
package com.sellalio.owner.view;

import com.sellalio.owner.moudle.network.bean.PayBean;

/**
 * 账单界面
 */

public interface IPayAtView {

    void loadPayInfo(PayBean payBean);
}
