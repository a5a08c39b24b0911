/*
 * Holds a primitive success flag plus a list of MenDataDTO rows, each with three String fields,
 * through plain accessors with no validation or defaults.
 */
package com.zenbetia.xinao.ui.weldingMachine.response;

import java.util.List;

public class GetChangeMenResponse {

    /**
     * Primitive, so it reads false when never set.
     */
    private boolean success;
    private List<MenDataDTO> menData;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<MenDataDTO> getMenData() {
        return menData;
    }

    /**
     * Stores the given list reference as is; passing null makes getMenData return null.
     */
    public void setMenData(List<MenDataDTO> menData) {
        this.menData = menData;
    }

    /**
     * Static nested, so instances need no enclosing GetChangeMenResponse.
     */
    public static class MenDataDTO {

        private String identity;
        private String menid;
        private String menname;

        public String getIdentity() {
            return identity;
        }

        public void setIdentity(String identity) {
            this.identity = identity;
        }

        public String getMenid() {
            return menid;
        }

        public void setMenid(String menid) {
            this.menid = menid;
        }

        public String getMenname() {
            return menname;
        }

        public void setMenname(String menname) {
            this.menname = menname;
        }
    }
}
