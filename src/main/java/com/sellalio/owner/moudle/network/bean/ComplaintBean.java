package com.sellalio.owner.moudle.network.bean;

/**
 * Same JSON as MaintainBean, so MaintainAdapter can show both lists.
 */
public class ComplaintBean extends MaintainBean {
}
