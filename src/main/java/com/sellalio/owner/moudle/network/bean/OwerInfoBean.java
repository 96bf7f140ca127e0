/*
 * An owner info response with a String status_code, a message, and data carrying name, phone,
 * estate and house.
 */
package com.sellalio.owner.moudle.network.bean;

public class OwerInfoBean {
    private String status_code;
    private String message;
    private DataBean data;

    public String getStatus_code() {
        return status_code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * All four fields are Strings with getters only.
     */
    public static class DataBean {
        private String name;
        private String phone;
        private String estate;
        private String house;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getEstate() {
            return estate;
        }

        public String getHouse() {
            return house;
        }
    }
}
