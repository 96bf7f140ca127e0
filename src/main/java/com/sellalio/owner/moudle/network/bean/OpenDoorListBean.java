/*
 * A door list response whose data holds two lists, sluice and guards, of the same DoorBean shape.
 */
package com.sellalio.owner.moudle.network.bean;

import java.util.List;

public class OpenDoorListBean {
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

    public static class DataBean {
        private List<DoorBean> sluice;
        private List<DoorBean> guards;

        public List<DoorBean> getSluice() {
            return sluice;
        }

        public List<DoorBean> getGuards() {
            return guards;
        }
    }

    /**
     * A door entry with a channel_id and name as Strings, plus an operate object.
     */
    public static class DoorBean {
        private String channel_id;
        private String name;
        private OperateBean operate;

        public String getChannel_id() {
            return channel_id;
        }

        public String getName() {
            return name;
        }

        public OperateBean getOperate() {
            return operate;
        }
    }

    /**
     * Two int values, open and close, with no other meaning given by this class.
     */
    public static class OperateBean {
        private int open;
        private int close;

        public int getOpen() {
            return open;
        }

        public int getClose() {
            return close;
        }
    }
}
