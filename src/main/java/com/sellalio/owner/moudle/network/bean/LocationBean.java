/*
 * The location response: data is a list of groups, each with a name and a locationList of entries.
 * ChangeDistrictActivity flattens every group's entries into one list and shows only the entries'
 * names.
 */
package com.sellalio.owner.moudle.network.bean;

import java.util.List;

public class LocationBean {
    private String status_code;
    private String message;
    private List<DataBean> data;

    public String getStatus_code() {
        return status_code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private List<LocationListBean> locationList;

        public String getName() {
            return name;
        }

        public List<LocationListBean> getLocationList() {
            return locationList;
        }

        /**
         * One selectable location: ChangeDistrictActivity builds the district base address from
         * code and port and saves all three values; port is an int here but is stored as a String.
         */
        public static class LocationListBean {
            private String code;
            private String name;
            private int port;

            public String getCode() {
                return code;
            }

            public String getName() {
                return name;
            }

            public int getPort() {
                return port;
            }
        }
    }
}
