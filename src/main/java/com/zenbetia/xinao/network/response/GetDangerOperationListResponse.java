/*
 * Holds a list result split into two groups of ItemsBean records, finishArr and onArr, together
 * with the success flag, canFq flag and count that come with them. Each ItemsBean carries its own
 * string fields, two boolean flags and an optional list of CameraBean records, so the data nests
 * three levels deep: response, item, camera. Every class is a plain holder whose getters return
 * exactly what the matching setter stored, with no checks or conversion. All three classes
 * implement Serializable, so a whole response, lists included, can go through Java serialization
 * as one object graph.
 */
package com.zenbetia.xinao.network.response;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class structure. Adding,
 * removing or retyping any field here makes instances serialized before the change fail to
 * deserialize with InvalidClassException.
 */
public class GetDangerOperationListResponse implements Serializable {
    private boolean success;
    private boolean canFq;
    /**
     * count is stored on its own; nothing here ties it to finishArr.size(), onArr.size() or their
     * sum, so callers must not assume it equals any of them.
     */
    private int count;
    /**
     * finishArr and onArr share the ItemsBean type, so the list an item sits in is the only thing
     * that tells the two groups apart. Both lists stay null until set, so callers that iterate
     * them need a null check.
     */
    private List<ItemsBean> finishArr;
    private List<ItemsBean> onArr;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isCanFq() {
        return canFq;
    }

    public void setCanFq(boolean canFq) {
        this.canFq = canFq;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Returns the stored list reference itself, so changes a caller makes to it are seen by every
     * other holder of this response.
     */
    public List<ItemsBean> getFinishArr() {
        return finishArr;
    }

    public void setFinishArr(List<ItemsBean> finishArr) {
        this.finishArr = finishArr;
    }

    public List<ItemsBean> getOnArr() {
        return onArr;
    }

    public void setOnArr(List<ItemsBean> onArr) {
        this.onArr = onArr;
    }

    /**
     * ItemsBean must stay Serializable. Serializing the outer response walks into these list
     * elements and throws NotSerializableException for any element type that is not serializable.
     */
    public static class ItemsBean implements Serializable {

        private String gid;
        private String dangerid;
        private String dangerlev;
        /**
         * All time-like fields in this class (endtime, workstime, worketime, starttime,
         * createtime, updatetime) are raw strings with no parsing or format check. Comparing two
         * of them as Strings only orders them correctly if both share one fixed-width format.
         */
        private String endtime;
        private String workstime;
        private String worketime;
        private String proname;
        private String groupid;
        private String createrid;
        private String creater;
        private String starttime;
        private String createtime;
        private String aqjsjd;
        private String shstate;
        private String workcontent;
        private String updatetime;
        private String xcglyfzr;
        private String safeDirector;
        private String engineer;
        private String jl;
        private String manager;
        private String operators;
        private String proid;
        private String proaddress;
        /**
         * dicList holds one String value, not a List, so any splitting or parsing of its contents
         * is left to the caller.
         */
        private String dicList;
        private String wxzydId;
        /**
         * canCheck and canFeedBack default to false when never set, so a missing value cannot be
         * told apart from an explicit false.
         */
        private boolean canCheck;
        private boolean canFeedBack;
        /**
         * cameraStr and cameraList are stored separately; setting one never updates the other, so
         * code that reads both must keep them in step itself.
         */
        private String cameraStr;

        /**
         * cameraList is null until set. An item with no cameras can therefore hold either null or
         * an empty list, depending on what the setter was given.
         */
        private List<CameraBean> cameraList;

        public String getCameraStr() {
            return cameraStr;
        }

        public void setCameraStr(String cameraStr) {
            this.cameraStr = cameraStr;
        }

        public List<CameraBean> getCameraList() {
            return cameraList;
        }

        public void setCameraList(List<CameraBean> cameraList) {
            this.cameraList = cameraList;
        }

        public String getWorkstime() {
            return workstime;
        }

        public void setWorkstime(String workstime) {
            this.workstime = workstime;
        }

        public String getWorketime() {
            return worketime;
        }

        public void setWorketime(String worketime) {
            this.worketime = worketime;
        }

        public boolean isCanFeedBack() {
            return canFeedBack;
        }

        public void setCanFeedBack(boolean canFeedBack) {
            this.canFeedBack = canFeedBack;
        }

        public String getWxzydId() {
            return wxzydId;
        }

        public void setWxzydId(String wxzydId) {
            this.wxzydId = wxzydId;
        }

        public String getProid() {
            return proid;
        }

        public void setProid(String proid) {
            this.proid = proid;
        }

        public String getProname() {
            return proname;
        }

        public void setProname(String proname) {
            this.proname = proname;
        }

        public String getProaddress() {
            return proaddress;
        }

        public void setProaddress(String proaddress) {
            this.proaddress = proaddress;
        }

        public String getDicList() {
            return dicList;
        }

        public void setDicList(String dicList) {
            this.dicList = dicList;
        }

        public String getManager() {
            return manager;
        }

        public void setManager(String manager) {
            this.manager = manager;
        }

        public String getOperators() {
            return operators;
        }

        public void setOperators(String operators) {
            this.operators = operators;
        }

        public String getXcglyfzr() {
            return xcglyfzr;
        }

        public void setXcglyfzr(String xcglyfzr) {
            this.xcglyfzr = xcglyfzr;
        }

        public String getSafeDirector() {
            return safeDirector;
        }

        public void setSafeDirector(String safeDirector) {
            this.safeDirector = safeDirector;
        }

        public String getEngineer() {
            return engineer;
        }

        public void setEngineer(String engineer) {
            this.engineer = engineer;
        }

        public String getJl() {
            return jl;
        }

        public void setJl(String jl) {
            this.jl = jl;
        }

        public String getStarttime() {
            return starttime;
        }

        public void setStarttime(String starttime) {
            this.starttime = starttime;
        }

        public String getEndtime() {
            return endtime;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        public String getDangerlev() {
            return dangerlev;
        }

        public void setDangerlev(String dangerlev) {
            this.dangerlev = dangerlev;
        }

        public String getWorkcontent() {
            return workcontent;
        }

        public void setWorkcontent(String workcontent) {
            this.workcontent = workcontent;
        }

        public String getGid() {
            return gid;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }

        public String getDangerid() {
            return dangerid;
        }

        public void setDangerid(String dangerid) {
            this.dangerid = dangerid;
        }

        public String getAqjsjd() {
            return aqjsjd;
        }

        public void setAqjsjd(String aqjsjd) {
            this.aqjsjd = aqjsjd;
        }

        public String getGroupid() {
            return groupid;
        }

        public void setGroupid(String groupid) {
            this.groupid = groupid;
        }

        public String getCreaterid() {
            return createrid;
        }

        public void setCreaterid(String createrid) {
            this.createrid = createrid;
        }

        public String getCreater() {
            return creater;
        }

        public void setCreater(String creater) {
            this.creater = creater;
        }

        public String getShstate() {
            return shstate;
        }

        public void setShstate(String shstate) {
            this.shstate = shstate;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getUpdatetime() {
            return updatetime;
        }

        public void setUpdatetime(String updatetime) {
            this.updatetime = updatetime;
        }

        public boolean isCanCheck() {
            return canCheck;
        }

        public void setCanCheck(boolean canCheck) {
            this.canCheck = canCheck;
        }

        /**
         * CameraBean is also Serializable for the same reason as ItemsBean: every object reachable
         * from a serialized response must be serializable.
         */
        public static class CameraBean implements Serializable {

            private String cameraType;
            /**
             * gid, proid and dangerId repeat field names also found on ItemsBean (gid, proid,
             * dangerid). Nothing here checks that a camera's values match those of the item
             * holding it.
             */
            private String gid;
            private String proid;
            private String dangerId;
            private String ccode;
            private String cname;
            private String createTime;
            /**
             * unbindTime and state are plain strings; any meaning given to a null unbindTime or to
             * particular state values lives outside this class.
             */
            private String unbindTime;
            private String state;

            public String getCameraType() {
                return cameraType;
            }

            public void setCameraType(String cameraType) {
                this.cameraType = cameraType;
            }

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

            public String getDangerId() {
                return dangerId;
            }

            public void setDangerId(String dangerId) {
                this.dangerId = dangerId;
            }

            public String getCcode() {
                return ccode;
            }

            public void setCcode(String ccode) {
                this.ccode = ccode;
            }

            public String getCname() {
                return cname;
            }

            public void setCname(String cname) {
                this.cname = cname;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getUnbindTime() {
                return unbindTime;
            }

            public void setUnbindTime(String unbindTime) {
                this.unbindTime = unbindTime;
            }

            public String getState() {
                return state;
            }

            public void setState(String state) {
                this.state = state;
            }
        }
    }
}
