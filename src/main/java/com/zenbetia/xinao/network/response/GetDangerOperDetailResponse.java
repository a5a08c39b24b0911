/*
 * Holds the full record for one item as flat data. It has the same eighteen String fields as the
 * base record, the creation and update fields, four boolean flags, and lists of CameraBean,
 * SafeFilesDTO and other item beans. Nothing is computed: each getter hands back what its setter
 * or a deserializer stored, with null or false when absent. The class and both nested classes
 * implement Serializable, so the whole response, list contents included, can be written out as one
 * object graph as long as every element type is serializable too.
 */
package com.zenbetia.xinao.network.response;

import java.io.Serializable;
import java.util.List;

public class GetDangerOperDetailResponse implements Serializable {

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
    /**
     * The fields from dangerid through updatetime also appear in
     * GetDangerOperListResponse.ItemsBean with the same names and String type, so a list entry and
     * this detail record carry matching identifiers.
     */
    private String dangerid;
    private String aqjsjd;
    private String createrid;
    private String creater;
    private String createtime;
    private String updatetime;
    /**
     * This is primitive, so a response without the value reads as false.
     */
    private boolean success;
    /**
     * Each of these lists stays null until it is set, so callers should check for null before
     * iterating.
     */
    private List<WxyNameListBean> wxzybsNameList;
    private List<GjjscsBean> gjjsList;
    private List<CheckInfoBean> checkInfo;
    private List<PhotoInfoBean> photoInfo;
    /**
     * The field is named isHistory, but its accessors are isHistory() and setHistory(). Bean-style
     * tools therefore see a property called history, while field-based mapping sees isHistory.
     */
    private boolean isHistory;
    private boolean canFeedBack;
    /**
     * These are separate from starttime and endtime. Both pairs are raw text, and nothing here
     * keeps them consistent with each other.
     */
    private String workstime;
    private String worketime;
    private boolean canCheck;
    /**
     * Both cameraList and data hold CameraBean elements but are independent fields: filling one
     * leaves the other unchanged, so a reader must know which one was populated.
     */
    private List<CameraBean> cameraList;
    private List<CameraBean> data;
    /**
     * safeFiles and safeVideos share the SafeFilesDTO element type, so only the field an entry
     * sits in tells a file apart from a video.
     */
    private List<SafeFilesDTO> safeFiles;
    private List<SafeFilesDTO> safeVideos;

    /**
     * Returns the stored list reference, not a copy, so edits by a caller change this response.
     */
    public List<SafeFilesDTO> getSafeFiles() {
        return safeFiles;
    }

    public void setSafeFiles(List<SafeFilesDTO> safeFiles) {
        this.safeFiles = safeFiles;
    }

    public List<SafeFilesDTO> getSafeVideos() {
        return safeVideos;
    }

    public void setSafeVideos(List<SafeFilesDTO> safeVideos) {
        this.safeVideos = safeVideos;
    }

    private String workStart;
    private String workStage;
    private String workEnd;

    public String getWorkStart() {
        return workStart;
    }

    public String getWorkStage() {
        return workStage;
    }

    public String getWorkEnd() {
        return workEnd;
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

    public List<CameraBean> getData() {
        return data;
    }

    public void setData(List<CameraBean> data) {
        this.data = data;
    }

    public List<CameraBean> getCameraList() {
        return cameraList;
    }

    public void setCameraList(List<CameraBean> cameraList) {
        this.cameraList = cameraList;
    }

    public boolean isHistory() {
        return isHistory;
    }

    public boolean isCanFeedBack() {
        return canFeedBack;
    }

    public void setCanFeedBack(boolean canFeedBack) {
        this.canFeedBack = canFeedBack;
    }

    /**
     * Writes the isHistory field and is the setter paired with isHistory() above, despite the
     * different name.
     */
    public void setHistory(boolean history) {
        isHistory = history;
    }

    public String getWxzydid() {
        return wxzydid;
    }

    public void setWxzydid(String wxzydid) {
        this.wxzydid = wxzydid;
    }

    public boolean isCanCheck() {
        return canCheck;
    }

    public void setCanCheck(boolean canCheck) {
        this.canCheck = canCheck;
    }

    public List<PhotoInfoBean> getPhotoInfo() {
        return photoInfo;
    }

    public void setPhotoInfo(List<PhotoInfoBean> photoInfo) {
        this.photoInfo = photoInfo;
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

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<WxyNameListBean> getWxzybsNameList() {
        return wxzybsNameList;
    }

    public void setWxzybsNameList(List<WxyNameListBean> wxzybsNameList) {
        this.wxzybsNameList = wxzybsNameList;
    }

    public List<GjjscsBean> getGjjsList() {
        return gjjsList;
    }

    public void setGjjsList(List<GjjscsBean> gjjsList) {
        this.gjjsList = gjjsList;
    }

    public List<CheckInfoBean> getCheckInfo() {
        return checkInfo;
    }

    public void setCheckInfo(List<CheckInfoBean> checkInfo) {
        this.checkInfo = checkInfo;
    }

    /**
     * This class is Serializable so that both camera lists can be written out with the outer
     * response. Every field is a String, so status values such as onLineState and state must be
     * compared as text.
     */
    public static class CameraBean implements Serializable{

        private String gid;
        private String proid;
        private String dangerId;
        private String ccode;
        private String cname;
        private String createTime;
        private String unbindTime;
        private String create_time;
        /**
         * Snake-case names such as camera_type are kept as written; renaming a field would change
         * the name a field-based mapper looks for.
         */
        private String camera_type;
        /**
         * onLineState and state are stored separately, and nothing here derives one from the
         * other.
         */
        private String onLineState;
        private String state;

        public String getCreateTime() {
            return createTime;
        }

        public void setCreate_time(String create_time){
            this.create_time = create_time;
        }

        public String getOnLineState() {
            return onLineState;
        }

        public void setOnLineState(String onLineState) {
            this.onLineState = onLineState;
        }

        public String getCamera_type() {
            return camera_type;
        }

        public void setCamera_type(String camera_type) {
            this.camera_type = camera_type;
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

        public String getCreate_time() {
            return create_time;
        }

        public void setCreateTime(String create_time){
            this.create_time = create_time;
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

    /**
     * Pairs a display filename with a url. Both are plain Strings, and the url is neither checked
     * nor resolved here.
     */
    public static class SafeFilesDTO implements Serializable {

        private String filename;
        private String url;

        public String getFilename() {
            return filename;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
