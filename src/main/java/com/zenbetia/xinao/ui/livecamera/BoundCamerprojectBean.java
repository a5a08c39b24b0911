package com.zenbetia.xinao.ui.livecamera;

import java.io.Serializable;
import java.util.List;

/** 一台球机已关联的项目（getCamerprojects）的返回。 */
public class BoundCamerprojectBean implements Serializable {

    private String code;
    private String msg;
    private String hintMessage;
    private DataDTO data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getHintMessage() {
        return hintMessage;
    }

    public void setHintMessage(String hintMessage) {
        this.hintMessage = hintMessage;
    }

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public static class DataDTO implements Serializable {

        private List<ListDTO> list;

        public List<ListDTO> getList() {
            return list;
        }

        public void setList(List<ListDTO> list) {
            this.list = list;
        }

        public static class ListDTO implements Serializable {

            private String gid;
            private String code;
            private String name;
            private String processName;
            /** 施工地址 */
            private String sgdz;
            /** 项目位置，空表示未定位 */
            private String geom;

            public String getGid() {
                return gid;
            }

            public void setGid(String gid) {
                this.gid = gid;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getProcessName() {
                return processName;
            }

            public void setProcessName(String processName) {
                this.processName = processName;
            }

            public String getSgdz() {
                return sgdz;
            }

            public void setSgdz(String sgdz) {
                this.sgdz = sgdz;
            }

            public String getGeom() {
                return geom;
            }

            public void setGeom(String geom) {
                this.geom = geom;
            }
        }
    }
}
