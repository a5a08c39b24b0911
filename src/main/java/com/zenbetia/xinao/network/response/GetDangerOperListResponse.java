/*
 * Holds a list response as plain data: a success flag, one BaseInfoBean record, one ProInfoBean
 * and a list of ItemsBean entries. Each getter returns the value or reference its setter stored,
 * so unset objects and lists read as null and success reads as false. Unlike the other two
 * responses, none of these classes implements Serializable, so an instance cannot be passed
 * through Java serialization as is. The nested BaseInfoBean repeats the fields of
 * GetDangerOperBaseResponse.BaseInfoBean but is a distinct type, so moving data between the two
 * means copying each field.
 */
package com.zenbetia.xinao.network.response;

import java.util.List;

public class GetDangerOperListResponse {

    private BaseInfoBean baseInfo;
    private ProInfoBean proInfo;
    /**
     * This is primitive, so a response without the value reads as false.
     */
    private boolean success;
    /**
     * Stays null until set; only a null list needs a guard, since an empty one simply yields no
     * iterations.
     */
    private List<ItemsBean> items;

    public BaseInfoBean getBaseInfo() {
        return baseInfo;
    }

    public void setBaseInfo(BaseInfoBean baseInfo) {
        this.baseInfo = baseInfo;
    }

    public ProInfoBean getProInfo() {
        return proInfo;
    }

    public void setProInfo(ProInfoBean proInfo) {
        this.proInfo = proInfo;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Returns the stored list itself, so adding or removing entries through it changes this
     * response.
     */
    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * All eighteen fields are Strings, so times and levels are kept as raw text with no parsing or
     * range checks.
     */
    public static class BaseInfoBean {

        private String wxzydid;
        private String gid;
        private String proid;
        private String proname;
        private String proaddress;
        private String dicList;
        private String manager;
        private String operators;
        private String xcglyfzr;
        private String safeDirector;
        private String engineer;
        private String jl;
        private String starttime;
        private String endtime;
        private String dangerlev;
        private String shstate;
        private String groupid;
        private String workcontent;

        public String getWxzydid() {
            return wxzydid;
        }

        public void setWxzydid(String wxzydid) {
            this.wxzydid = wxzydid;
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

        public String getShstate() {
            return shstate;
        }

        public void setShstate(String shstate) {
            this.shstate = shstate;
        }

        public String getGroupid() {
            return groupid;
        }

        public void setGroupid(String groupid) {
            this.groupid = groupid;
        }

        public String getWorkcontent() {
            return workcontent;
        }

        public void setWorkcontent(String workcontent) {
            this.workcontent = workcontent;
        }
    }

    /**
     * Kept apart from baseInfo. Its name and address are separate from proname and proaddress, and
     * nothing here keeps the two in step.
     */
    public static class ProInfoBean {

        private String code;
        private String name;
        private String address;
        private String typename;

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

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getTypename() {
            return typename;
        }

        public void setTypename(String typename) {
            this.typename = typename;
        }
    }

    /**
     * One entry of items. Its String fields and the first three lists share names and types with
     * GetDangerOperDetailResponse, except photoInfo, which is untyped here.
     */
    public static class ItemsBean {

        private String gid;
        private String dangerid;
        private String proid;
        private String aqjsjd;
        private String groupid;
        private String createrid;
        private String creater;
        private String shstate;
        private String createtime;
        private String updatetime;
        private List<WxyNameListBean> wxzybsNameList;
        /**
         * The field is gjjsList, but its accessors are getGjjscs and setGjjscs. Bean-style access
         * therefore sees a property named gjjscs, while field-based mapping uses gjjsList.
         */
        private List<GjjscsBean> gjjsList;
        private List<CheckInfoBean> checkInfo;
        /**
         * This is a wildcard list, so reading an element yields Object and a caller must cast it.
         * The detail response types the same data as List<PhotoInfoBean>.
         */
        private List<?> photoInfo;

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

        public String getProid() {
            return proid;
        }

        public void setProid(String proid) {
            this.proid = proid;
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

        /**
         * Returns the stored reference, so it is null when no names were set.
         */
        public List<WxyNameListBean> getWxzybsNameList() {
            return wxzybsNameList;
        }

        public void setWxzybsNameList(List<WxyNameListBean> wxzybsNameList) {
            this.wxzybsNameList = wxzybsNameList;
        }

        /**
         * Reads the gjjsList field; the setter below writes the same field, so the two always
         * agree.
         */
        public List<GjjscsBean> getGjjscs() {
            return gjjsList;
        }

        public void setGjjscs(List<GjjscsBean> gjjscs) {
            this.gjjsList = gjjscs;
        }

        public List<CheckInfoBean> getCheckInfo() {
            return checkInfo;
        }

        public void setCheckInfo(List<CheckInfoBean> checkInfo) {
            this.checkInfo = checkInfo;
        }

        public List<?> getPhotoInfo() {
            return photoInfo;
        }

        /**
         * Accepts a list of any element type, so nothing here stops an unexpected element type
         * from being stored.
         */
        public void setPhotoInfo(List<?> photoInfo) {
            this.photoInfo = photoInfo;
        }


    }
}
