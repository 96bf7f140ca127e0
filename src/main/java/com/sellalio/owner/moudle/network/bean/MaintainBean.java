/*
 * A maintenance list response with a String status_code, a message, and an outer data object that
 * wraps the item list. ComplaintBean extends it unchanged, so MaintainAdapter can show both kinds
 * of list.
 */
package com.sellalio.owner.moudle.network.bean;

import java.util.List;

public class MaintainBean {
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
     * ComplaintActivity passes getData().getData() from this wrapper to MaintainAdapter's loadOne
     * or loadMore.
     */
    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /**
         * One entry, where every field is a String except two lists of picture strings, pics and
         * pic_bigs.
         */
        public static class DataBean {
            private String status;
            private String title;
            private String created_at;
            private String updated_at;
            private List<String> pics;
            private List<String> pic_bigs;

            public String getStatus() {
                return status;
            }

            public String getTitle() {
                return title;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getUpdated_at() {
                return updated_at;
            }

            public List<String> getPics() {
                return pics;
            }

            public List<String> getPic_bigs() {
                return pic_bigs;
            }
        }
    }
}
