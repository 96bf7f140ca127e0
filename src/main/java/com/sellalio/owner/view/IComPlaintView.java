/*
 * Callback contract through which the complaints screen receives complaint data as one bean.
 */
package com.sellalio.owner.view;

import com.sellalio.owner.moudle.network.bean.ComplaintBean;

/**
 * 投诉建议界面
 */

public interface IComPlaintView {

    void loadComplains(ComplaintBean complaintBean);
}
