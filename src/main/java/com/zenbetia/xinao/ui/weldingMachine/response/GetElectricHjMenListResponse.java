/*
 * Holds a response with a Boolean success flag, one SgdwInfoDTO and a list of MenDataDTO rows.
 * Both nested types implement Serializable, so each can go through Java serialization on its own.
 * The outer class does not implement it and cannot be serialized as a whole. MenDataDTO mixes
 * String data fields with two primitive flags, canSelect and isSelected, which are plain mutable
 * state that nothing here links.
 */
package com.zenbetia.xinao.ui.weldingMachine.response;

import java.io.Serializable;
import java.util.List;

public class GetElectricHjMenListResponse {

    /**
     * Wrapper Boolean, null when unset; unboxing it in a condition then throws
     * NullPointerException.
     */
    private Boolean success;
    private SgdwInfoDTO sgdwInfo;
    private List<MenDataDTO> menData;

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public SgdwInfoDTO getSgdwInfo() {
        return sgdwInfo;
    }

    public void setSgdwInfo(SgdwInfoDTO sgdwInfo) {
        this.sgdwInfo = sgdwInfo;
    }

    public List<MenDataDTO> getMenData() {
        return menData;
    }

    public void setMenData(List<MenDataDTO> menData) {
        this.menData = menData;
    }

    /**
     * No serialVersionUID is declared, so the serialization id is computed from the class shape
     * and changes when fields are added, removed or renamed, which stops earlier serialized copies
     * from reading back.
     */
    public static class SgdwInfoDTO implements Serializable {

        private String sgdwid;
        private String sgdzid;
        private String sgdwName;
        private String sgdzName;

        public String getSgdwid() {
            return sgdwid;
        }

        public void setSgdwid(String sgdwid) {
            this.sgdwid = sgdwid;
        }

        public String getSgdwName() {
            return sgdwName;
        }

        public void setSgdwName(String sgdwName) {
            this.sgdwName = sgdwName;
        }

        public String getSgdzid() {
            return sgdzid;
        }

        public void setSgdzid(String sgdzid) {
            this.sgdzid = sgdzid;
        }

        public String getSgdzName() {
            return sgdzName;
        }

        public void setSgdzName(String sgdzName) {
            this.sgdzName = sgdzName;
        }
    }

    /**
     * Carries the same serialVersionUID rule as SgdwInfoDTO; every field is a String or a
     * primitive, so the whole instance serializes with no extra handling.
     */
    public static class MenDataDTO implements Serializable {
        private String photoUrl;
        private String menid;
        private String hgName;
        private String mobileNum;
        private String certificateId;
        private String certificate;
        private String valid;
        private String identity;
        /**
         * Both flags are primitives that start false and change only through their setters; no
         * code here makes isSelected depend on canSelect.
         */
        private boolean canSelect;
        private boolean isSelected;

        /**
         * The accessor pair isSelected/setSelected names the bean property selected while the
         * field is isSelected, so field-based and accessor-based mapping see different names.
         */
        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public void setPhotoUrl(String photoUrl) {
            this.photoUrl = photoUrl;
        }

        public String getMenid() {
            return menid;
        }

        public void setMenid(String menid) {
            this.menid = menid;
        }

        public String getHgName() {
            return hgName;
        }

        public void setHgName(String hgName) {
            this.hgName = hgName;
        }

        public String getMobileNum() {
            return mobileNum;
        }

        public void setMobileNum(String mobileNum) {
            this.mobileNum = mobileNum;
        }

        public String getCertificateId() {
            return certificateId;
        }

        public void setCertificateId(String certificateId) {
            this.certificateId = certificateId;
        }

        public String getCertificate() {
            return certificate;
        }

        public void setCertificate(String certificate) {
            this.certificate = certificate;
        }

        public String getValid() {
            return valid;
        }

        public void setValid(String valid) {
            this.valid = valid;
        }

        public String getIdentity() {
            return identity;
        }

        public void setIdentity(String identity) {
            this.identity = identity;
        }

        /**
         * Uses a get prefix on a primitive boolean; under the JavaBeans naming rules this still
         * yields the property canSelect.
         */
        public boolean getCanSelect() {
            return canSelect;
        }

        public void setCanSelect(boolean canSelect) {
            this.canSelect = canSelect;
        }
    }
}
