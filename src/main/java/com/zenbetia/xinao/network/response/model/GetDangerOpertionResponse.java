/*
 * Models a nested reply: a code, message and hint at the top, then a list of work entries, each
 * carrying start, stage and end strings plus a list of camera records. Every field is private with
 * a getter and no setter or constructor, so values can only be filled by reflection or by code
 * inside these classes. Getters hand back the stored list objects themselves, so changes a caller
 * makes to those lists show up in the model.
 */
package com.zenbetia.xinao.network.response.model;

import java.util.List;

public class GetDangerOpertionResponse {

    private String code;
    private String msg;
    private String hintMessage;
    /**
     * Stays null when never filled, so callers must check it before iterating.
     */
    private List<DataDTO> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getHintMessage() {
        return hintMessage;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO {

        private String workStart;
        private String workStage;
        private String workEnd;
        private List<CameraListDTO> cameraList;

        public String getWorkStart() {
            return workStart;
        }

        public String getWorkStage() {
            return workStage;
        }

        public String getWorkEnd() {
            return workEnd;
        }

        public List<CameraListDTO> getCameraList() {
            return cameraList;
        }

        public static class CameraListDTO {

            private String ccode;
            private String gid;
            private String unbindTime;
            private String createTime;
            private String proId;
            private String cname;
            /**
             * The field keeps its underscore name while the getter is camel-cased, so anything
             * that maps by field name sees camera_type, not cameraType.
             */
            private String camera_type;
            private String state;
            private String dangerId;
            private String onLineState;

            public String getCcode() {
                return ccode;
            }

            public String getGid() {
                return gid;
            }

            public String getUnbindTime() {
                return unbindTime;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getProId() {
                return proId;
            }

            public String getCname() {
                return cname;
            }

            public String getCameraType() {
                return camera_type;
            }

            public String getState() {
                return state;
            }

            public String getDangerId() {
                return dangerId;
            }

            public String getOnLineState() {
                return onLineState;
            }
        }
    }
}
