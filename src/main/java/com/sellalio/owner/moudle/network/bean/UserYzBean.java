/*
 * A response with a String status_code and a message, both exposed read-only.
 */
package com.sellalio.owner.moudle.network.bean;

public class UserYzBean {
    private String status_code;
    private String message;

    public String getStatus_code() {
        return status_code;
    }

    public String getMessage() {
        return message;
    }
}
