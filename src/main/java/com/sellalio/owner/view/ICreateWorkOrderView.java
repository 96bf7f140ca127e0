/*
 * Callback contract for creating a work order: one method takes the resulting order bean, and the
 * other is a parameterless error callback.
 */
package com.sellalio.owner.view;

import com.sellalio.owner.moudle.network.bean.BaseWorkOrderBean;

/**
 * 创建工单界面
 */

public interface ICreateWorkOrderView {

    void createOrder(BaseWorkOrderBean baseWorkOrderBean);
    void onHttpNo200Error();
}
