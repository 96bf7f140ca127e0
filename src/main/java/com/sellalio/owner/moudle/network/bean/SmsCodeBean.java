/*
 * A response with an int status_code and a message, both exposed read-only.
 */
package com.sellalio.owner.moudle.network.bean;

public class SmsCodeBean {
    private int status_code;
    private String message;

    public int getStatus_code() {
        return status_code;
    }

    public String getMessage() {
        return message;
    }
}
