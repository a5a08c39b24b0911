/*
 * Holds the fields reported for a danger operation: project id, name and address, the work types,
 * the people responsible, the time span, group and user, the danger level and flag, and the
 * measure texts. Every field is a plain String, including dangerFile, which carries the chosen
 * measure pictures and their descriptions as one text rather than as a list. toString joins the
 * fields into a JSON-like text with single-quoted values, and oldFiles is the one field it leaves
 * out.
 */
package com.zenbetia.xinao.model.business.wxzy;

public class ReportDangerParam {
    /**
     * All fields from here to aqjsjd start as empty strings, so an object that is sent without any
     * setter being called gives '' for each of them; a setter called with null replaces that
     * default, and toString then prints null.
     */
    private String dangerid = "";//危险作业id
    private String proid = "";//项目编号
    private String proname = "";//项目名称
    private String proaddress = "";//项目地址
    private String dicList = "";//危险作业工种
    private String manager = "";//项目经理
    private String operators = "";//操作人员
    private String xcglyfzr = "";//现场管理人员
    private String safeDirector = "";//安全总监
    private String engineer = "";//工程部
    private String jl = "";//监理
    /**
     * Start and end times are kept as free text; nothing here parses or compares them, so any
     * check on their order must happen before the values are set.
     */
    private String starttime = "";//开始时间
    private String endtime = "";//结束时间
    private String groupid = "";//集团编号
    private String userid = "";//用户编号
    private String username = "";//用户名称
    private String dangerlev = "";//危险级别
    private String wxzybs = "";//危险作业标识
    private String gjjscs = "";//高级技术措施
    private String aqjsjd = "";//安全技术交底
    /**
     * Unlike the fields above, this field and oldFiles have no default and stay null until set.
     */
    private String dangerFile;//选择危险作业安全措施的图片和图片描述
    /**
     * Kept apart from dangerFile and not written by toString, so in the shown code its value
     * leaves the object only through getOldFiles.
     */
    private String oldFiles;//已选择危险作业安全措施图片

    public String getDangerFile() {
        return dangerFile;
    }

    public void setDangerFile(String dangerFile) {
        this.dangerFile = dangerFile;
    }

    public String getOldFiles() {
        return oldFiles;
    }

    public void setOldFiles(String oldFiles) {
        this.oldFiles = oldFiles;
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

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getDangerlev() {
        return dangerlev;
    }

    public void setDangerlev(String dangerlev) {
        this.dangerlev = dangerlev;
    }

    public String getWxzybs() {
        return wxzybs;
    }

    public void setWxzybs(String wxzybs) {
        this.wxzybs = wxzybs;
    }

    public String getGjjscs() {
        return gjjscs;
    }

    public void setGjjscs(String gjjscs) {
        this.gjjscs = gjjscs;
    }

    public String getAqjsjd() {
        return aqjsjd;
    }

    public void setAqjsjd(String aqjsjd) {
        this.aqjsjd = aqjsjd;
    }

    @Override
    public String toString() {
        // Fields appear in declaration order from dangerid to dangerFile, and a new field must be
        // added here by hand to show up; a dangerlev of 2 gives "dangerlev":'2', and an untouched
        // starttime gives "starttime":''.
        return "{" +
                "\"dangerid\":'" + dangerid + '\'' +
                ", \"proid\":'" + proid + '\'' +
                ", \"proname\":'" + proname + '\'' +
                ", \"proaddress\":'" + proaddress + '\'' +
                ", \"dicList\":'" + dicList + '\'' +
                ", \"manager\":'" + manager + '\'' +
                ", \"operators\":'" + operators + '\'' +
                ", \"xcglyfzr\":'" + xcglyfzr + '\'' +
                ", \"safeDirector\":'" + safeDirector + '\'' +
                ", \"engineer\":'" + engineer + '\'' +
                ", \"jl\":'" + jl + '\'' +
                ", \"starttime\":'" + starttime + '\'' +
                ", \"endtime\":'" + endtime + '\'' +
                ", \"groupid\":'" + groupid + '\'' +
                ", \"userid\":'" + userid + '\'' +
                ", \"username\":'" + username + '\'' +
                ", \"dangerlev\":'" + dangerlev + '\'' +
                ", \"wxzybs\":'" + wxzybs + '\'' +
                ", \"gjjscs\":'" + gjjscs + '\'' +
                ", \"aqjsjd\":'" + aqjsjd + '\'' +
                ", \"dangerFile\":'" + dangerFile + '\'' +
                '}';
    }
}
