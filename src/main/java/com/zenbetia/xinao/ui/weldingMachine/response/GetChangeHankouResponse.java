/*
 * Holds a response made of a primitive success flag and a list of ItemsDTO rows, each row a flat
 * set of String fields reached through one getter and setter apiece. Nothing is computed, checked
 * or defaulted: an unset list stays null and an unset flag reads as false.
 */
package com.zenbetia.xinao.ui.weldingMachine.response;

import java.util.List;

public class GetChangeHankouResponse {

    /**
     * Primitive boolean, so a response that never sets it reads as false, and callers cannot tell
     * an absent flag from an explicit false.
     */
    private boolean success;
    /**
     * Null until set and possibly empty, so code iterating it has to handle both cases.
     */
    private List<ItemsDTO> items;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<ItemsDTO> getItems() {
        return items;
    }

    /**
     * Keeps the caller's list reference without copying, so later changes to that list show
     * through getItems.
     */
    public void setItems(List<ItemsDTO> items) {
        this.items = items;
    }

    /**
     * Static nested, so rows can be created without an enclosing response instance.
     */
    public static class ItemsDTO {

        /**
         * Every field is a String with no format checks; values such as dateWelding are kept
         * exactly as supplied, and any parsing is left to the reader.
         */
        private String identity;
        private String idJoint;
        private String numWelding;
        private String stWelding;
        private String stWeldingName;
        private String dateWelding;
        private String hgName;
        private String qrcode;


        public String getHgName() {
            return hgName;
        }

        public void setHgName(String hgName) {
            this.hgName = hgName;
        }

        public String getIdentity() {
            return identity;
        }

        public void setIdentity(String identity) {
            this.identity = identity;
        }

        public String getIdJoint() {
            return idJoint;
        }

        public void setIdJoint(String idJoint) {
            this.idJoint = idJoint;
        }

        public String getNumWelding() {
            return numWelding;
        }

        public void setNumWelding(String numWelding) {
            this.numWelding = numWelding;
        }

        public String getStWelding() {
            return stWelding;
        }

        public void setStWelding(String stWelding) {
            this.stWelding = stWelding;
        }

        public String getStWeldingName() {
            return stWeldingName;
        }

        public void setStWeldingName(String stWeldingName) {
            this.stWeldingName = stWeldingName;
        }

        public String getDateWelding() {
            return dateWelding;
        }

        public void setDateWelding(String dateWelding) {
            this.dateWelding = dateWelding;
        }

        public String getQrcode() {
            return qrcode;
        }

        public void setQrcode(String qrcode) {
            this.qrcode = qrcode;
        }
    }
}
