/*
 * A notification response whose data object wraps a second data list of items, each with a type,
 * an int data_id, a title, a body and an updated_at string.
 */
package com.sellalio.owner.moudle.network.bean;

import java.util.List;

public class MainNotifyBean {
    private String status_code;
    private String message;
    private DataBeanX data;

    public String getStatus_code() {
        return status_code;
    }

    public String getMessage() {
        return message;
    }

    public DataBeanX getData() {
        return data;
    }

    /**
     * Holds nothing but the list, so callers reach the items as getData().getData().
     */
    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String type;
            private int data_id;
            private String data_title;
            private String data_body;
            private String updated_at;

            public String getType() {
                return type;
            }

            public int getData_id() {
                return data_id;
            }

            public String getData_title() {
                return data_title;
            }

            public String getData_body() {
                return data_body;
            }

            public String getUpdated_at() {
                return updated_at;
            }
        }
    }
}
