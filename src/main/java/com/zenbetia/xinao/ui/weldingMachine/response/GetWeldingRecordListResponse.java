/*
 * Holds a list response made of a Boolean success flag, an Integer count and a list of ItemsDTO
 * rows. Each row is a flat record with two Integer keys, a list of photo URL strings and many
 * String fields, each reached through one getter and setter. Nothing here computes or checks
 * values. Wrappers and references start null, and count is set independently of the list.
 */
package com.zenbetia.xinao.ui.weldingMachine.response;

import java.util.List;

public class GetWeldingRecordListResponse {

    /**
     * Boolean and Integer wrappers stay null when unset; unboxing either, for example reading
     * count into an int, throws NullPointerException.
     */
    private Boolean success;
    /**
     * Not derived from items: with count 25 and a list of 10 rows, both values are kept as given,
     * so code must not assume count equals items.size().
     */
    private Integer count;
    private List<ItemsDTO> items;

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public List<ItemsDTO> getItems() {
        return items;
    }

    public void setItems(List<ItemsDTO> items) {
        this.items = items;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    /**
     * Static nested row type that repeats most HJInfo fields but types id and projectId as Integer
     * where HJInfo uses String, so copying between the two needs explicit conversion.
     */
    public static class ItemsDTO {

        /**
         * Integer rather than int, so a missing id is null instead of 0.
         */
        private Integer id;
        private Integer projectId;
        private String weldorName;
        private String idMachine;
        private String idJoint;
        private String numWelding;
        /**
         * Every value from here down to stWeldingName is kept as a raw String with no parsing,
         * units or range checks, so a reader converting one to a number must handle null and
         * non-numeric text.
         */
        private String dateWelding;
        private String materialPipe;
        private String diameterPipe;
        private String sdrPipe;
        private String tambient;
        private String spParamWelding;
        private String paramWelding;
        private String spTimeWelding;
        private String timeWelding;
        private String spTimeCooling;
        private String timeCooling;
        private String stWelding;
        private String stWeldingName;
        /**
         * Holds the caller's list reference without copying and is null when unset, so edits to
         * the passed list are visible through getPhotoUrlList.
         */
        private List<String> photoUrlList;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getProjectId() {
            return projectId;
        }

        public void setProjectId(Integer projectId) {
            this.projectId = projectId;
        }

        public String getWeldorName() {
            return weldorName;
        }

        public void setWeldorName(String weldorName) {
            this.weldorName = weldorName;
        }

        public String getIdJoint() {
            return idJoint;
        }

        public void setIdJoint(String idJoint) {
            this.idJoint = idJoint;
        }

        public String getIdMachine() {
            return idMachine;
        }

        public void setIdMachine(String idMachine) {
            this.idMachine = idMachine;
        }

        public String getNumWelding() {
            return numWelding;
        }

        public void setNumWelding(String numWelding) {
            this.numWelding = numWelding;
        }

        public String getDateWelding() {
            return dateWelding;
        }

        public void setDateWelding(String dateWelding) {
            this.dateWelding = dateWelding;
        }

        public String getMaterialPipe() {
            return materialPipe;
        }

        public void setMaterialPipe(String materialPipe) {
            this.materialPipe = materialPipe;
        }

        public String getDiameterPipe() {
            return diameterPipe;
        }

        public void setDiameterPipe(String diameterPipe) {
            this.diameterPipe = diameterPipe;
        }

        public String getSdrPipe() {
            return sdrPipe;
        }

        public void setSdrPipe(String sdrPipe) {
            this.sdrPipe = sdrPipe;
        }

        public String getTambient() {
            return tambient;
        }

        public void setTambient(String tambient) {
            this.tambient = tambient;
        }

        public String getSpParamWelding() {
            return spParamWelding;
        }

        public void setSpParamWelding(String spParamWelding) {
            this.spParamWelding = spParamWelding;
        }

        public String getParamWelding() {
            return paramWelding;
        }

        public void setParamWelding(String paramWelding) {
            this.paramWelding = paramWelding;
        }

        public String getSpTimeWelding() {
            return spTimeWelding;
        }

        public void setSpTimeWelding(String spTimeWelding) {
            this.spTimeWelding = spTimeWelding;
        }

        public String getTimeWelding() {
            return timeWelding;
        }

        public void setTimeWelding(String timeWelding) {
            this.timeWelding = timeWelding;
        }

        public String getSpTimeCooling() {
            return spTimeCooling;
        }

        public void setSpTimeCooling(String spTimeCooling) {
            this.spTimeCooling = spTimeCooling;
        }

        public String getTimeCooling() {
            return timeCooling;
        }

        public void setTimeCooling(String timeCooling) {
            this.timeCooling = timeCooling;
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

        public List<String> getPhotoUrlList() {
            return photoUrlList;
        }

        /**
         * Replaces the list reference wholesale; passing null clears it.
         */
        public void setPhotoUrlList(List<String> photoUrlList) {
            this.photoUrlList = photoUrlList;
        }
    }
}
