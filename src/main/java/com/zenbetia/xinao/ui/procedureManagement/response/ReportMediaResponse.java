/*
 * Models the server reply to a media report by extending the shared server response type with a
 * nested data object plus top-level checkindex and gid values. DataDTO holds the saved record's
 * identifiers, check count, media ids, state and submitter. The top-level gid and checkindex are
 * separate from the ones inside DataDTO, and no setter copies one to the other, so callers must
 * read whichever one the reply actually fills.
 */
package com.zenbetia.xinao.ui.procedureManagement.response;

import com.zenbetia.xinao.network.response.model.DServerResponse;

public class ReportMediaResponse extends DServerResponse {

    private DataDTO data;
    private String checkindex;
    private String gid;

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public ReportMediaResponse() {
    }

    public String getCheckindex() {
        return checkindex;
    }

    public void setCheckindex(String checkindex) {
        this.checkindex = checkindex;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    /**
     * Nested static record of the saved report. It declares no Serializable interface of its own,
     * and besides the fields documented below it also carries its own gid.
     */
    public static class DataDTO {

        /**
         * proid : 工程id
         * gxid : 工序id
         * checkindex : 检查次数
         * photoids : 多媒体ids
         * checkstate : 检查状态
         * creater : 提交人
         * createrid : 提交人id
         */

        private String gid;
        private String proid;
        private String gxid;
        private String checkindex;
        /**
         * All media ids travel in this one string; the separator between them is set by whoever
         * fills it, not by this class.
         */
        private String photoids;
        private String checkstate;
        private String creater;
        private String createrid;

        public String getGid() {
            return gid;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }

        public String getProid() {
            return proid;
        }

        public void setProid(String proid) {
            this.proid = proid;
        }

        public String getGxid() {
            return gxid;
        }

        public void setGxid(String gxid) {
            this.gxid = gxid;
        }

        public String getCheckindex() {
            return checkindex;
        }

        public void setCheckindex(String checkindex) {
            this.checkindex = checkindex;
        }

        public String getPhotoids() {
            return photoids;
        }

        public void setPhotoids(String photoids) {
            this.photoids = photoids;
        }

        public String getCheckstate() {
            return checkstate;
        }

        public void setCheckstate(String checkstate) {
            this.checkstate = checkstate;
        }

        public String getCreater() {
            return creater;
        }

        public void setCreater(String creater) {
            this.creater = creater;
        }

        public String getCreaterid() {
            return createrid;
        }

        public void setCreaterid(String createrid) {
            this.createrid = createrid;
        }
    }
}
