/*
 * A payment response with a String status_code, a message, and a single data object.
 */
package com.sellalio.owner.moudle.network.bean;

public class PayBean {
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
     * One payment item: an int id, title and period strings, an amount held as a String rather
     * than a number, and a boolean paid.
     */
    public static class DataBean {
        private int id;
        private String title;
        private String amount;
        private String period;
        private boolean paid;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getAmount() {
            return amount;
        }

        public String getPeriod() {
            return period;
        }

        public boolean isPaid() {
            return paid;
        }
    }
}
